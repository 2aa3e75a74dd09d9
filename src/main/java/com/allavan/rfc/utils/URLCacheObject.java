/*
 * Holds one resolved path as the value stored in URLCache's map, readable and replaceable through
 * its accessors.
 */
package com.allavan.rfc.utils;

public class URLCacheObject {

    private String urlPath;

    private URLCacheObject() {}

    public URLCacheObject (String urlPath) {
	this.urlPath = urlPath;
    }

    public String getURLPath () {
	return urlPath;
    }

    public void setURLPath (String in) {
	this.urlPath = in;
    }

}
