/*
 * Wraps one fixed Format so it can stand where an RFCIFormat is expected; getFormat ignores both
 * session and arguments.
 */
package com.allavan.rfc.formatting;

import java.text.Format;

public final class RFCIndirect implements RFCIFormat
{
    Format internalObj;

    public int getArgIndex() {return -1;}	

    public boolean equals(Object obj) {
        if (obj instanceof RFCIndirect) {
            return (internalObj.equals(((RFCIndirect)obj).internalObj));
        } else {
            return false;
        }
    }

    /**
     * Equality and hashing defer to the wrapped format, so wrappers of equal formats hash alike; a
     * null wrapped format makes both throw NullPointerException.
     */
    public int hashCode() {
        return (179 + internalObj.hashCode());
    }

    public Format getFormat(Object session, Object[] mfargs) {
        return internalObj;
    }

    public RFCIndirect(Format o) {
        internalObj = o;
    }

}
