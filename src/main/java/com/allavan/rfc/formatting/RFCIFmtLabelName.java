/*
 * Supplies the session locale's label-name format; no message argument is read, hence -1 from
 * getArgIndex, and session must be an RFCLocale.
 */
package com.allavan.rfc.formatting;

import java.text.Format;

public final class RFCIFmtLabelName implements RFCIFormat
{
    RFCIFmtLabelName() {}

    public static final RFCIFmtLabelName def = new RFCIFmtLabelName();

    public int getArgIndex() {return -1;}	

    public Format getFormat(Object session, Object[] mfargs) {
        return ((RFCLocale)session).getLabelNameFormat();
    }

}
