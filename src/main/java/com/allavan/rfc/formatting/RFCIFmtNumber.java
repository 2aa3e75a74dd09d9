/*
 * Supplies the session locale's number format; no message argument is read, hence -1 from
 * getArgIndex, and session must be an RFCLocale.
 */
package com.allavan.rfc.formatting;

import java.text.Format;

public final class RFCIFmtNumber implements RFCIFormat
{
    RFCIFmtNumber() {
    }

    public static final RFCIFmtNumber def = new RFCIFmtNumber();

    public int getArgIndex() {return -1;}	

    public Format getFormat(Object session, Object[] mfargs) {
        return ((RFCLocale)session).getNumberFormat();
    }

}
