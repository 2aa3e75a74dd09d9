package com.allavan.rfc.auth;

/**
 * RWAuthControl is the base class of the controls, such as password
 * expiration, that a login module hands back.
 *
 */
public abstract class RWAuthControl {

    /**
     * Gets this controls ID.
     *
     * @return the controls ID.
     *
     */
    public abstract String getID ();

}
