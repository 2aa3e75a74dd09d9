/*
 * Holds a String copy of a StringBuffer's text, taken at construction.
 */
package com.allavan.rfc.formatting;

public final class RFCQuotedString
{
  String internalObj;

  public RFCQuotedString(StringBuffer s)
  {
    this.internalObj = s.toString();
  }

  public String getString() {
    return this.internalObj;
  }
}
