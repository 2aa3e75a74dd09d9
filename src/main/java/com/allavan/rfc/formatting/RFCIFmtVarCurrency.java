package com.allavan.rfc.formatting;

import java.text.Format;

/**
 * Picks its format per message: getFormat takes a currency code from the message argument at
 * currencyIndex and asks the locale for a matching format.
 */
public final class RFCIFmtVarCurrency implements RFCIFormat
{
    int   currencyIndex;

    public RFCIFmtVarCurrency(int curIndex) {
        currencyIndex = curIndex;
    }

    public int getArgIndex() {return currencyIndex;}	

    public Format getFormat(Object session, Object[] mfargs) {
        // mfargs[currencyIndex] must exist and be a String; RFCLocaleObj ignores the code and
        // returns its number format.
        return (((RFCLocale)session).getVarCurrencyFormat(
                                                          (String)mfargs[currencyIndex]));
    }
        
    public String toString() {
        return ("[RFCIFmtVarCurrency "  + currencyIndex + "]");
    }
}
