package com.allavan.rfc.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes parameter names and values as UTF-8, so that any Unicode
 * text can be sent.
 */
public class I18NURLEncoder
{
    public static String encode(String s)
    {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
