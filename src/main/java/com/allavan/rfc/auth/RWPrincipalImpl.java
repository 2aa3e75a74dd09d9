package com.allavan.rfc.auth;

import java.util.HashSet;
import java.util.Set;

/**
 * RWPrincipal is extended into RWPrincipalImpl, which holds a users
 * principals. The principals include a set of user attributes, public,
 * private credentials, auth controls and of couse name and password.
 *
 */
public class RWPrincipalImpl extends RWPrincipal {

    private String username = null;
    private String orgname  = null;

    private Set publicCredentials;
    private Set privateCredentials;
    private Set userAttributes;
    private Set authControls;

    /**
     * Constructor.
     *
     * @param username the user name.
     * @param orgname the orginization name.
     * @param password the user password.
     *
     */
    public RWPrincipalImpl(String username, String orgname, String password) {
	this.username = username;
	this.orgname  = orgname;

        // Each set starts empty except the private credentials. The getters return these live
        // sets, so callers who change them change this principal.
        this.privateCredentials = new HashSet();
        this.publicCredentials = new HashSet();
        this.userAttributes = new HashSet();
        this.authControls = new HashSet();

	// The password is the only initial private credential. Because it is a HashSet, a null
	// password is stored as a null element.
	this.privateCredentials.add (password);
    }

    /**
     * Gets a set of auth controls associated with the current user.
     *
     * @return the RWPrincipals auth control set.
     *
     */
    public Set getAuthControls () {
	return authControls;
    }

    /**
     * Gets the org name of this current principal.
     *
     * @return the org name of this current principal.
     *
     */
    public String getOrg () {
	return orgname;
    }

    /**
     * Gets the user's private credentials.  Here is where user's gets
     * placed and accessed in the Subject.
     *
     * @return Set containing user's private credentials.
     *
     */
    public Set getPrivateCredentials() {
	return privateCredentials;
    }

    /**
     * Gets the user's public credentials.  Here is where user's gets
     * placed and accessed in the Subject.
     *
     * @return Set containing user's public credentials.
     *
     */
    public Set getPublicCredentials() {
	return publicCredentials;
    }

    /**
     * Gets the users attributes.  The attributes consists of custom
     * attributes for users.  User contains a key and value that holds
     * user defined values.
     *
     * @return Set containing the users attributes.
     *
     */
    public Set getUserAttributes() {
	return userAttributes;
    }

    /**
     * Gets the user's name.
     *
     * @return the user name.
     *
     */
    public String getUserName () {
	return username;
    }

}
