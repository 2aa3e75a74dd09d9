package com.allavan.rfc.auth;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.datatypes.RFCText;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.utils.RWServerPropertyManager;

import java.util.Set;

/**
 * RWToolkitLoginContext class is implemented to be able to control user
 * login process.  This class is able to set user principals and set pricipals
 * that gets attached onto the users subject.
 *
 */
public class  RWToolkitLoginContext {

    /**
     * Both fields are public and mutable. Every static method below delegates to whatever
     * loginModule holds at the moment it is called.
     */
    public static String authClassName = null;
    public static RWLoginModule loginModule = null;
    /**
     * Configuration key name. In this class it is used only as the argument of both log messages.
     */
    public static final String AUTHENTCLASS = "com.allavan.toolkit.authmoduleclass";
	
	/**
	 * Runs once, when the class is first initialized. Failures are only logged, so initialization
	 * still completes, and loginModule stays null if either step fails.
	 */
	static
	{
		try
		{
			authClassName = RWServerPropertyManager.getToolkitAuthModuleClass();
		}

		catch(Exception ex)
		{
		    RFCLibLogger.instance().logErrors(RFCText.DEVLOCALE, RWToolkitLoginContext.class, RFCMsgConstants.E_CONFIG_NOT_FOUND,
		       new String[]{AUTHENTCLASS}, RFCLogSeverity.CRIT, ex);
		}
		
		// If the configuration lookup failed, authClassName is still null, so this step fails too
		// and writes a second log entry.
		try
        {
			// The configured class must implement RWLoginModule and have an accessible no-argument
			// constructor. Otherwise the cast or the instantiation throws, and the error is logged
			// below.
			loginModule = (RWLoginModule)Class.forName(authClassName).newInstance();
        }
        
		catch(Exception e)
        {
            RFCLibLogger.instance().logErrors(RFCText.DEVLOCALE, RWToolkitLoginContext.class, RFCMsgConstants.CLASS_INSTANTIATION,
               new String[]{AUTHENTCLASS}, RFCLogSeverity.CRIT, e);
        }	
	}
    
    /**
     * Gets a customer object, 'RWAuthControl' that allows one to re
     * introduce into the Allavan Framework the ability to support 
     * specialized controls such as password expiration.
     *
     * @param CtlId control ID.
     *
     * @return specialized customer accessible object 'RWAuthControl'.
     *
     * @exception RWAuthException thrown when specified control is not
     * supported by underlying daemon.
     */
    public static RWAuthControl getAuthControl( int CtlId ) throws RWAuthException
    {
	// Each call goes to the one shared module instance, so all callers see the same module state.
	return loginModule.getAuthControl( CtlId );
    }

    /**
     * Gets the user's attribute list.
     *
     * @return RWAttribute containing user attributes.
     */    
    public static RWAttribute getUserAttributes ( String str, Object obj ) throws RWAuthException
    {
	return loginModule.getUserAttributes( str, obj );
    }

    /**
     * Handles user auth controls.
     *
     * @param cbh call back handler that dictates appropriate requested
     * call backs.
     * @param authcontrols list of auth controls that indicate actions
     * that must be taken.
     */
    public static void handleRWAuthControls( RWCallBackHandler cbh,
                                              Set authcontrols )
    {
	loginModule.handleRWAuthControls( cbh, authcontrols );
    }

    /**
     * Handles authentication failures.
     *
     * @param cbh cal back handler that dictates appropriate requested call
     * backs.
     * @param rwae containing the reason of the authentication
     * failure.
     */
    public static void handleRWAuthException  (
                            RWCallBackHandler cbh,
                            RWAuthException rwae )
    {
	loginModule.handleRWAuthException( cbh, rwae );
    }

    /**
     * Authenticates user.
     *
     * @param cbh call back handler that dictates appropriate actions
     * and something to collect these actions.
     *
     * @return principal of the authenticated user.
     *
     * @exception RWAuthException thown when authentication fails.
     */
    public static RWPrincipal login ( RWCallBackHandler cbh ) throws RWAuthException
    {
	return loginModule.login( cbh );
    }

    /**
     * Authenticates user.
     *
     * @param ecp external call params for authentication purposes.
     *
     * @return principal of the authenticated user.
     *
     * @exception RWAuthException thrown when authentication fails.
     */
    public static RWPrincipal login ( RWEJBObject ecp )
	throws RWAuthException
    {
	return loginModule.login( ecp );
    }

    /**
     * Performs logout operations.
     *
     * @param cbh call back handler that dictates appropriate actions
     * and something to collect these actions.
     *
     * @exception RWAuthException thrown when error occurs while performing
     * logout operations.
     */
    public static void logout ( RWCallBackHandler cbh ) throws RWAuthException
    {
	loginModule.logout( cbh );
    }

    /**
     * Updates attributes by passing them on as private credentials.
     */
    public static void modifyAttributes ( RWPrincipal principals, Set credentials ) throws RWAuthException
    {
	// Delegates to modifyPrivateCredentials, so attributes are handled exactly like private
	// credentials.
	loginModule.modifyPrivateCredentials( principals, credentials );
    }

    /**
     * Updates private credentials after intial logon performed by logon().
     *
     * @param principals the identified user principal that will be updated.
     * @param credentials user's private credentials that will be updated.
     *
     * @exception RWAuthException thrown when modification on principals
     * are flagged and not allowed.
     */
    public static void modifyPrivateCredentials ( RWPrincipal principals, Set credentials ) throws RWAuthException
    {
	loginModule.modifyPrivateCredentials( principals, credentials );
    }

    /**
     * Updates public credentials.
     *
     * @param principals user principals that are getting updated.
     * @param credentials user's credentials that gets updated.
     *
     * @exception RWAuthException is thrown when modification on principals
     * not allowed.
     */
    public static void modifyPublicCredentials ( RWPrincipal principals, Set credentials ) throws RWAuthException
    {
	loginModule.modifyPublicCredentials( principals, credentials );
    }

}
