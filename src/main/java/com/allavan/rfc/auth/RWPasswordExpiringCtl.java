package com.allavan.rfc.auth;

/**
 * The RWPasswordExpiringCtl class extends base class RWAuthControl,
 * it represents a control built for password expiration.
 *
 */
public final class RWPasswordExpiringCtl extends RWAuthControl {

   /**
    * Stays 0 when the no-argument constructor is used, so such a control reports 0 seconds and 0
    * days.
    */
   private int secondsUntilPasswordExpires = 0;
   /**
    * Nothing in this class assigns CtlID, so getID returns its initial value.
    */
   private String CtlID		= "";

   /**
    * Does nothing.
    *
    */
   public RWPasswordExpiringCtl ()
   {
   }

   /**
    * Sets password expiring time.
    *
    * @param timeDue number of seconds until expires.
    */
   public RWPasswordExpiringCtl (int timeDue)
   {
        secondsUntilPasswordExpires = timeDue;
   }

   /**
    * Gets password expiring time in days.
    *
    * @return days until expire.
    */
   public double getDaysUntilPasswordExpires()
   {
        // Divides by 86400 in floating point so partial days are kept. For example, 129600 seconds
        // gives 1.5 days, and a negative count gives negative days.
        double daysUntilExpires = secondsUntilPasswordExpires / 60.0 / 60.0 / 24.0;
        return daysUntilExpires;
   }

   /**
    * Gets this controls ID.
    *
    * @return the controls ID.
    *
    */
   public String getID()
   {
       // return control ID
       return CtlID;
   }

   /**
    * Get password expiring time.
    *
    * @return seconds until expires.
    */
   public int getSecondsUntilPasswordExpires()
   {
        return secondsUntilPasswordExpires;
   }

   /**
    * Sets password expiring time.
    *
    */
   public void setRWPasswordExpiringCtl (int timeDue)
   {
        secondsUntilPasswordExpires = timeDue;
   }

}
