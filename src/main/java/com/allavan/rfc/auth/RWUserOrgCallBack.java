package com.allavan.rfc.auth;

/**
 * RWUserOrgCallBack is used as a call back mechanism to provide organization
 * information regarding the user.
 *
 */
public final class RWUserOrgCallBack implements RWCallBack {

    private String org;

    /**
     * Leaves the organization null until setRWUserOrg is called.
     */
    public RWUserOrgCallBack () {
    }

    /**
     * Sets the organization name.
     *
     * @param org the orginization name.
     *
     */
    public RWUserOrgCallBack (String org) {
	this.org = org;
    }

    /**
     * Gets the name of the organization.
     *
     * @return the organization name that the user is associated with.
     *
     */
    public String getRWUserOrg () {
	return org;
    }

    /**
     * Sets the organization name.
     *
     * @param org the organizations name that the user is associated with.
     *
     */
    public void setRWUserOrg (String org) {
	this.org = org;
    }

}
