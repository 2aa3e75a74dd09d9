package com.allavan.rfc.utils;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

/**
 * Encodes a string in Base64, as HTTP Basic authentication asks.
 */
public class Base64Encoder
{
    private String input;

    public Base64Encoder(String input)
    {
        this.input = input;
    }

    /**
     * Gets the Base64 form of the string given to the constructor.
     */
    public String processString()
    {
        try {
            return Base64.getEncoder().encodeToString(input.getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
