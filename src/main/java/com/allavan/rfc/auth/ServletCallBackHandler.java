package com.allavan.rfc.auth;

import com.allavan.msgconstants.RFCMsgConstants;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is used by the web client as a mechanism to collect 
 * call backs.  This class stores user information, such as servlet
 * request, the servlet response and servlet name.
 *
 */
public class ServletCallBackHandler implements RWCallBackHandler {

    /**
     * All three fields stay null until a setter is called. Before that, handle passes nulls to the
     * callbacks.
     */
    private HttpServletRequest ServlReq = null;
    private HttpServletResponse ServlRes = null;
    private String servlName = null;

    /**
     * Does nothing.
     *
     */
    public ServletCallBackHandler () {
    }

    /**
     * Gets the servlet name of the current session
     *
     * @return the servlet name.
     */
    public String getServletName () {
	return servlName;
    }

    /**
     * Handles collected call backs.  No io takes place here. 
     *
     * @param callbacks an array of call backs.
     *
     * @exception IOException never tossed here.
     * @exception RWAuthException thrown when unsupported call back encountered.
     *
     */
    public void handle( RWCallBack[] callbacks ) 
	throws IOException, RWAuthException {
	// Callbacks are filled in array order. An empty array does nothing.
	for ( int i = 0; i < callbacks.length; i++ ) {
	    if ( callbacks[i] instanceof RWHttpServletReqCallBack ) {
		RWHttpServletReqCallBack reqcb = 
		    (RWHttpServletReqCallBack) callbacks[i];
		reqcb.setHttpServletRequest (ServlReq);
	    }
	    else if ( callbacks[i] instanceof RWHttpServletResCallBack ) {
		RWHttpServletResCallBack rescb = 
		    (RWHttpServletResCallBack) callbacks[i];
		rescb.setHttpServletResponse (ServlRes);
	    }
	    else {
		// Any other callback type, including a null entry, stops processing. Callbacks earlier in
		// the array have already been filled by then.
		throw new RWAuthException ( RFCMsgConstants.E_UNHANDLED_CALLBACK );
	    }
	}
    }

    /**
     * Sets the servlet name, request, and response.
     *
     * @param servletName servlet associated with current user session.
     * @param req servlet request information.
     * @param res servlet response information.
     *
     */
    public void setServletCallBackHandler (String servletName,
        HttpServletRequest req, HttpServletResponse res) {
	this.servlName = servletName;
	this.ServlReq = req;
	this.ServlRes = res;
    }
    
    /**
     * Sets the servlet name, request, and response.
     *
     * @param req servlet request information.
     * @param res servlet response information.
     *
     */
    public void setServletCallBackHandler (HttpServletRequest req,
					   HttpServletResponse res) {
	// This overload resets the name to an empty string instead of keeping the previous name.
	this.servlName = "";
	this.ServlReq = req;
	this.ServlRes = res;
    }

}
