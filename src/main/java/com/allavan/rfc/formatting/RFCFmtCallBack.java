package com.allavan.rfc.formatting;

import java.text.FieldPosition;

/**
 * converts a RFCIFormat element to string that needs to be inserted into
 * the message.
 *
 */
public interface RFCFmtCallBack {
    /**
     * Called for each argument reference; the second form receives the literal text around them.
     */
    public StringBuffer format(int argIndx, Object[] args, RFCIFormat ifmt,
                StringBuffer buf, Object loc, FieldPosition pos);
    public StringBuffer format(String string, StringBuffer buf,
                Object loc, FieldPosition pos);
}
