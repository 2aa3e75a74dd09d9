package com.allavan.rfc.auth;

import java.util.Set;

/**
 * RWLoginModule is implemented by the login module class named by
 * com.allavan.toolkit.authmoduleclass; RWToolkitLoginContext hands each
 * call on to it.
 *
 */
public interface RWLoginModule {

    RWAuthControl getAuthControl( int CtlId ) throws RWAuthException;

    RWAttribute getUserAttributes ( String str, Object obj ) throws RWAuthException;

    void handleRWAuthControls( RWCallBackHandler cbh, Set authcontrols );

    void handleRWAuthException( RWCallBackHandler cbh, RWAuthException rwae );

    RWPrincipal login ( RWCallBackHandler cbh ) throws RWAuthException;

    RWPrincipal login ( RWEJBObject ecp ) throws RWAuthException;

    void logout ( RWCallBackHandler cbh ) throws RWAuthException;

    void modifyPrivateCredentials ( RWPrincipal principals, Set credentials ) throws RWAuthException;

    void modifyPublicCredentials ( RWPrincipal principals, Set credentials ) throws RWAuthException;

}
