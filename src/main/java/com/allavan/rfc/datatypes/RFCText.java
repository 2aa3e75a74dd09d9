/*
 * Resolves message IDs to localized text, and renders exceptions and values as readable strings. A
 * lookup walks an ordered list of resource bundle names and takes the first bundle that defines
 * the ID, falling back to the ID itself. The pattern and parameters then go to RFCMessageFormat
 * for the chosen locale. The short getMessage overloads all funnel into the four-argument form
 * with the logger's base resource list and the English DEVLOCALE.
 */
package com.allavan.rfc.datatypes;

import com.allavan.rfc.debug.RFCAssert;
import com.allavan.rfc.debug.RFCDebug;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.exception.RFCRuntimeException;
import com.allavan.rfc.formatting.RFCLocale;
import com.allavan.rfc.formatting.RFCLocaleObj;
import com.allavan.rfc.formatting.RFCMFLang;
import com.allavan.rfc.formatting.RFCMessageFormat;

import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Every member is static and the class keeps no instance state.
 */
public class RFCText {

    // ..........................................................................
    // .
    // .                     P U B L I C   F I E L D S
    // .
    // ..........................................................................

    public static final RFCLocale DEVLOCALE = new RFCLocaleObj(Locale.ENGLISH);

    // ..........................................................................
    // .
    // .                      P R I V A T E    F I E L D S
    // .
    // ..........................................................................


    // ..........................................................................
    // .
    // .                        P U B L I C    M E T H O D S
    // .
    // ..........................................................................

    private static String findMessage(String messageID, RFCStringList rlist, Locale locale) {
        RFCAssert.check(messageID, "messageID");
        PropertyResourceBundle resources;
        String result = null;
        String rname = null;
        // The first bundle in the list that defines the message wins.
        for(Iterator list = rlist.iterator(); list.hasNext();) {
            try {
                rname = (String) list.next();
                resources = (PropertyResourceBundle) ResourceBundle.getBundle(rname, locale);
                result = resources.getString(messageID);
                // Stopping at the first hit lets bundles earlier in the list override later ones
                // for the same key.
                break;
            } catch(MissingResourceException e) {
                continue;
            }
        }
        // With an empty list or no bundle defining the key, the ID itself becomes the pattern, so
        // ID "ERR_X" with no match yields the text "ERR_X".
        if (result == null)
            result = messageID;
        return result;
    }

    public static String getExceptionMessage(Throwable ex, RFCStringList baseResourceList) {
        String nl = "\n";
        // A null exception produces a lone newline instead of failing.
        if (ex == null)
            return nl;
        StringBuffer sbuf = new StringBuffer(128);
        String cname = ex.getClass().getName();
        sbuf.append(new StringBuffer("Current Exception : ").append(cname).append(nl).toString());
        sbuf.append("Stack Trace : \n");
        // Every exception gets its class name and stack trace first; the message line below
        // depends on its type.
        sbuf.append(RFCDebug.getStackTrace(ex));
        Throwable tb;
        // RFC exceptions resolve their message through the same resource list, and a wrapped
        // original exception is named and then described by a recursive call, so a chain prints
        // outermost first.
        if (ex instanceof RFCException) {
            RFCException rfcExc = (RFCException) ex;
            tb = rfcExc.getOriginalException();
            sbuf.append(new StringBuffer("Exception Message : ").append(rfcExc.getRWMessage(baseResourceList)).append(nl).toString());
            if (tb != null) {
                String tname = tb.getClass().getName();
                sbuf.append(new StringBuffer("Caught  Exception : ").append(tname).append(nl).toString());
                sbuf.append(getExceptionMessage(tb, baseResourceList));
            }
        } else if (ex instanceof RFCRuntimeException) {
            RFCRuntimeException rfcRTExc = (RFCRuntimeException) ex;
            tb = rfcRTExc.getOriginalException();
            sbuf.append(new StringBuffer("Exception Message : ").append(rfcRTExc.getRWMessage(baseResourceList)).append(nl).toString());
            if (tb != null) {
                String tname = tb.getClass().getName();
                sbuf.append(new StringBuffer("Caught  Exception : ").append(tname).append(nl).toString());
                sbuf.append(getExceptionMessage(tb, baseResourceList));
            }
        } else {
            // Other exceptions use their plain message, which StringBuffer prints as "null" when
            // absent, and their causes are not followed.
            sbuf.append(new StringBuffer("Exception Message : ").append(ex.getMessage()).append(nl).toString());
        }
        return sbuf.toString();
    }

    /**
     * Formats SQL dates, times, timestamps and numbers with the JVM default locale, not DEVLOCALE;
     * anything else uses toString, so a null argument raises NullPointerException.
     */
    public static String getLocaleString(Object object) {
        if (object instanceof java.sql.Date)
            return java.text.DateFormat.getDateInstance().format(object);
        if (object instanceof java.sql.Time)
            return java.text.DateFormat.getTimeInstance().format(object);
        if (object instanceof java.sql.Timestamp)
            return java.text.DateFormat.getDateTimeInstance().format(object);
        // The number instance groups thousands and keeps at most three fraction digits: 1234.5678
        // becomes "1,234.568" under an English default locale.
        if (object instanceof Number)
            return java.text.NumberFormat.getNumberInstance().format(object);
        return object.toString();
    }

    public static String getMessage(String messageID) {
        return getMessage(messageID, (Object[]) null);
    }

    public static String getMessage(String messageID, Object parameter) {
        // Even a null parameter is wrapped, becoming element 0 of a one-element array.
        Object[] parameters = new Object[1];
        parameters[0] = parameter;
        return getMessage(messageID, parameters);
    }

    public static String getMessage(String messageID, Object parameter1, Object parameter2) {
        Object[] parameters = new Object[2];
        parameters[0] = parameter1;
        parameters[1] = parameter2;
        return getMessage(messageID, parameters);
    }

    public static String getMessage(String messageID, Object[] parameters) {
        // Bundles are looked up for English here unless a caller uses the four-argument form with
        // another locale.
        return getMessage(messageID, parameters, RFCLibLogger.baseResourceList, DEVLOCALE);
    }

    public static String getMessage(String messageID, Object[] parameters, RFCStringList rList, RFCLocale locale) {
        // The Java locale drives both bundle lookup and the formatter, while the RFCLocale itself
        // is also handed to format.
        Locale jloc = locale.getLocale();
        String resString = findMessage(messageID, rList, jloc);
        RFCMessageFormat mf = new RFCMessageFormat(resString, RFCMFLang.def, jloc);
        StringBuffer result = new StringBuffer();
        result = mf.format(parameters, result, locale);
        return result.toString();
    }
}
