package com.allavan.rfc.formatting;

import java.text.Format;

/**
 * Interface to obtain custom formatter - This is needed for formatting
 * date, number, currency and so on.
 *
 */
public interface RFCIFormat {
    /**
     * Index of an extra message argument this formatter reads, or -1.
     */
    public int getArgIndex();	
    public Format getFormat(Object session, Object[] mfargs);
}
