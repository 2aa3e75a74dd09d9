package com.allavan.rfc.auth;

import java.util.Set;

/**
 * RWPrincipal is extended into RWPrincipalImpl, which holds a users
 * principals. The principals include a set of user attributes, public,
 * private credentials, auth controls and of couse name and password.
 *
 */
public abstract class RWPrincipal {

    /**
     * Gets a set of auth controls associated with the current user.
     *
     * @return the RWPrincipals auth control set.
     *
     */
    public abstract Set getAuthControls ();

    /**
     * Gets the org name of this current principal.
     *
     * @return the org name of this current principal.
     *
     */
    public abstract String getOrg ();

    /**
     * Gets the user's private credentials.  Here is where user's gets
     * placed and accessed in the Subject.
     *
     * @return Set containing user's private credentials.
     *
     */
    public abstract Set getPrivateCredentials ();

    /**
     * Gets the user's public credentials.  Here is where user's gets
     * placed and accessed in the Subject.
     *
     * @return Set containing user's public credentials.
     *
     */
    public abstract Set getPublicCredentials ();

    /**
     * Gets the users attributes.  The attributes consists of custom
     * attributes for users.  User contains a key and value that holds
     * user defined values.
     *
     * @return Set containing the users attributes.
     *
     */
    public abstract Set getUserAttributes ();

    /**
     * Gets the user's name.
     *
     * @return the user name.
     *
     */
    public abstract String getUserName ();

}
