/*
 * Locates EJB home objects and creates EJB instances through a shared naming context that is built
 * once when the class loads. The static initializer picks server or client mode by whether a
 * container manager instance exists. Server mode builds the context from RWServerPropertyManager
 * settings; client mode builds it from a resource bundle, and either mode can add LDAP
 * credentials. Lookups go through a finder: the container's own finder on a server, a
 * load-balanced finder from the context on a client, or one cached in a session. On a client a
 * failed lookup falls back to a direct LDAP name or to trying each bound finder in turn.
 */
package com.allavan.rfc.utils;

import com.persistence.client.Services;
import com.persistence.container.ContainerMgr;
import com.persistence.container.Finder;
import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.debug.AssertBuilder;
import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;
import com.allavan.rfc.exception.RFCException;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class RWEJBFinder {

    /**
     * System property whose value, when set, replaces the default bundle base name returned by
     * getPropertyFile.
     */
    private static final String PROPERTY_FILE = "com.allavan.naming.configfile";
    private static final String SERVER_CONFIG = "config.rwserver";
    private static final String CLIENT_CONFIG = "config.rwwebclient";
    private static final String PROVIDERURL_PROPERTY = "java.naming.provider.url";
    private static final String FACTORY_PROPERTY     = "java.naming.factory.initial";

    /**
     * Shared context assigned by clientInit or serverInit; it stays null if initialization failed
     * before assignment, and later lookups through it then end as not-found errors.
     */
    private static Context m_context = null;
    /**
     * Prefix for client finder names; clients read it from the bundle, but servers set it only
     * when the naming service is LDAP.
     */
    private static String m_clusterName = null;
    /**
     * Trimmed and compared case-insensitively with "LDAP" to choose LDAP naming; any other value,
     * including empty, selects plain names.
     */
    private static String m_namingService = null;

    private static final String ORB_INIT_REFERENCE_PROPERTY = "com.allavan.naming.orbref";
    private static final String FACTORY = "com.allavan.naming.factory";
    private static final String PROVIDERURL = "com.allavan.naming.providerurl";
    private static String FINDER_POLICY = "com.allavan.naming.loadbalance.policy";
    private static final String CLUSTERNAME = "com.allavan.naming.cluster.name";
    private static final String NAMING_SERVICE = "com.allavan.naming.namingservice";
    private static final String SECURITY_PRINCIPAL = "com.allavan.naming.securityprincipal";
    private static final String SECURITY_CREDENTIAL = "com.allavan.naming.securitycredential";

    static {
        //this static block handles the intial handshaking of the servers
        //if the user is a server, it isolates the server finder and then
        //from then on, all subsequent calls are made to this single server object
        //whereas if the user is a client, it does load balancing and all the calls
        //are load balanced

        //By default, assume that the user is a server
        boolean isServer = true;

        try {

            // A null manager means the code runs outside a container and is treated as a client.
            ContainerMgr mgr  = ContainerMgr.getInstance();
            if(mgr == null)  {
                //then this is the client
                isServer = false;
                clientInit();
            }
            else  {
                serverInit();
            }
        }
        catch(Exception ex)  {
            // Failures are logged, not rethrown, so the class still loads; if getInstance or
            // serverInit throws, the mode stays server.
            RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,ex);
        }
        finally  {
            // Assigned in finally so the blank final gets its one value on every path, including
            // after a failure.
            m_isServer = isServer;
        }
    }

    /**
     * Filled on the first server-side lookup and reused afterwards.
     */
    private static Finder m_serverFinder;

    private static final boolean m_isServer;

    private static synchronized void clientInit() throws RFCException {
        String JNDI_CENTRAL = "java.jndi.loadbalance.baseURL";
        String ORB = "java.naming.corba.orb";
        String LOAD_POLICY = "java.jndi.loadbalance.policy";
        String ORB_INIT_REFERENCE = "ORBDefaultInitRef";

        try {
            // This runs during class initialization, while m_isServer still holds its default
            // false, so without the system property the client bundle is chosen.
            String propertyFile = getPropertyFile();
            PropertyResourceBundle config = (PropertyResourceBundle) ResourceBundle.getBundle(propertyFile);

            String orbInitReference =  config.getString(ORB_INIT_REFERENCE_PROPERTY);
            // Published as the ORBDefaultInitRef system property; a missing bundle key throws here
            // and aborts client setup.
            System.setProperty(ORB_INIT_REFERENCE,orbInitReference);

            Hashtable map = new Hashtable();

            Services svcs = null;

            try {
                svcs = Services.init(null, null);
            }
            catch(IllegalStateException ex) {
                ///Services has already been initialized, reuse it
               svcs = Services.getInstance();
            }

            String clientContextFactory =
                    config.getString(FACTORY);

            map.put(FACTORY_PROPERTY, clientContextFactory);

            String providerURL =
                      config.getString(PROVIDERURL);

            map.put(JNDI_CENTRAL, providerURL );
            // The ORB from Services is passed in the environment together with the factory, base
            // URL and balancing policy.
            map.put(ORB, svcs.getORB() );


            String finderPolicy =
                 config.getString(FINDER_POLICY);
            map.put(LOAD_POLICY, finderPolicy);

            m_clusterName = config.getString(CLUSTERNAME);

            // An absent key makes getString throw; the empty string set below then selects
            // non-LDAP naming.
            try  {
                m_namingService = config.getString(NAMING_SERVICE);
            }
            catch(Throwable t)  {
                m_namingService = "";
            }

            // LDAP mode adds a name prefix, the provider URL under the standard key, and principal
            // and credential from the bundle.
            if (m_namingService != null &&
                m_namingService.trim().equalsIgnoreCase("LDAP"))  {
                map.put("com.persistence.naming.ldapNamePrefix", "cn=");
                map.put(PROVIDERURL_PROPERTY, providerURL);
                String username =
                        config.getString(SECURITY_PRINCIPAL);
                String password =
                        config.getString(SECURITY_CREDENTIAL);

                map.put("java.naming.security.principal", username);
                map.put("java.naming.security.credentials", password);
            }

            m_context = new InitialContext(map);
            AssertBuilder.getAssert().postcondition
                (m_context != null,"m_context shouldn't be null at this point");

            AssertBuilder.getAssert().assertString
                (m_clusterName,"m_cluster shouldn't be null at this point");
        }
        catch (Exception e) {
            RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
            // Any failure, including a missing required key, is logged and replaced by E_INTERNAL
            // without the cause.
            throw new RFCException(RFCMsgConstants.E_INTERNAL,null,null);
        }
    }

    /**
     * On a client this looks up a fresh load-balanced finder on every call, unlike the session
     * overload, which caches one.
     */
    public static EJBHome findEJBHome(String name) throws RFCException {

        //return finder based on whether server or a client
        Finder finder = null;

        if (m_isServer) {
            finder = getServerFinder();
        }
        else {
            finder = getFinderLoadBalanced();
        }
        return findEJBHome(name, finder);
    }

    /**
     * Throws JNDI_NAME_NOT_FOUND whenever no home is obtained; exceptions from the first lookup
     * and from the fallbacks are discarded.
     */
    private static EJBHome findEJBHome(String name, Finder finder) throws RFCException  {

        EJBHome home = null;

        try {
            try {
                home = finder.findEJBHome(name);
            } catch (Exception ex) {

                // The fallback runs only on clients; on a server a failed finder lookup goes
                // straight to the null check.
                if (!isServer()) {
                    if (m_namingService != null &&
                        m_namingService.trim().equalsIgnoreCase("LDAP"))  {
                        StringBuffer buf = new StringBuffer("cn=");
                        buf.append(m_clusterName).append("/*/cn=");
                        buf.append(name);
                        home = (EJBHome) m_context.lookup(buf.toString());

                    }
                    else {

                        String findername = m_clusterName + "/*/" + "Finder";
                        home = retryFindEJBHome(findername, name);
                    }
                }
            }
        }
        catch (Throwable e) {

        }
        // A null here covers a failed lookup, a failed fallback, and a finder that returned null.
        if (home == null) {
            RFCLibLogger.instance().logDebug("RWEJBFinder", "Home object is null, all the finder are exhausted", null, RFCLogSeverity.CRIT);

            throw new RFCException(RFCMsgConstants.JNDI_NAME_NOT_FOUND,null, null);
        }
        return home;
    }

    /**
     * Find a EJB Home name
     */

    public static EJBHome findEJBHome(String name, RWGenericSession session) throws RFCException {

        // A null session throws NullPointerException here, which is not wrapped in RFCException.
        Finder userFinder = session.getFinder();

        //handle intialization for the first stub
        if (userFinder == null) {
            // The first finder obtained is stored in the session, so later lookups through that
            // session reuse it instead of fetching a new load-balanced one.
            userFinder = getFinderLoadBalanced();

            session.setFinder(userFinder);
        }
        return findEJBHome(name, userFinder);
    }

    /**
     * Resolves the home, then reflectively calls the public no-argument create method on the
     * home's runtime class.
     */
    public static EJBObject findEJBObject(String name) throws RFCException {

        try  {
            Method m;

            EJBHome home = findEJBHome(name);
            Class  homeClass = home.getClass();

            // Passing null as the parameter types selects the create method with no parameters.
            m = homeClass.getMethod("create", null);
            return (EJBObject) m.invoke(home, (Object[]) null);
        }
        catch(Exception ex)  {
            RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,ex);
            // Every failure is reported as JNDI_NAME_NOT_FOUND with the cause attached, including
            // a missing home, a missing create method, or an exception thrown by create.
            throw new RFCException(RFCMsgConstants.JNDI_NAME_NOT_FOUND,null, ex);
        }

    }

    /**
     * Same as the single-argument form, but the home is resolved through the session's cached
     * finder.
     */
    public static EJBObject findEJBObject(String name, RWGenericSession session) throws RFCException {
        try {
            Method m;

            EJBHome home = findEJBHome(name, session);
            Class homeClass = home.getClass();

            m = homeClass.getMethod("create", null);
            return (EJBObject) m.invoke(home, (Object[]) null);
        }
        catch (Exception e) {
            RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
            throw new RFCException(RFCMsgConstants.JNDI_NAME_NOT_FOUND,null, e);
        }
    }

    /**
     * Returns the bindings under the name, or null when listing fails; naming errors are logged
     * and other errors are dropped.
     */
    private static NamingEnumeration getEnumNameContext(String name) {
        NamingEnumeration enumeration = null;

        try {
            try {
                enumeration = m_context.listBindings(name);
            } catch (NamingException e) {
                RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
            }
        } catch (Throwable e) {

        }
        return enumeration;
    }

    private static Finder getFinderLoadBalanced()
                                       throws RFCException {

        // On a server no context lookup happens; the container's finder is returned.
        if (isServer()) {
            return getServerFinder();
        }
        try {

            if (m_namingService != null &&
                m_namingService.trim().equalsIgnoreCase("LDAP"))  {
                StringBuffer buf = new StringBuffer("cn=");
                buf.append(m_clusterName).append("/*/").append("cn=");
                buf.append("Finder");
                return (Finder) m_context.lookup(buf.toString());

            }
            else {
                String finderName =
                    m_clusterName + "/*/" + "Finder";
                // It will return a load balanced finder
                return (Finder) m_context.lookup(finderName);
            }
        }
        catch (Exception e) {
            RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
            // Failed lookups and failed casts are logged and rethrown with their cause.
            throw new RFCException(RFCMsgConstants.JNDI_NAME_NOT_FOUND,null, e);
        }
    }

    /**
     * Gets the initialContext attribute of the RWEJBFinder class
     *
     * @return   The initialContext value
     */
    public static InitialContext getInitialContext() throws RFCException {
        // Returns the context set during class loading.
        return (InitialContext)m_context;
    }

    /**
     * Gets the propertyFile attribute of the RWEJBFinder class
     *
     * @return    The propertyFile value
     */
    public static String getPropertyFile() {
        Properties sysProp = System.getProperties();
        String propertyFile = (String)sysProp.get(PROPERTY_FILE);

        // After class initialization a server without the system property gets the server bundle
        // name.
        if (propertyFile == null) {
           if(m_isServer) {
                 propertyFile = SERVER_CONFIG;
            }
           else {
                 propertyFile =  CLIENT_CONFIG;
            }
        }
        return propertyFile;
    }

    /**
     * Gets the serverFinder attribute of the RWEJBFinder class
     *
     * @return   The serverFinder value
     */
    private static Finder getServerFinder() {

        // Only a non-null result stays cached; a null from the container is fetched again on the
        // next call.
        if (m_serverFinder == null) {
            m_serverFinder = ContainerMgr.getInstance().getFinder();
        }
        return m_serverFinder;
    }

    /**
     * Checks if the RWEJBFinder class is Server
     *
     * @return   boolean
     */
    public static boolean isServer() {
        return m_isServer;
    }

    /**
     * Asks each finder bound under the given name for the home object
     * and returns the first one found, or null.
     */
    private static EJBHome retryFindEJBHome(String finderName, String homeName) {

        EJBHome homeRef = null;
        try {

            try {

                NamingEnumeration enumeration =
                m_context.listBindings(finderName);

                Binding nextBinding = null;
                Finder nextFinder = null;

                while (enumeration != null && enumeration.hasMore()) {
                    nextBinding = (Binding) enumeration.next();

                    // Each bound object is cast to Finder; a failed cast is caught by the outer
                    // handler, which ends the search with null.
                    nextFinder = (Finder) nextBinding.getObject();
                    try {
                        // The search stops at the first finder that returns without throwing, even
                        // if it returns null.
                        homeRef = nextFinder.findEJBHome(homeName);
                        return homeRef;
                    } catch (Exception e) {
                         //we continue checking for the home object
                    }
                }
            } catch (NamingException e) {
                RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
            } catch (Exception e) {
                RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
            }
        }
        catch (Throwable tex) {
        }
        return homeRef;
    }
    /**
     * The server context comes from Services rather than a new InitialContext, with the factory
     * and URL taken from RWServerPropertyManager.
     */
    private static synchronized void serverInit() throws RFCException {
        try
         {
            Hashtable map = new Hashtable();
            String ProviderURL = RWServerPropertyManager.getProviderURL();
            String Factory = RWServerPropertyManager.getContextFactory();

            m_namingService = RWServerPropertyManager.getNamingService();

            map.put(FACTORY_PROPERTY , Factory);
            map.put( PROVIDERURL_PROPERTY , ProviderURL);

            if (m_namingService != null &&
                m_namingService.trim().equalsIgnoreCase("LDAP"))  {

                // The cluster name is read only in LDAP mode; otherwise it stays null, and
                // server-side lookups never read it.
                m_clusterName = RWServerPropertyManager.getClusterName();
                String username =
                        RWServerPropertyManager.getSecurityPrincipal();
                String password =
                        RWServerPropertyManager.getSecurityCredential();

                map.put("java.naming.security.principal", username);
                map.put("java.naming.security.credentials", password);

                map.put("com.persistence.naming.ldapNamePrefix", "cn=");

            }

            Services svcs = null;

            try {
                // Reuses Services if it is already initialized; otherwise it is initialized first
                // with an empty argument array.
                svcs = Services.getInstance();
            }
            catch(IllegalStateException ex) {
                //Services not yet initialized: initialize it without arguments
                Services.init(new String[0], null);

                //initialize here with the current set of properties
                svcs = Services.getInstance();
            }

            m_context = svcs.getInitialContext(map);

            AssertBuilder.getAssert().postcondition
                (m_context != null,"m_context shouldn't be null at this point");

        } catch (Exception e) {
            RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,e);
            // Failures are logged and replaced by E_INTERNAL, the same way as in clientInit.
            throw new RFCException(RFCMsgConstants.E_INTERNAL,null,null);
        }
    }
}
