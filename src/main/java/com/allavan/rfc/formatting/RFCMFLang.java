/*
 * Maps a format type name from a pattern element to its RFCIFormat: shared instances for number,
 * date, currency and labelName, a new RFCIFmtVarCurrency for varcurrency, and null for any other
 * name. The locale argument is not used.
 */
package com.allavan.rfc.formatting;

import java.util.LinkedList;
import java.util.Locale;

// This implementation describes available format elements
public class RFCMFLang implements RFCMFLanguage
{
    RFCMFLang() {
    }

    public RFCIFormat buildFormatter(String fmtType, LinkedList args, 
                                     Locale loc) {
        if (fmtType.equals("number")) {
            return RFCIFmtNumber.def;
        } else if (fmtType.equals("date")) {
            return RFCIFmtDate.def;
        } else if (fmtType.equals("currency")) {
            return RFCIFmtCurrency.def;
        } else if (fmtType.equals("varcurrency")) {
            // The first argument must be an Integer naming the message argument that holds the
            // currency code; an empty list throws NoSuchElementException.
            return new RFCIFmtVarCurrency(((Integer)args.getFirst()).intValue());
        } else if (fmtType.equals("labelName")) {
            return RFCIFmtLabelName.def;
        }
        return null;
    }

    static public final RFCMFLang def = new RFCMFLang();
}
