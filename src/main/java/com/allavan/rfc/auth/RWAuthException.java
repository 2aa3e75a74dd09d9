package com.allavan.rfc.auth;

import com.allavan.rfc.exception.RFCException;

/**
 * RWAuthException is thrown by the authentication classes; it carries
 * the error number of the failure.
 *
 */
public class RWAuthException extends RFCException {

    /**
     * Constructor.
     *
     * @param errno the error number.
     *
     */
    public RWAuthException (int errno) {
	super (errno, null, null);
    }

}
