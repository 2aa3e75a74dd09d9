package com.allavan.rfc.auth;

/**
 * RWAttribute holds the user attributes that a login module hands back.
 *
 */
public interface RWAttribute {
}
