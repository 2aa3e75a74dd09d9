package com.allavan.rfc.auth;

/**
 * RWEJBObject holds the external call parameters used to log a user in.
 *
 */
public interface RWEJBObject {
}
