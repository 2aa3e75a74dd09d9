package com.allavan.rfc.auth;

import javax.servlet.http.HttpServletRequest;

/**
 * RWHttpServletReqCallBack is used to provide and retrieve the servlet
 * request.
 *
 */
public final class RWHttpServletReqCallBack implements RWCallBack {

    private HttpServletRequest request;

    /**
     * Gets the servlet request.
     *
     * @return the servlet request.
     *
     */
    public HttpServletRequest getHttpServletRequest () {
	return request;
    }

    /**
     * Sets the servlet request.
     *
     * @param request the servlet request.
     *
     */
    public void setHttpServletRequest (HttpServletRequest request) {
	this.request = request;
    }

}
