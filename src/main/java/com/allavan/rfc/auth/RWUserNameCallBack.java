package com.allavan.rfc.auth;

/**
 * RWUserNameCallBack is uset to provide and retrives user name.
 *
 */
public final class RWUserNameCallBack implements RWCallBack {

    private String username;

    /**
     * Leaves the name null until setRWUserName is called.
     */
    public RWUserNameCallBack () {
    }

    /**
     * Sets the users name.
     *
     * @param username the user name.
     *
     */
    public RWUserNameCallBack (String username) {
	this.username = username;
    }

    /**
     * Gets the users name.
     *
     * @return the name of the current user.
     *
     */
    public String getRWUserName () {
	return username;
    }

    /**
     * Sets the users name.
     *
     * @param username the user name.
     *
     */
    public void setRWUserName (String username) {
	this.username = username;
    }

}
