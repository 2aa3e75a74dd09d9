/*
 * Error raised by SOAP calls, carrying a numeric code, optional message parameters and a cause
 * through RFCException. When built from a Fault element it also keeps faultcode, faultstring and
 * detail. Messages are looked up in a SOAP message bundle, toString uses the US locale, and
 * printStackTrace prints the message, the cause's trace, then its own.
 */
package com.allavan.rfc.soap;

import com.allavan.rfc.datatypes.RFCStringList;
import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.formatting.RFCLocale;
import com.allavan.rfc.formatting.RFCLocaleObj;
import com.allavan.rfc.utils.XmlUtil;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

import org.w3c.dom.Element;

public class SOAPException extends RFCException 
{
  protected String faultcode;
  protected String faultstring;
  protected Element detail;
  
  public SOAPException(int errcode)
  {
    super(errcode, null, null);
  }

  public SOAPException(int errcode, Throwable ex)
  {
    super(errcode, null, ex);
  }
  
  public SOAPException(int errcode, Object[] params, Throwable ex)
  {
    super(errcode, params, ex);
  }

  /**
   * Uses code 20000, and the parameter order matches the fields read back below: 0 faultcode, 1
   * faultstring, 2 detail. The other constructors leave these fields null.
   */
  public SOAPException(Element fault)
  {
    super(20000, 
        new Object[] {  // params
          XmlUtil.getChildValue(fault, "faultcode"), 
          XmlUtil.getChildValue(fault, "faultstring"), 
          XmlUtil.getChild(fault, "detail")}, 
        null); // original Exception

    faultcode   = (String)getParams()[0];
    faultstring = (String)getParams()[1];
    detail      = (Element)getParams()[2];    
  }
  
  public Element getDetail()
  {
    return detail;
  }
  
  public String getFaultcode()
  {
    return faultcode;
  }

  public String getFaultstring()
  {
    return faultstring;
  }
  
  /**
   * Looks messages up only in the named SOAP message bundle.
   */
  public String getLocalizedMessage(RFCLocale locale)
  {
    return getLocalizedMessage(new RFCStringList(new String[]{"com.allavan.locale.RWSoapMessages"}), locale);
  }  
  
  public void printStackTrace(PrintStream s) 
  {
    s.println(toString());
    if (getOriginalException() != null)
    {
      getOriginalException().printStackTrace(s);
    }
    super.printStackTrace(s);
  }

  public void printStackTrace(PrintWriter s) 
  {
    s.println(toString());
    if (getOriginalException() != null) 
    {
      getOriginalException().printStackTrace(s);
    }
    super.printStackTrace(s);
  }
  
  public String toString() 
  {
    // A fixed US locale keeps this text independent of the default locale.
    return getClass().getName() + ": " + getLocalizedMessage(new RFCLocaleObj(Locale.US));
  }
}
