/*
 * Looks up EJB homes and objects by name under a configured server prefix, through a JNDI context
 * built once when the class loads. The static initializer reads the provider URL, factory and
 * server name from the config.rfc bundle and attaches an ORB from Services. It then creates the
 * shared InitialContext and looks up server/Finder. findEJBHome resolves server/name in that
 * context, and findEJBObject invokes the found home's no-argument create by reflection.
 */
package com.allavan.rfc.utils;

import com.persistence.client.Services;
import com.persistence.container.Finder;
import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.debug.RFCLogger;
import com.allavan.rfc.exception.RFCException;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.InitialContext;

public class RWClientEJBFinder
{
	private static final String SERVER_CONFIG = "config.rfc";

	/**
	 * PROVIDERURL and FACTORY are keys in the bundle, and the matching _PROPERTY constants are the
	 * environment keys their values are stored under.
	 */
	private static final String PROVIDERURL = "com.allavan.rfc.config.providerurl";
	private static final String PROVIDERURL_PROPERTY =
		"java.jndi.loadbalance.baseURL";
	private static final String FACTORY_PROPERTY =
		"java.naming.factory.initial";
	private static InitialContext ctx = null;
	private static Finder finder = null;
	private static String server;

	private static final String FACTORY = "com.allavan.rfc.config.factory";
	private static final String SERVERNAME =
		"com.allavan.rfc.config.serverName";
	private static final String ORB_PROPERTY = "java.naming.corba.orb";
	private static RFCLogger logger = null;

	public static final String CONTEXT_SEPARATOR = "/";

	static
	{
		try
		{
			logger = RFCLibLogger.instance();
			Hashtable env = new Hashtable();
			PropertyResourceBundle config =
				(PropertyResourceBundle) ResourceBundle.getBundle(SERVER_CONFIG);
			String ProviderURL = config.getString(PROVIDERURL);
			String Factory = config.getString(FACTORY);
			env.put(FACTORY_PROPERTY, Factory);
			env.put(PROVIDERURL_PROPERTY, ProviderURL);

			server = config.getString(SERVERNAME);
			// Initialize Services with no parameters if needed and
			// pass its ORB on to the InitialContext.
			Services svcs = null;

			// getInstance throws IllegalStateException until Services.init has run, so in that
			// case Services is initialized with no arguments and fetched again.
			try
			{
			    svcs=Services.getInstance();
			} catch (IllegalStateException le)
			{
			    Services.init(new String[]{},null);
			    svcs=Services.getInstance();
			}

			env.put(ORB_PROPERTY, svcs.getORB());
			ctx = new InitialContext(env);

			finder =
				(Finder) ctx.lookup(
					new StringBuffer()
						.append(server)
						.append("/")
						.append("Finder")
						.toString());

		} catch (Exception ex)
		{
			// Failures are logged and swallowed, so the class still loads but fields after the
			// failing step stay null; with a null ctx, every findEJBHome call fails with
			// JNDI_NAME_NOT_FOUND.
			logger.logErrors(RFCLogSeverity.CRIT, ex);
		}
	}

	public static EJBHome findEJBHome(String name) throws RFCException
	{

		EJBHome home = null;
		try
		{
			home =
				(EJBHome) ctx.lookup(
					new StringBuffer()
						.append(server)
						.append("/")
						.append(name)
						.toString());
		} catch (Exception ne)
		{
			logger.logErrors(RFCLogSeverity.CRIT, ne);
			throw new RFCException(
				RFCMsgConstants.JNDI_NAME_NOT_FOUND,
				null,
				ne);
		}
		return home;
	}
	

	public static EJBObject findEJBObject(String name) throws RFCException
	{
	
      try {
    	EJBHome home = findEJBHome(name);
		Class homeClass = home.getClass();
		// Needs a public create with no parameters on the home's runtime class. Any failure here,
		// including one already logged by findEJBHome, is logged again and rethrown as
		// JNDI_NAME_NOT_FOUND.
		Method createMethod = homeClass.getMethod("create", null);
			return (EJBObject) createMethod.invoke(home, null);
      } catch (Exception e) {
    	logger.logErrors(RFCLogSeverity.CRIT, e);
		throw new RFCException(
		RFCMsgConstants.JNDI_NAME_NOT_FOUND,
		null,
		e);
      }
	}
	/**
	 * The result is null if static setup failed before the context was created.
	 */
	public static InitialContext getInitialContext() throws RFCException
	{
		return ctx;
	}

}
