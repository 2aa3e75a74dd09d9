/*
 * Loads the server configuration once, when the class is first used, from the resource bundle
 * named config.rwserver, and exposes the values through static getters. The home and log
 * directories come from JVM system properties first, then from the bundle, then from computed
 * defaults. The stylesheet, XML, DTD and password-file paths are built from the home directory.
 * Most keys are read without a local guard, so one absent key ends loading early: later fields
 * keep their declared defaults and isInitialized reports false. Keys carrying the startup-class
 * prefix are collected into a table that maps each class name to its parsed arguments.
 */
package com.allavan.rfc.utils;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Reads the server startup property values from the property file.
 * The class provides the get methods.
 * 
 */

public class RWServerPropertyManager
{
  // member variables
  static private PropertyResourceBundle m_sConfig = null;
  /**
   * Resolved from the com.allavan.home system property, then the bundle, then File.separator plus
   * Allavan. It is also the base of the derived paths.
   */
  static private String m_sRWHome = null;
  static private String m_sLogPath = null;
  static private String m_sStyleSheetPath = null;
  static private String m_sLocStyleSheetPath = null;
  static private String m_sXMLPath = null;
  static private String m_sDTDPath = null;
  static private String m_sQueueConfigName = null;
  static private String m_sDocflowConfigFileName = null;
  static private String m_sDocflowTemplateFileName = null;
  static private String m_sDocflowOutboundQueueName = null;
  static private String m_sWorkflowQueueName = null;
  static private String m_sWorkflowImmediateAction = null;
  static private String m_sWorkflowBaseURL = null;
  static private String m_sCCValidateClass = null;
  static private String m_sCCValidateMethod = null;
  /**
   * Set by integer parsing in the initializer, as are tokenization and batch commit: any nonzero
   * number gives true, while zero, non-numeric text or a failed load give false.
   */
  static private boolean m_sbAssert = false;
  static private boolean m_sbTokenization = false;
  /**
   * Starts true and becomes false only for the exact, case-sensitive value OFF.
   */
  static private boolean m_sbAlert = true;
  static private boolean m_sbBatchCommit = false;

  static private String m_sClusterName = null;
  static private String m_sServerName = null;
  static private String m_sORBRef = null;
  static private String m_sLBPolicy = null;
  static private String m_sContextFactory = null;
  static private String m_sProviderURL = null;
  /**
   * Kept at 1800 when the configured value is not an integer or loading stopped early. The range
   * is not checked.
   */
  static private int m_siMaxSessionIdleTime = 1800;
  /**
   * Kept at 300 under the same conditions as the idle time above.
   */
  static private int m_siSessionTOInterval = 300;

  static private String m_sAuthModuleClass = null;
  static private String m_sToolkitAuthModuleClass = null;
  static private String m_sAuthPasswordFile = null;
  static private String m_sToolkitLdapAuthServers = null;
  static private String m_sToolkitLdapBaseDn = null;
  static private String m_sToolkitLdapAdminDn = null;
  static private String m_sToolkitLdapAdminPassword = null;
  static private String m_sToolkitLdapFlatStructure = null;

  static private String m_sCurrencyRefreshDuration = null;

  static private String m_sDBName = null;

  static private String m_sQueueConfigFile = null;

  static private String m_sJMSProviderURL = null;
  
  static private String m_sEServicesHome = null;
  
  static private String m_sPaymentMethodName = null;
  
  static private String m_sAlertConfigFile = null;
  static private String m_sAlertQueueName = null;
  static private String m_sAlertWakeupTime = null;

  /**
   * Set true only as the last step of the initializer's try block, so it stays false whenever any
   * read before it threw.
   */
  static private boolean m_sbInitialized = false;

  /**
   * True only when the DataDictionaryExImpl.Realtime key holds true in any letter case.
   */
  static private boolean m_ddRealtime = false;

  // startup classes and their arguments
  static private HashMap m_sStartupTable = new HashMap();
  /**
   * Any bundle key containing this text anywhere is a startup-class entry, and its value is the
   * class name.
   */
  static private String STARTUP_PREFIX_STRING = "com.allavan.server.startupClasses";
  static private String STARTUP_ARGS = "startupArgs";
  /**
   * The first occurrence of this text in such a key is replaced by STARTUP_ARGS to form the
   * matching arguments key.
   */
  static private String STARTUP_CLASS = "startupClasses";
  /**
   * Separates name=value pairs in an arguments string. getArguments uses it together with
   * NAME_VALUE_DELIM.
   */
  static private String ARGS_DELIMITER = ";";
  static private String NAME_VALUE_DELIM = "=";
  /**
   * Public and non-final. Assigned after the initializer's try/catch from the debugenabled key,
   * and false if that key was never reached.
   */
  public static boolean debugEnabled = false;

  /**
   * All three naming settings become empty strings together if any of the three keys is missing.
   */
  static private String m_namingService = null;
  static private String m_securityPrincipal = null;
  static private String m_securityCredential = null;

  private static final String NAMING_SERVICE = "com.allavan.naming.namingservice";
  private static final String SECURITY_PRINCIPAL = "com.allavan.naming.securityprincipal";
  private static final String SECURITY_CREDENTIAL = "com.allavan.naming.securitycredential";

  /**
   * True only when com.allavan.workflow.async holds true in any letter case.
   */
  static private boolean m_sAsyncWorkflow = false;

  /**
   * Get properties from the configration file
   */

  static
  {
    String debugFlag = null;
    try
    {
      // If the bundle cannot be found, getBundle throws and nothing below it in the try block
      // runs. The getters then return declared defaults, with null for the bundle itself.
      m_sConfig = (PropertyResourceBundle) ResourceBundle.getBundle("config.rwserver");

      // A JVM system property takes precedence over the bundle.
      m_sRWHome = System.getProperty("com.allavan.home");
      if (m_sRWHome == null)
      {
        try
        {
          m_sRWHome = m_sConfig.getString("com.allavan.home");
          // Copies the bundle value into the system property, so other readers of com.allavan.home
          // see the same directory. The computed default below is not copied.
          System.setProperty("com.allavan.home", m_sRWHome);
        }
        catch (MissingResourceException e)
        {
          m_sRWHome = new StringBuffer(File.separator).append("Allavan").toString();
        }
      }

      m_sLogPath = System.getProperty("com.allavan.log.path");
      if (m_sLogPath == null)
      {
        try
        {
          m_sLogPath = m_sConfig.getString("com.allavan.log.path");
          System.setProperty("com.allavan.log.path", m_sLogPath);
        }
        catch (MissingResourceException e)
        {
          // Depends on m_sRWHome being resolved first; for example, home /Allavan gives
          // /Allavan/log.
          m_sLogPath = new StringBuffer(m_sRWHome).append(File.separator).append("log").toString();
        }
      }

      // From here on, each getString without its own try throws MissingResourceException for an
      // absent key. That jumps to the outer catch and leaves every later field at its default.
      m_sJMSProviderURL = m_sConfig.getString("com.allavan.server.jms.provider.url");
      m_sQueueConfigName = m_sConfig.getString("com.allavan.server.queue.configfile");
      m_sDocflowConfigFileName = m_sConfig.getString("com.allavan.docflow.configfile");
      m_sDocflowTemplateFileName = m_sConfig.getString("com.allavan.docflow.templatefile");
      m_sDocflowOutboundQueueName = m_sConfig.getString("com.allavan.docflow.outbound.queuename");
      m_sWorkflowQueueName = m_sConfig.getString("com.allavan.workflow.queuename");
      m_sWorkflowImmediateAction = m_sConfig.getString("com.allavan.workflow.immediateaction");
      m_sWorkflowBaseURL = m_sConfig.getString("com.allavan.workflow.email.baseurl");

      m_sCCValidateClass = m_sConfig.getString("com.allavan.txnserver.purchasing.ChargeDist.validateClass");
      m_sCCValidateMethod = m_sConfig.getString("com.allavan.txnserver.purchasing.ChargeDist.validateMethod");

      m_sClusterName = m_sConfig.getString("com.allavan.naming.cluster.name");
      m_sServerName = m_sConfig.getString("com.allavan.naming.server.name");
      m_sORBRef = m_sConfig.getString("com.allavan.naming.orbref");
      m_sProviderURL = m_sConfig.getString("com.allavan.naming.providerurl");
      m_sContextFactory = m_sConfig.getString("com.allavan.naming.factory");
      m_sLBPolicy = m_sConfig.getString("com.allavan.naming.loadbalance.policy");

      m_sToolkitAuthModuleClass = m_sConfig.getString("com.allavan.toolkit.authmoduleclass");
      // Only the two named module classes pull extra keys. The basic module needs a password file,
      // the LDAP module needs five LDAP keys, and any other class leaves all six fields null.
      if (m_sToolkitAuthModuleClass.equals("com.allavan.txnserver.toolkit.auth.ToolkitBasicAuthModule"))
      {
        m_sAuthPasswordFile = m_sConfig.getString("com.allavan.toolkit.authpasswordfile");
      }
      else if (m_sToolkitAuthModuleClass.equals("com.allavan.txnserver.toolkit.auth.ToolkitLDAPAuthModule"))
      {
        m_sToolkitLdapAuthServers = m_sConfig.getString("com.allavan.toolkit.ldap.authServers");
        m_sToolkitLdapBaseDn = m_sConfig.getString("com.allavan.toolkit.ldap.baseDn");
        m_sToolkitLdapAdminDn = m_sConfig.getString("com.allavan.toolkit.ldap.adminDn");
        m_sToolkitLdapAdminPassword = m_sConfig.getString("com.allavan.toolkit.ldap.adminPassword");
        m_sToolkitLdapFlatStructure = m_sConfig.getString("com.allavan.toolkit.ldap.flatStructure");
      }

      try
      {
        // Optional: an absent key is ignored, and getAuthModuleClass then returns null.
        m_sAuthModuleClass = m_sConfig.getString("com.allavan.auth.adminModule");
      }
      catch (Exception ex)
      {
        ;//ignore
      }

      if (m_sLBPolicy == null || m_sLBPolicy.trim().length() == 0)
      {
        m_sLBPolicy = "Random";
      }
      // The comparison is case-sensitive, so for example minimumload or RoundRobin is replaced by
      // Random.
      if (!m_sLBPolicy.equals("Random") && !m_sLBPolicy.equals("MinimumLoad"))
      {
        m_sLBPolicy = "Random";
      }

      m_sDBName = m_sConfig.getString("com.allavan.server.dbname");
      if (m_sDBName == null || m_sDBName.trim().length() == 0)
      {
        m_sDBName = "ORACLE";
      }
      // Works like the policy check: an unknown name, such as oracle in lower case, becomes
      // ORACLE.
      if (!m_sDBName.equals("ORACLE") && !m_sDBName.equals("SQLSERVER") && !m_sDBName.equals("DB2"))
      {
        m_sDBName = "ORACLE";
      }

      m_sEServicesHome = m_sConfig.getString("com.allavan.eservices.EServicesHome");
      m_sPaymentMethodName = m_sConfig.getString("com.allavan.eservices.payment.methodname");

      m_sAlertConfigFile = m_sConfig.getString("com.allavan.alerts.configfile");
      m_sAlertWakeupTime = m_sConfig.getString("com.allavan.alerts.wakeupTime");
      m_sAlertQueueName = m_sConfig.getString("com.allavan.alerts.queuename");

      // Only stored here. debugEnabled is set after the try/catch, so it is assigned even if a
      // later read fails.
      debugFlag = m_sConfig.getString("com.allavan.server.debug.debugenabled");

      try
      {
        m_namingService = m_sConfig.getString(NAMING_SERVICE);
        m_securityPrincipal = m_sConfig.getString(SECURITY_PRINCIPAL);
        m_securityCredential = m_sConfig.getString(SECURITY_CREDENTIAL);
      }
      catch (Exception e)
      {
        //fall back to empty naming settings
        m_namingService = "";
        // Values already read are overwritten too, so a present naming service with a missing
        // principal still ends up empty.
        m_securityPrincipal = "";
        m_securityCredential = "";
      }

      // The key must exist, and only its parsing is guarded. For example, 1 or -3 gives true,
      // while 0 or yes gives false.
      String t1 = m_sConfig.getString("com.allavan.server.tokenization");
      try
      {
        int i = Integer.parseInt(t1);
        if( i == 0 )
        {
          m_sbTokenization = false;
        }
        else
        {
          m_sbTokenization = true;
        }
      }
      catch (Exception e)
      {
        m_sbTokenization = false;
      }

      String t2 = m_sConfig.getString("com.allavan.server.batchcommit");
      try
      {
        int i = Integer.parseInt(t2);
        if( i == 0 )
        {
          m_sbBatchCommit = false;
        }
        else
        {
          m_sbBatchCommit = true;
        }
      }
      catch (Exception e)
      {
        m_sbBatchCommit = false;
      }

      String t3 = m_sConfig.getString("com.allavan.debug.assert");
      try
      {
        int i = Integer.parseInt(t3);
        if( i == 0 )
        {
          m_sbAssert = false;
        }
        else
        {
          m_sbAssert = true;
        }
      }
      catch (Exception e)
      {
        m_sbAssert = false;
      }

      m_sCurrencyRefreshDuration = m_sConfig.getString("com.allavan.server.currency.refresh.duration");

      String t5 = m_sConfig.getString("com.allavan.server.session.MaxSessionIdleTime");
      try
      {
        // For example, 3600 is used as is and 30m falls back to 1800. Negative values are accepted
        // unchanged.
        m_siMaxSessionIdleTime = Integer.parseInt(t5);
      }
      catch (Exception e)
      {
        m_siMaxSessionIdleTime = 1800;
      }

      String t6 = m_sConfig.getString("com.allavan.server.session.SessionTimeoutInterval");
      try
      {
        m_siSessionTOInterval = Integer.parseInt(t6);
      }
      catch (Exception e)
      {
        m_siSessionTOInterval = 300;
      }

      String t7 = m_sConfig.getString("com.allavan.alerts.status");
      if (t7 == null || t7.trim().length() == 0)
      {
        //default to ON
        m_sbAlert = true;
      }
      // Compared case-sensitively, so off or Off leave alerts on. An empty value also leaves them
      // on.
      if (t7.equals("OFF"))
      {
        m_sbAlert = false;
      }
      else
      {
        m_sbAlert = true;
      }

      // For example, home /Allavan with a / separator gives
      // /Allavan/auxiliary/classes/config/server/xsl. The next three paths differ only in their
      // last segment.
      m_sStyleSheetPath = new StringBuffer(m_sRWHome).append(File.separator)
          .append("auxiliary").append(File.separator)
          .append("classes").append(File.separator)
          .append("config").append(File.separator)
          .append("server").append(File.separator)
          .append("xsl").toString();

      m_sLocStyleSheetPath = new StringBuffer(m_sRWHome).append(File.separator)
          .append("auxiliary").append(File.separator)
          .append("classes").append(File.separator)
          .append("config").append(File.separator)
          .append("server").append(File.separator)
          .append("xsl-localized").toString();

      m_sXMLPath = new StringBuffer(m_sRWHome).append(File.separator)
          .append("auxiliary").append(File.separator)
          .append("classes").append(File.separator)
          .append("config").append(File.separator)
          .append("server").append(File.separator)
          .append("xml").toString();

      m_sDTDPath = new StringBuffer(m_sRWHome).append(File.separator)
          .append("auxiliary").append(File.separator)
          .append("classes").append(File.separator)
          .append("config").append(File.separator)
          .append("server").append(File.separator)
          .append("dtd").toString();

      String t8 = m_sConfig.getString("com.allavan.txnserver.metadata.DataDictionaryExImpl.Realtime");
      if (t8 != null && t8.trim().length() != 0)
      {
        if (t8.equalsIgnoreCase("true"))
        {
          m_ddRealtime = true;
        }
      }

      String t9 = m_sConfig.getString("com.allavan.workflow.async");
      if (t9 != null && t9.trim().length() != 0)
      {
        if (t9.equalsIgnoreCase("true"))
        {
          m_sAsyncWorkflow = true;
        }
      }
      //
      //Collect the startup class names and their corresponding startup parameters
      //
      Enumeration propNames = m_sConfig.getKeys();
      String classKeyName = null, classKeyValue = null;
      StringBuffer classKeyNameBuf = null, argsKeyNameBuf = null;
      HashMap startupArgs = new HashMap();

      /**
       * 1. Get all the keys and Iterate through all
       * 2. Check if the keys matches the prefix given for ID. If so,
       * 3. Replace the "startupClasses" String in the Key name to "startupArgs" String 
       * 4. retrieve the arguments String for the above key
       * 5. Tokenize the argumant string to retrieve arg/value pair
       * 6. Set this HashMap of arg/value for key (className)
       *
       */
      while (propNames.hasMoreElements())
      {
        classKeyName = (String) propNames.nextElement();
        // Read for every key, but used only when the key is a startup-class entry.
        classKeyValue = m_sConfig.getString(classKeyName);

        if (classKeyName.indexOf(STARTUP_PREFIX_STRING) != -1)
        {
          // The prefix itself contains startupClasses, so startPos is never -1 inside this branch.
          int startPos = classKeyName.indexOf(STARTUP_CLASS);
          classKeyNameBuf = new StringBuffer(classKeyName);
          // StringBuffer.replace edits classKeyNameBuf in place and returns it. For example,
          // com.allavan.server.startupClasses.mail becomes com.allavan.server.startupArgs.mail.
          argsKeyNameBuf = classKeyNameBuf.replace(startPos, startPos + STARTUP_CLASS.length(), STARTUP_ARGS);
          // a startup class may have no arguments
          startupArgs = getArguments(m_sConfig.containsKey(argsKeyNameBuf.toString()) ? m_sConfig.getString(argsKeyNameBuf.toString()) : null);
          // Keyed by class name, not by property key. Two entries naming the same class keep
          // whichever one the enumeration visits last, and the value is null when there are no
          // arguments.
          m_sStartupTable.put(classKeyValue, startupArgs);
        }
      }
      // Points the log, debug and naming configuration at the same bundle name. Set only when
      // every earlier step succeeded.
      System.setProperty("com.allavan.log.configfile", "config.rwserver");
      System.setProperty("com.allavan.debug.configfile", "config.rwserver");
      System.setProperty("com.allavan.naming.configfile", "config.rwserver");

      m_sbInitialized = true;
    }
    catch (Exception e)
    {
      // Only the message is printed and the class still loads, so callers must check
      // isInitialized.
      System.out.println("Fatal Error :: Caught exception while intializing server property manager..." + e.getMessage());
    }

    // Runs whether or not loading failed. Only true, in any letter case, enables debugging; an
    // absent, empty or other value gives false.
    if (debugFlag != null && debugFlag.trim().length() != 0)
    {
      if (debugFlag.equalsIgnoreCase("true"))
      {
        debugEnabled = true;
      }
      else
      {
        debugEnabled = false;
      }
    }
    else
    {
      debugEnabled = false;
    }
  }

  static public String getAlertConfigFile()
  {
    return m_sAlertConfigFile;
  }
  
  static public String getAlertQueueName()
  {
    return m_sAlertQueueName;
  }

  static public String getAlertWakeupTime()
  {
    return m_sAlertWakeupTime;
  }
  
  /**
   * Arguments is a compound String
   * containing argumentName=CorrespondingValue pairs
   * which are delimited by <code>ARGS_DELIMITER</code>.
   * This method returns the HashMap
   *
   * @param argsList the compound arguments String
   * @return The arguments value
   */
  private static HashMap getArguments(String argsList)
  {
    StringTokenizer strTok1;
    StringTokenizer strTok2;
    HashMap paramValPairTable = null;
    String paramValPair = null;

    // Both null and an all-delimiter string such as ;; give null rather than an empty map.
    if (argsList == null)
      return null;
    strTok1 = new StringTokenizer(argsList, ARGS_DELIMITER);
    if (strTok1.hasMoreElements())
    {
      paramValPairTable = new HashMap();
      while (strTok1.hasMoreTokens())
      {
        paramValPair = strTok1.nextToken();
        // StringTokenizer skips repeated delimiters and extra tokens are dropped. So a==b maps a
        // to b, a=b=c maps a to b, and a later duplicate name replaces the earlier one. For
        // example, host=x;port=9 gives {host=x, port=9}. A pair made only of = has no name token,
        // so nextToken throws and the initializer stops at its catch.
        strTok2 = new StringTokenizer(paramValPair, NAME_VALUE_DELIM);
        // an argument given without a value has the empty value
        paramValPairTable.put(strTok2.nextToken(), strTok2.hasMoreTokens() ? strTok2.nextToken() : "");
      }
    }
    else
    {
      return null;
    }
    return paramValPairTable;
  }

  static public String getAuthModuleClass()
  {
    return m_sAuthModuleClass;
  }

  static public String getAuthPasswordFile()
  {
    // Null unless the basic toolkit module was configured. Otherwise the configured name is joined
    // to the home directory, so /Allavan and auth/pw.txt give /Allavan/auth/pw.txt.
    if (m_sAuthPasswordFile == null)
    {
      return null;
    }
    else
    {
      return new StringBuffer(m_sRWHome).append(File.separator).append(m_sAuthPasswordFile).toString();
    }
  }

  static public String getChargeCodeValidateClass()
  {
    return m_sCCValidateClass;
  }

  static public String getChargeCodeValidateMethod()
  {
    return m_sCCValidateMethod;
  }

  static public String getClusterName()
  {
    return m_sClusterName;
  }

  static public String getContextFactory()
  {
    return m_sContextFactory;
  }

  static public String getCurrencyRefreshDuration()
  {
    return m_sCurrencyRefreshDuration;
  }

  static public String getDBName()
  {
    // When isInitialized is true, the value is one of ORACLE, SQLSERVER or DB2.
    return m_sDBName;
  }

  static public boolean getDDRealtime()
  {
    return m_ddRealtime;
  }

  static public String getDTDPath()
  {
    return m_sDTDPath;
  }

  static public String getDocflowConfigFile()
  {
    return m_sDocflowConfigFileName;
  }

  static public String getDocflowOutboundQueueName()
  {
    return m_sDocflowOutboundQueueName;
  }

  static public String getDocflowTemplateFile()
  {
    return m_sDocflowTemplateFileName;
  }

  static public String getEServicesHome()
  {
    return m_sEServicesHome;
  }

  static public String getJMSProviderURL()
  {
    return m_sJMSProviderURL;
  }

  static public String getLoadBalancePolicy()
  {
    // When isInitialized is true, the value is Random or MinimumLoad.
    return m_sLBPolicy;
  }

  static public String getLocStylesheetPath()
  {
    return m_sLocStyleSheetPath;
  }

  static public int getMaxSessionIdleTime()
  {
    return m_siMaxSessionIdleTime;
  }

  static public String getNamingService()
  {
    // Null only if loading stopped before the naming keys were read. That case is reported as an
    // empty string, the same as a missing naming setting.
    if (m_namingService == null)
    {
      return "";
    }
    return m_namingService;
  }

  static public String getORBRef()
  {
    return m_sORBRef;
  }

  static public String getPaymentMethodName()
  {
    return m_sPaymentMethodName;
  }

  static public String getProviderURL()
  {
    return m_sProviderURL;
  }

  static public String getQueueConfigFile()
  {
    return m_sQueueConfigName;
  }

  static public String getRWHome()
  {
    return m_sRWHome;
  }

  static public String getSecurityCredential()
  {
    // An empty string when any naming key was missing, and null when loading stopped before the
    // naming keys.
    return m_securityCredential;
  }

  static public String getSecurityPrincipal()
  {
    return m_securityPrincipal;
  }

  static public PropertyResourceBundle getServerConfig()
  {
    // Null if the bundle could not be loaded. Otherwise it gives access to keys this class does
    // not expose.
    return m_sConfig;
  }

  static public String getServerLogPath()
  {
    return m_sLogPath;
  }

  static public String getServerName()
  {
    return m_sServerName;
  }

  static public int getSessionTimeoutInterval()
  {
    return m_siSessionTOInterval;
  }

  static public HashMap getStartupTable()
  {
    // Returns the shared map itself, so changes made by one caller are seen by every later caller.
    return m_sStartupTable;
  }

  static public String getStylesheetPath()
  {
    return m_sStyleSheetPath;
  }

  static public String getToolkitAuthModuleClass()
  {
    return m_sToolkitAuthModuleClass;
  }

  static public String getToolkitLdapAdminDn()
  {
    return m_sToolkitLdapAdminDn;
  }

  static public String getToolkitLdapAdminPassword()
  {
    return m_sToolkitLdapAdminPassword;
  }

  static public String getToolkitLdapAuthServers()
  {
    return m_sToolkitLdapAuthServers;
  }

  static public String getToolkitLdapBaseDn()
  {
    return m_sToolkitLdapBaseDn;
  }

  static public String getToolkitLdapFlatStructure()
  {
    return m_sToolkitLdapFlatStructure;
  }

  static public String getWorkflowBaseURL()
  {
    return m_sWorkflowBaseURL;
  }

  static public String getWorkflowImmediateAction()
  {
    return m_sWorkflowImmediateAction;
  }

  static public String getWorkflowQueueName()
  {
    return m_sWorkflowQueueName;
  }

  static public String getXMLPath()
  {
    return m_sXMLPath;
  }

  static public boolean isAlert()
  {
    return m_sbAlert;
  }

  static public boolean isAssert()
  {
    return m_sbAssert;
  }

  static public boolean isAsyncWorkflow()
  {
    return m_sAsyncWorkflow;
  }

  static public boolean isBatchCommit()
  {
    return m_sbBatchCommit;
  }

  static public boolean isInitialized()
  {
    // Check this before relying on the other getters, since a failed load leaves them at defaults
    // or null.
    return m_sbInitialized;
  }

  static public boolean isTokenization()
  {
    return m_sbTokenization;
  }
}
