/*
 * Loads the config.rwwebclient resource bundle once, in a static initializer, and hands out its
 * settings through static getters that only return cached fields. The install home and the log
 * path are resolved first from a JVM system property, then from the bundle, then from a built-in
 * default. The resolved home is the base for the stylesheet, XML and view source paths built here.
 * Most other keys are required: ResourceBundle.getString throws on a missing key, which jumps to
 * the single catch at the end of the block. Every field not yet reached keeps its null, false or
 * zero start value, and isInitialized stays false. Only after a full load does the block point the
 * log, debug and naming config-file system properties at the same bundle name.
 */
package com.allavan.rfc.utils;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * No field is assigned outside the static block, so every getter returns a value fixed when the
 * class is first initialized. The JVM runs that block once per class loader and makes its writes
 * visible to every thread that uses the class afterwards.
 */
public class RWWebClientPropertyManager {
    /**
     * Holds the loaded bundle. It stays null if getBundle fails, and then getString and
     * getWebClientConfig see null too.
     */
    private static PropertyResourceBundle m_sConfig = null;

    // some important paths
    // Allavan Home (where all the classes, webdriver files are installed)
    private static String m_sRWHome    = null;
    private static String m_sLogPath   = null;
    private static String m_sStyleSheetPath = null;
    /**
     * Same base directory as m_sStyleSheetPath, but written with forward slashes throughout,
     * whatever the platform separator is.
     */
    private static String m_sLocStyleSheetPath = null;
    // configuration file for the webdriver
    private static String m_sXMLPath = null;
    private static String m_sSharedPath = null;
    private static String m_sDocRootPath = null;
    private static String m_sViewClassPath = null;
    private static String m_sUserLobsPath = null;
    private static String m_sViewSrcPath = null;
    private static String m_sAdminConfigStr = null;
    private static boolean m_sbXSLDebug = false;
    private static boolean m_sbUseServletPrefix = false;

    // configuration file for admin gui
    private static String m_sPageDataFile = null;
    /**
     * True for any nonzero integer in com.allavan.debug.assert; false for 0, for a non-numeric
     * value, or when the load stops before that key.
     */
    private static boolean m_sbAssert = false;

    // naming configuration file
    private static String m_sClusterName = null;
    private static String m_sServerName = null;
    private static String m_sORBRef = null;
    /**
     * After the naming keys are read this is only ever "Random" or "MinimumLoad".
     */
    private static String m_sLBPolicy = null;
    private static String m_sContextFactory = null;
    private static String m_sProviderURL = null;
    private static String m_sSelfRegURL = null;
    private static String m_sCurrencyRefreshDuration = null;

    // status
    private static boolean m_sbInitialized = false;

    // Data Dictionary granularity
    private static boolean m_ddRealtime = false;

    // Admin stuff
    private static String m_sRWPages = null;
    private static String m_sRWViewRootPath = null;
    private static String m_sRWClassRootPath = null;
    private static String m_sIntlPath = null;
    private static String m_sJNDIServerURL = null;
    private static String m_sRWAppServerBeans = null;
    private static String m_sMarketMakerBeans = null;
    private static String m_sMKSHAREDPATH = null;
    private static String m_sRWBasePath = null;
    private static String m_sRWOrgDefault = null;
    private static String m_sRWDocRootPath = null;
    private static String m_sRWISConfigPath = null;
    private static String m_sRWDeflectPage = null;
    private static String m_sRWLogoutPage = null;
    private static String m_sRWLoginPage = null;
    private static String m_sRWCatalogConfigPath = null;
    private static String m_sRWCSS = null;
    private static String m_sRWAuthClass = null;
    private static String m_sRWImages = null;
    private static String m_sRWJSLib = null;
    private static String m_sRWServlets = null;
    private static String m_sRWUserLobsFilePath = null;
    private static String m_sImportDataPath = null;
    private static String m_sWebserver = null;
    private static String m_sOS = null;
    private static String m_sRWReports = null;
    private static String m_sRWAttachments = null;
    private static String m_sRWPageSetup = null;
    private static String m_sMKAuctionSitesPath = null;
    private static String m_sRWAuctionSite = null;
    private static String m_sRWHelp = null;
    /**
     * Read from the admin.RWHOME key and kept apart from m_sRWHome, which is resolved from
     * com.allavan.home.
     */
    private static String m_sRWHOME = null;
    private static String m_sRWUserLobs = null;
    private static String m_sRWImportLogs = null;
    private static String m_sRegistryLocation1 = null;
    private static String m_sLDAPAuthServers = null;
    private static String m_sLDAPBaseDn = null;
    private static String m_sLDAPAdminDn = null;
    private static String m_sLDAPAdminPassword = null;
    private static String m_sLDAPFlatStructure = null;

    /**
     * Set only when com.allavan.catalog.distsearch is "true" in any letter case.
     */
    private static boolean m_catalogDistSearchOn = false;
    /**
     * Stays 0 if the load stops at or before the point where the bmkcache key is parsed.
     */
    private static int m_sCatBmkCache = 0;

    static {
        // One try covers the whole load, so the first missing required key or unparsable number
        // ends it. Fields already assigned keep their values, and later ones keep their start
        // values.
        try {
            // getBundle resolves config.rwwebclient through the class loader. If it cannot be
            // found, MissingResourceException goes straight to the outer catch before any field is
            // set.
            m_sConfig = (PropertyResourceBundle)ResourceBundle.getBundle("config.rwwebclient");
            // RWHome
            m_sRWHome = System.getProperty("com.allavan.home");
            // A system property that is already set takes precedence over the bundle, and in that
            // case the bundle key is never read.
            if (m_sRWHome == null) {
                try {
                    m_sRWHome = m_sConfig.getString("com.allavan.home");
                    // Publishing the bundle value as a system property lets other code that reads
                    // com.allavan.home see the same home directory.
                    System.setProperty("com.allavan.home",m_sRWHome);
                } catch (MissingResourceException e) {
                    // set a default
                    m_sRWHome = new StringBuffer(String.valueOf(File.separator)).append("Allavan").toString();
                    // Example: on Unix the default is "/Allavan", on Windows "\Allavan". The
                    // default is only printed, not written back to the system property, unlike the
                    // bundle value above.
                    System.out.println(new StringBuffer("Missing key com.allavan.home: defaulting to ").append(m_sRWHome).toString());
                }
            }

            // Log Path
            m_sLogPath = System.getProperty("com.allavan.log.path");
            if (m_sLogPath == null) {
                try {
                    m_sLogPath = m_sConfig.getString("com.allavan.log.path");
                    // Same precedence as the home: the system property first, then the bundle key,
                    // which is then also published as a system property.
                    System.setProperty("com.allavan.log.path",m_sLogPath);
                } catch (MissingResourceException e) {
                    // The fallback is built from the home resolved above, so the home must be
                    // resolved first; for example, home "/Allavan" gives "/Allavan/log".
                    m_sLogPath = new StringBuffer(String.valueOf(m_sRWHome)).append(File.separator).append("log").toString();
                    System.out.println(new StringBuffer("Missing key com.allavan.log.path : defaulting to ").append(m_sLogPath).toString());
                }
            }

            // naming properties
            m_sClusterName = m_sConfig.getString("com.allavan.naming.cluster.name");
            // These naming keys, unlike the home and the log path, have no fallback, so a missing
            // one aborts everything after it.
            m_sServerName = m_sConfig.getString("com.allavan.naming.server.name");
            m_sORBRef = m_sConfig.getString("com.allavan.naming.orbref");
            m_sProviderURL = m_sConfig.getString("com.allavan.naming.providerurl");
            m_sContextFactory=m_sConfig.getString("com.allavan.naming.factory");
            m_sLBPolicy = m_sConfig.getString("com.allavan.naming.loadbalance.policy");
            // A blank or whitespace-only value falls back to Random.
            if (m_sLBPolicy == null || m_sLBPolicy.trim().length() == 0) {
                m_sLBPolicy="Random";
            }
            // The match is case-sensitive, so values such as "minimumload" or "RoundRobin" both
            // end up as Random.
            if (!m_sLBPolicy.equals("Random") &&
            		!m_sLBPolicy.equals("MinimumLoad")) {
            	m_sLBPolicy="Random";
            	System.out.println("Random....");
            }

            // debug assert
            String strAsserts = m_sConfig.getString("com.allavan.debug.assert");
            // The key itself is required, because its lookup sits outside this try; only a
            // non-numeric value is caught here, and it turns asserts off.
            try {
                // Example: "0" gives false, "1" or "-5" gives true, and "yes" throws
                // NumberFormatException and gives false.
                int     asserts = Integer.parseInt(strAsserts);
                if(asserts == 0) {
                    m_sbAssert = false;
                }
                else {
                    m_sbAssert = true;
                }
            } catch (Exception e) {
                m_sbAssert = false;
            }

            // datadictionary properties
            String dd = m_sConfig.getString("com.allavan.txnserver.metadata.DataDictionaryExImpl.Realtime");
            // Only "true" in any letter case turns realtime on; values such as "false", "1" or
            // blank leave it false. The key must still exist, or the load stops.
            if (dd != null && dd.trim().length() != 0) {
                if (dd.equalsIgnoreCase("true"))
                    m_ddRealtime = true;
            }

            // catalog distributed search
            String distSearch = m_sConfig.getString("com.allavan.catalog.distsearch");
            // Same rule as the realtime flag: only a case-insensitive "true" enables it, and a
            // missing key aborts the load.
            if (distSearch != null && distSearch.trim().length() != 0) {
                if (distSearch.equalsIgnoreCase("true"))
                    m_catalogDistSearchOn = true;
            }

            // xsl debug flag (optional; a missing key leaves it off)
            try{
                String strXSLDebug = m_sConfig.getString("XSLDebug");
                if(strXSLDebug!=null && strXSLDebug.equalsIgnoreCase("true")) {
                    m_sbXSLDebug = true;
                }
            } catch (Exception e) {
            }

            // servlet prefix flag
            String strUseServletPrefix = m_sConfig.getString("UseServletPrefix");
            // Unlike XSLDebug, this lookup is outside any inner try, so a missing UseServletPrefix
            // key aborts the rest of the load.
            if(strUseServletPrefix != null && strUseServletPrefix.equalsIgnoreCase("true")) {
                m_sbUseServletPrefix = true;
            }
            // Path stuff
            m_sStyleSheetPath =
                new StringBuffer(String.valueOf(m_sRWHome)).append(java.io.File.separator)
                .append("webdriver")
                .append(java.io.File.separator)
                .append("xsl")
                .toString();
            // The backslash replace applies to the home only, and the suffix is always
            // slash-separated; for example, home "C:\Allavan" gives
            // "C:/Allavan/webdriver/xsl-localized".
            m_sLocStyleSheetPath =
                new StringBuffer(String.valueOf(m_sRWHome.replace('\\', '/')))
                .append("/webdriver")
                .append("/xsl-localized")
                .toString();
            // Example: home "/Allavan" gives "/Allavan/auxiliary/classes/config/webdriver/xml".
            // m_sPageDataFile below is built on this path, so this assignment must come first.
            m_sXMLPath =
                new StringBuffer(String.valueOf(m_sRWHome)).append(java.io.File.separator)
                .append("auxiliary")
                .append(java.io.File.separator)
                .append("classes")
                .append(java.io.File.separator)
                .append("config")
                .append(java.io.File.separator)
                .append("webdriver")
                .append(java.io.File.separator)
                .append("xml")
                .toString();
            // Example: home "/Allavan" gives "/Allavan/webdriver/view", using the platform
            // separator.
            m_sViewSrcPath =
                new StringBuffer(String.valueOf(m_sRWHome)).append(java.io.File.separator)
                .append("webdriver")
                .append(java.io.File.separator)
                .append("view")
                .toString();
            // These webdriver keys and the admin keys below are stored exactly as read, with no
            // trimming or defaults.
            m_sSharedPath = m_sConfig.getString("com.allavan.webdriver.shared.path");
            m_sDocRootPath = m_sConfig.getString("com.allavan.webdriver.docroot.path");
            m_sViewClassPath = m_sConfig.getString("com.allavan.webdriver.view.class.path");
            m_sUserLobsPath = m_sConfig.getString("com.allavan.webdriver.userlobs.path");
            m_sAdminConfigStr = m_sConfig.getString("com.allavan.webdriver.admin.config");
            // admin paths
            m_sPageDataFile =
                new StringBuffer(String.valueOf(m_sXMLPath)).append(java.io.File.separator)
                .append(m_sConfig.getString("com.allavan.webdriver.admin.pagedatafile"))
                .toString();
            m_sRWPages = m_sConfig.getString("com.allavan.webdriver.admin.RWPages");
            m_sRWViewRootPath = m_sConfig.getString("com.allavan.webdriver.admin.RWViewRootPath");
            m_sRWClassRootPath = m_sConfig.getString("com.allavan.webdriver.admin.RWClassRootPath");
            m_sIntlPath = m_sConfig.getString("com.allavan.webdriver.admin.IntlPath");
            m_sJNDIServerURL = m_sConfig.getString("com.allavan.webdriver.admin.JNDIServerURL");
            m_sRWAppServerBeans = m_sConfig.getString("com.allavan.webdriver.admin.RWAppServerBeans");
            m_sMarketMakerBeans = m_sConfig.getString("com.allavan.webdriver.admin.MarketMakerBeans");
            m_sMKSHAREDPATH = m_sConfig.getString("com.allavan.webdriver.admin.MKSHAREDPATH");
            m_sRWBasePath = m_sConfig.getString("com.allavan.webdriver.admin.RWBasePath");
            m_sRWOrgDefault = m_sConfig.getString("com.allavan.webdriver.admin.RWOrgDefault");
            m_sRWDocRootPath = m_sConfig.getString("com.allavan.webdriver.admin.RWDocRootPath");
            m_sRWISConfigPath = m_sConfig.getString("com.allavan.webdriver.admin.RWISConfigPath");
            m_sRWDeflectPage = m_sConfig.getString("com.allavan.webdriver.admin.RWDeflectPage");
            m_sRWLogoutPage = m_sConfig.getString("com.allavan.webdriver.admin.RWLogoutPage");
            m_sRWLoginPage = m_sConfig.getString("com.allavan.webdriver.admin.RWLoginPage");
            m_sRWCatalogConfigPath = m_sConfig.getString("com.allavan.webdriver.admin.RWCatalogConfigPath");
            m_sRWCSS = m_sConfig.getString("com.allavan.webdriver.admin.RWCSS");
            m_sRWAuthClass = m_sConfig.getString("com.allavan.webdriver.admin.RWAuthClass");
            m_sRWImages = m_sConfig.getString("com.allavan.webdriver.admin.RWImages");
            m_sRWJSLib = m_sConfig.getString("com.allavan.webdriver.admin.RWJSLib");
            m_sRWServlets = m_sConfig.getString("com.allavan.webdriver.admin.RWServlets");
            m_sRWUserLobsFilePath = m_sConfig.getString("com.allavan.webdriver.admin.RWUserLobsFilePath");
            m_sImportDataPath = m_sConfig.getString("com.allavan.webdriver.admin.ImportDataPath");
            m_sRWReports = m_sConfig.getString("com.allavan.webdriver.admin.RWReports");
            m_sRWAttachments = m_sConfig.getString("com.allavan.webdriver.admin.RWAttachments");
            m_sRWImportLogs = m_sConfig.getString("com.allavan.webdriver.admin.RWImportLogs");
            m_sRWPageSetup = m_sConfig.getString("com.allavan.webdriver.admin.RWPageSetup");
            m_sMKAuctionSitesPath = m_sConfig.getString("com.allavan.webdriver.admin.MKAuctionSitesPath");
            m_sRWAuctionSite = m_sConfig.getString("com.allavan.webdriver.admin.RWAuctionSite");
            m_sRWHelp = m_sConfig.getString("com.allavan.webdriver.admin.RWHelp");
            m_sRWHOME = m_sConfig.getString("com.allavan.webdriver.admin.RWHOME");
            m_sRegistryLocation1 = m_sConfig.getString("com.allavan.webdriver.admin.RegistryLocation1");
            m_sLDAPAuthServers = m_sConfig.getString("com.allavan.webdriver.admin.LDAPAuthServers");
            m_sLDAPBaseDn = m_sConfig.getString("com.allavan.webdriver.admin.LDAPBaseDn");
            m_sLDAPAdminDn = m_sConfig.getString("com.allavan.webdriver.admin.LDAPAdminDn");
            m_sLDAPAdminPassword = m_sConfig.getString("com.allavan.webdriver.admin.LDAPAdminPassword");
            m_sLDAPFlatStructure = m_sConfig.getString("com.allavan.webdriver.admin.LDAPFlatStructure");
            m_sRWUserLobs = m_sConfig.getString("com.allavan.webdriver.admin.RWUserLobs");
            // parseInt throws NumberFormatException on a blank or non-numeric value. That ends the
            // load here, leaving SelfRegURL, the webserver and OS values and the three system
            // properties below unset.
            m_sCatBmkCache = Integer.parseInt(m_sConfig.getString("com.allavan.catalog.bmkcache"));
            // end admin paths
            m_sSelfRegURL = m_sConfig.getString("com.allavan.webdriver.admin.SelfRegURL");
            
            // A blank value falls back to APACHE.
            m_sWebserver = m_sConfig.getString("com.allavan.webserver");
            if (m_sWebserver == null || m_sWebserver.trim().length() == 0) 
            	m_sWebserver = "APACHE";
            
            // A blank value falls back to ENGLISH.
            m_sOS = m_sConfig.getString("com.allavan.operatingsystem");
            if (m_sOS == null || m_sOS.trim().length() == 0) 
            	m_sOS = "ENGLISH";
            
            // init allavan logger
            System.setProperty( "com.allavan.log.configfile",
                                "config.rwwebclient");

            // init allavan debug
            System.setProperty( "com.allavan.debug.configfile",
                                "config.rwwebclient");

            // init allavan naming
            System.setProperty( "com.allavan.naming.configfile",
                                "config.rwwebclient");

            // done
            m_sbInitialized=true;
        } catch (Exception e)  {
            // The class still finishes loading after this message, so callers learn of the failure
            // only through isInitialized returning false. Only e.getMessage() is printed, with no
            // stack trace.
            System.out.println(new StringBuffer("Fatal Error :: Caught exception while intializing webdriver property manager...").append(e.getMessage()).toString());
        }
    }

    /**
     * m_sAdminConfigStr Getter
     * @return String
     */
    public static String getAdminConfigStr() {
        return m_sAdminConfigStr;
    }
    /**
     * Get Cluster Name
     * @return java.lang.String
     */
    public static String getClusterName() {
        return m_sClusterName;
    }
    /**
     * Get Context Factory
     * @return java.lang.String
     */
    public static String getContextFactory() {
        return m_sContextFactory;
    }
    /**
     * m_sDocRootPath Getter
     * @return String
     */
    public static String getDocRootPath() {
        return m_sDocRootPath;
    }
    /**
     * Gets the importDataPath
     * @return Returns a String
     */
    public static String getImportDataPath() {
        return m_sImportDataPath;
    }
    /**
     * Get IntlPath
     * @return java.lang.String
     */
    public static String getIntlPath() {
        return m_sIntlPath;
    }
    /**
     * Get JNDIServerURL
     * @return java.lang.String
     */
    public static String getJNDIServerURL() {
        return m_sJNDIServerURL;
    }
    /**
     * Get LDAPAdminDn
     * @return java.lang.String
     */
    public static String getLDAPAdminDn() {
        return m_sLDAPAdminDn;
    }

    /**
     * Get LDAPAdminPassword
     * @return java.lang.String
     */
    public static String getLDAPAdminPassword() {
        return m_sLDAPAdminPassword;
    }

    /**
     * Get LDAPAuthServers
     * @return java.lang.String
     */
    public static String getLDAPAuthServers() {
        return m_sLDAPAuthServers;
    }

    /**
     * Get LDAPBaseDn
     * @return java.lang.String
     */
    public static String getLDAPBaseDn() {
        return m_sLDAPBaseDn;
    }

    /**
     * Get Flat Structure of dn string.
     * @return java.lang.String
     */
    public static String getLDAPFlatStructure() {
        return m_sLDAPFlatStructure;
    }
    /**
     * Get Load Balance Policy
     * @return java.lang.String
     */
    public static String getLoadBalancePolicy() {
    	// Returns "Random" or "MinimumLoad", or null if the load stopped before the naming keys.
    	return m_sLBPolicy;
    }
    /**
     * Get StylesheetLocalizedPath
     * @return java.lang.String
     */
    public static String getLocStylesheetPath() {
        // Unlike getStylesheetPath, this value uses forward slashes even on Windows.
        return m_sLocStyleSheetPath;
    }
    /**
     * Get MKAuctionSitesPath
     * @return java.lang.String
     */
    public static String getMKAuctionSitesPath() {
        return m_sMKAuctionSitesPath;
    }
    /**
     * Get MKSHAREDPATH (same as the shared path)
     * @return java.lang.String
     */
    public static String getMKSHAREDPATH() {
        return getSharedPath();
    }
    /**
     * Get MarketMakerBeans
     * @return java.lang.String
     */
    public static String getMarketMakerBeans() {
        return m_sMarketMakerBeans;
    }
    /**
     * Get ORB Reference
     * @return java.lang.String
     */
    public static String getORBRef() {
        return m_sORBRef;
    }
    /**
     * Get Operating System
     * @return java.lang.String
     */
    public static String getOperatingSystem() {
        // Returns ENGLISH when the key is blank, or null if the load stopped before this key.
        return m_sOS;
    }
    /**
     * m_sPageDataFile Getter
     * @return String
     */
    public static String getPageDataFile() {
        // Returns the XML config directory joined with the value of the admin.pagedatafile key,
        // for example "/Allavan/auxiliary/classes/config/webdriver/xml/" followed by that value.
        return m_sPageDataFile;
    }
    /**
     * Get ProviderURL
     * @return java.lang.String
     */
    public static String getProviderURL() {
        return m_sProviderURL;
    }
    /**
     * Get RWAppServerBeans
     * @return java.lang.String
     */
    public static String getRWAppServerBeans() {
        return m_sRWAppServerBeans;
    }
    /**
     * Get RWAttachments
     * @return java.lang.String
     */
    public static String getRWAttachments() {
        return m_sRWAttachments;
    }
    /**
     * Get RWAuctionSite
     * @return java.lang.String
     */
    public static String getRWAuctionSite() {
        return m_sRWAuctionSite;
    }
    /**
     * Get RWAuthClass
     * @return java.lang.String
     */
    public static String getRWAuthClass() {
        return m_sRWAuthClass;
    }
    /**
     * Get RWBasePath
     * @return java.lang.String
     */
    public static String getRWBasePath() {
        return m_sRWBasePath;
    }
    /**
     * Get RWCSS
     * @return java.lang.String
     */
    public static String getRWCSS() {
        return m_sRWCSS;
    }
    /**
     * Get RWCatalogConfigPath
     * @return java.lang.String
     */
    public static String getRWCatalogConfigPath() {
        return m_sRWCatalogConfigPath;
    }
    /**
     * Get RWClassRootPath
     * @return java.lang.String
     */
    public static String getRWClassRootPath() {
        return m_sRWClassRootPath;
    }
 	/**
 	 * Returns the admin.RWDeflectPage value as read, or null if the load stopped before that key.
 	 */
 	public static String getRWDeflectPage() {
        return m_sRWDeflectPage;
    }
    /**
     * Get RWDocRootPath
     * @return java.lang.String
     */
    public static String getRWDocRootPath() {
        return m_sRWDocRootPath;
    }
    /**
     * m_sRWHOME Getter
     * @return String
     */
    public static String getRWHOME() {
        // Comes from the admin.RWHOME key. getRWHome below returns the resolved com.allavan.home
        // instead, and the two can differ.
        return m_sRWHOME;
    }
    /**
     * Get RWHelp
     * @return java.lang.String
     */
    public static String getRWHelp() {
        return m_sRWHelp;
    }
    /**
     * m_sRWHome Getter
     * @return String
     */
    public static String getRWHome() {
        // Resolved before any required key is read, so it is non-null whenever the bundle itself
        // loaded.
        return m_sRWHome;
    }
    /**
     * Get RWISConfigPath
     * @return java.lang.String
     */
    public static String getRWISConfigPath() {
        return m_sRWISConfigPath;
    }
    /**
     * Get RWImages
     * @return java.lang.String
     */
    public static String getRWImages() {
        return m_sRWImages;
    }
    /**
     * Get RWImportLogs
     * @return java.lang.String
     */
    public static String getRWImportLogs() {
        return m_sRWImportLogs;
    }
    /**
     * Get RWJSLib
     * @return java.lang.String
     */
    public static String getRWJSLib() {
        return m_sRWJSLib;
    }
    /**
     * Get RWLoginPage
     * @return java.lang.String
     */
    public static String getRWLoginPage() {
        return m_sRWLoginPage;
    }
    /**
     * Get RWLogoutPage
     * @return java.lang.String
     */
    public static String getRWLogoutPage() {
        return m_sRWLogoutPage;
    }
    /**
     * Get RWOrgDefault
     * @return java.lang.String
     */
    public static String getRWOrgDefault() {
        return m_sRWOrgDefault;
    }
    /**
     * Get RWPageSetup
     * @return java.lang.String
     */
    public static String getRWPageSetup() {
        return m_sRWPageSetup;
    }
    /**
     * m_sRWPages Getter
     * @return String
     */
    public static String getRWPages() {
        return m_sRWPages;
    }
    /**
     * Get RWReports
     * @return java.lang.String
     */
    public static String getRWReports() {
        return m_sRWReports;
    }
    /**
     * Get RWServlets
     * @return java.lang.String
     */
    public static String getRWServlets() {
        return m_sRWServlets;
    }
    /**
     * Get RWUserLobs
     * @return java.lang.String
     */
    public static String getRWUserLobs() {
        return m_sRWUserLobs;
    }
    /**
     * Get RWUserLobsFilePath
     * @return java.lang.String
     */
    public static String getRWUserLobsFilePath() {
        return m_sRWUserLobsFilePath;
    }
    /**
     * Get RWViewRootPath
     * @return java.lang.String
     */
    public static String getRWViewRootPath() {
        return m_sRWViewRootPath;
    }
    /**
     * Get RegistryLocation1
     * @return java.lang.String
     */
    public static String getRegistryLocation1() {
        return m_sRegistryLocation1;
    }
    /**
     * Gets the selfRegURL
     * @return Returns a String
     */
    public static String getSelfRegURL() {
        return m_sSelfRegURL;
    }
    /**
     * Get Server Name
     * @return java.lang.String
     */
    public static String getServerName() {
        return m_sServerName;
    }
    /**
     * m_sSharedPath Getter
     * @return String
     */
    public static String getSharedPath() {
        return m_sSharedPath;
    }
    /**
     * Looks up a key in the webclient configuration.
     *
     * @return the value, or null if it cannot be read
     */
    public static String getString(String key) {
        try {
            // A missing key makes getString throw MissingResourceException. A bundle that failed
            // to load leaves m_sConfig null, so the call throws NullPointerException instead. Both
            // are caught below.
            return m_sConfig.getString(key);
        } catch (Exception e)  {
            System.out.println(new StringBuffer(
                                   "Error while trying to retrieve property ").append(key).append(" from file ").append("config.rwwebclient").toString());
            System.out.println(new StringBuffer("Error :: Caught exception while intializing webdriver property manager...").append(e.getMessage()).toString());
        }
        // Null therefore means either a missing key or no bundle, and callers cannot tell which
        // from the return value alone.
        return null;
    }
    /**
     * m_sStyleSheetPath Getter
     * @return String
     */
    public static String getStylesheetPath() {
        // Built with the platform separator, for example "/Allavan/webdriver/xsl" on Unix.
        return m_sStyleSheetPath;
    }
    /**
     * m_sbUseServletPrefix Getter
     * @return boolean
     */
    public static boolean getUseServletPrefix() {
        // True only when UseServletPrefix was "true" in any letter case.
        return m_sbUseServletPrefix;
    }
    /**
     * User lobs path; returns the view source path
     * @return String
     */
    public static String getUserLobsPath() {
        return m_sViewSrcPath;
    }
    /**
     * m_sViewClassPath Getter
     * @return String
     */
    public static String getViewClassPath() {
        return m_sViewClassPath;
    }
    /**
     * Get the ViewSrcPath
     * @return java.lang.String
     */
    public static String getViewSrcPath() {
        return m_sViewSrcPath;
    }
    /**
     * m_sConfig Getter
     * @return PropertyResourceBundle
     */
    public static PropertyResourceBundle getWebClientConfig() {
        // Null if getBundle failed in the static block.
        return m_sConfig;
    }
    /**
     * m_sLogPath Getter
     * @return String
     */
    public static String getWebClientLogPath() {
        // Returns the home plus "log" only when neither the system property nor the bundle key was
        // set.
        return m_sLogPath;
    }
    /**
     * m_sWebserver Getter
     * @return String
     */
    public static String getWebServer() {
        // Returns APACHE when the key is blank, or null if the load stopped before this key.
        return m_sWebserver;
    }
    /**
     * m_sXMLPath Getter
     * @return String
     */
    public static String getXMLPath() {
        return m_sXMLPath;
    }
    /**
     * m_sbXSLDebug Getter
     * @return boolean
     */
    public static boolean getXSLDebug() {
        // False unless XSLDebug is present and equals "true" ignoring case.
        return m_sbXSLDebug;
    }
    /**
     * Assert Method.
     *
     * @return boolean
     */
    public static boolean isAssert() {
        // True for any nonzero integer value; false for 0, for non-numeric text, or when the load
        // stopped earlier.
        return m_sbAssert;
    }
    /**
     * m_sbInitialized Getter
     * @return boolean
     */
    public static boolean isInitialized() {
        // True only if the static block ran to its last step without an exception. Check this
        // before trusting the other getters, which return null, false or 0 for any setting the
        // load never reached.
        return m_sbInitialized;
    }
    /**
     * Parsed from com.allavan.catalog.bmkcache; returns 0 when the load stopped before that key or
     * failed to parse it.
     */
    public static int getCatalogBmkCache() {
        return m_sCatBmkCache;
    }
    
    /**
     * True only when the DataDictionaryExImpl.Realtime key is "true" ignoring case.
     */
    public static boolean getDDRealtime() {
        return m_ddRealtime;
    }
    /**
     * True only when com.allavan.catalog.distsearch is "true" ignoring case.
     */
    public static boolean getCatalogDistSearch() {
        return m_catalogDistSearchOn;
    }
}
