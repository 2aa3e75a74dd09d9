/*
 * Groups servlet login settings; stripDomain starts false, others unset.
 */
package com.allavan.rfc.auth;

class ServletParams {

    Param loginString;
    Param password;
    Param orgName;
    boolean stripDomain = false;
    int formMethod;
    String defaultOrg;

    ServletParams () {
    }

}
