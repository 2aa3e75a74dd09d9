/*
 * Envelope text wrapped around each request body, plus element names used when reading replies.
 */
package com.allavan.rfc.soap;

public interface SOAPConstants 
{
  /**
   * Declares UTF-8, the encoding executeRequest writes; elements are unprefixed, in the default
   * SOAP envelope namespace.
   */
  public static final String SOAP_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            +"<Body>";
    
  public static final String SOAP_FOOTER = "</Body>"
             +"</Envelope>";  
  
  public static final String NODE_ENVELOPE = "Envelope";
  public static final String NODE_BODY     = "Body";
  public static final String NODE_FAULT    = "Fault";
}
