/*
 * Supplies the session locale's date format; no message argument is read, hence -1 from
 * getArgIndex, and session must be an RFCLocale.
 */
package com.allavan.rfc.formatting;

import java.text.Format;

public final class RFCIFmtDate implements RFCIFormat
{
    RFCIFmtDate() {
    }

    public static final RFCIFmtDate def = new RFCIFmtDate();

    public int getArgIndex() {return -1;}	

    public Format getFormat(Object session, Object[] mfargs) {
        return (((RFCLocale)session).getDateFormat());
    }

}
