/*
 * Declares an empty package-private class whose only member is a no-argument constructor, so it
 * holds no state or behavior.
 */
package com.allavan.rfc.utils;

class HTTPRequestor$1_1 {
    HTTPRequestor$1_1() {
    }
}
