/*
 * Declares an empty package-private class whose only member is a no-argument constructor, so it
 * holds no state or behavior.
 */
package com.allavan.rfc.utils;

class I18NHTTPRequestor$1_1 {
    I18NHTTPRequestor$1_1() {
    }
}
