package com.allavan.rfc.constants;

/**
 * Constants representing the TxnServer Version and the Build Number.
 */
public class RWVersionConstants
{
    /**
     * As compile-time constants, these values are copied into calling classes when they compile.
     */
    public static final String txnServerVersion    = "7.0.5";
    public static final String txnServerBuildNumber = "1002";
}
