package com.allavan.rfc.auth;

/**
 * RWCallBack is implemented by the call backs that a RWCallBackHandler
 * fills in.
 *
 */
public interface RWCallBack {
}
