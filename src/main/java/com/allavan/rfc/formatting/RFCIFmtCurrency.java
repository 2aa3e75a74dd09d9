/*
 * Supplies the session locale's currency format; RFCMFLang hands out the shared def instance, and
 * getFormat never reads mfargs.
 */
package com.allavan.rfc.formatting;

import java.text.Format;

public final class RFCIFmtCurrency implements RFCIFormat
{
    RFCIFmtCurrency() {}

    public static final RFCIFmtCurrency def = new RFCIFmtCurrency();

    public int getArgIndex() {return -1;}	

    public Format getFormat(Object session, Object[] mfargs) {
        return ((RFCLocale)session).getCurrencyFormat();
    }

}
