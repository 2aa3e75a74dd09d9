package com.allavan.rfc.utils;

/**
 * Signals that an error has been reached unexpectedly while reading the byte stream.
 **/

public class Base64FormatException extends Exception {

    /**
     * The message is handed unchanged to Exception and is what getMessage returns.
     */
    public Base64FormatException(String msg) {
        super(msg);
    }
}
