package com.allavan.rfc.auth;

import javax.servlet.http.HttpServletResponse;

/**
 * RWHttpServletResCallBack is used to provide and retrieve the servlet
 * response.
 *
 */
public final class RWHttpServletResCallBack implements RWCallBack {

    private HttpServletResponse response;

    /**
     * Gets the servlet response.
     *
     * @return the servlet response.
     *
     */
    public HttpServletResponse getHttpServletResponse () {
	return response;
    }

    /**
     * Sets the servlet response.
     *
     * @param response the servlet response.
     *
     */
    public void setHttpServletResponse (HttpServletResponse response) {
	this.response = response;
    }

}
