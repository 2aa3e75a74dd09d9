/*
 * Reads the config.rwtoolkit resource bundle once, when the class loads, and caches toolkit
 * settings in static fields that the getters return. Home and log path are taken first from system
 * properties, then from the bundle, then from built-in defaults. A value found in the bundle is
 * also written back as a system property. If a required key is missing, the initializer stops:
 * fields read so far keep their values, later ones stay null or zero, and isInitialized returns
 * false. Callers should therefore check isInitialized before relying on the getters.
 */
package com.allavan.rfc.utils;

import java.io.File;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class RWToolkitPropertyManager {

	private static PropertyResourceBundle m_sConfig = null;
	private static String m_sRWHome = null;
	private static String m_sLogPath = null;
	private static boolean m_sbAssert = false;
	private static String m_sClusterName = null;
	private static String m_sServerName = null;
	private static String m_sORBRef = null;
	private static String m_sLBPolicy = null;
	private static String m_sContextFactory = null;
	private static String m_sProviderURL = null;
	private static boolean m_sbInitialized = false;
	/**
	 * These fallbacks apply when the iteration or interval key is missing or is not an integer.
	 */
	private final static int WORKFLOW_ITERATIONS=120;
	private final static int DELAY_ITERATIONS=1000;

	private static int m_workflowIterations=0;
	private static int m_intervalBetweenIterations=0;
	
		
	
	static {
		try {
			// If the bundle is absent, the MissingResourceException is caught at the end of the
			// block and every field keeps its initial value. A bundle that is not property-based
			// fails the cast in the same way.
			m_sConfig = (PropertyResourceBundle) ResourceBundle.getBundle("config.rwtoolkit");
			m_sRWHome = System.getProperty("com.allavan.home");
			if(m_sRWHome == null) {
				try {
					m_sRWHome = m_sConfig.getString("com.allavan.home");
					System.setProperty("com.allavan.home",m_sRWHome);
				} catch (java.util.MissingResourceException mre) {
					// On Unix this yields "/Allavan".
					m_sRWHome = File.separator + "Allavan";
					System.out.println("Missing key com.allavan.home: defaulting to " + m_sRWHome);
				}
			}
			m_sLogPath = System.getProperty("com.allavan.log.path");
			if(m_sLogPath == null) {
				try {
					m_sLogPath = m_sConfig.getString("com.allavan.log.path");
					System.setProperty("com.allavan.log.path", m_sLogPath);
				} catch (java.util.MissingResourceException mre) {
					// The log path is derived from home, so a defaulted home gives "/Allavan/log"
					// on Unix.
					m_sLogPath = m_sRWHome + File.separator + "log";
					System.out.println("Missing key com.allavan.log.path : defaulting to " + m_sLogPath);
				}
			}
			// These five keys are required; a missing one skips everything below, including the
			// initialized flag.
			m_sClusterName = m_sConfig.getString("com.allavan.naming.cluster.name");
			m_sServerName = m_sConfig.getString("com.allavan.naming.server.name");
			m_sORBRef = m_sConfig.getString("com.allavan.naming.orbref");
			m_sProviderURL = m_sConfig.getString("com.allavan.naming.providerurl");
			m_sContextFactory = m_sConfig.getString("com.allavan.naming.factory");
			try {
				m_sLBPolicy = m_sConfig.getString("com.allavan.naming.loadbalance.policy");
			} catch (MissingResourceException mre) {
				//no policy: the default below
			}
			// A missing or blank policy becomes Random.
			if (m_sLBPolicy == null || m_sLBPolicy.trim().length() == 0) {
				m_sLBPolicy = "Random";
			}
			// The comparison is case-sensitive, so "minimumload" is replaced with Random.
			if (!(m_sLBPolicy.equals("Random") || m_sLBPolicy.equals("MinimumLoad"))) {
				m_sLBPolicy = "Random";
				System.out.println("Random....");
			}
			// This key is required because it is read outside the inner try. Any integer except 0,
			// including a negative one, turns assertions on, and a non-numeric value turns them
			// off.
			String t3 = m_sConfig.getString("com.allavan.debug.assert");
			try {
				int i = Integer.parseInt(t3);
				if (i == 0){
					m_sbAssert = false;
				}
				else{
					m_sbAssert = true;
				}
			}
			catch(Exception e){
				//default to false if the value is not a number
				m_sbAssert = false;
			}
			
			//get the workflow iterations
			try{
				String t4 = m_sConfig.getString("com.allavan.toolkit.workflow.iterations");
				// Zero or negative counts are kept as given; only a missing or non-numeric value
				// falls back to 120.
				m_workflowIterations = Integer.parseInt(t4);
			}
			catch(Exception e){
				m_workflowIterations = WORKFLOW_ITERATIONS;
			}			
			//get the interval between iterations
			try{
				String t5 = m_sConfig.getString("com.allavan.toolkit.workflow.intervalBetIterations");
				// Likewise, only a missing or non-numeric value falls back to 1000.
				m_intervalBetweenIterations = Integer.parseInt(t5);
			}
			catch(Exception e){
				m_intervalBetweenIterations = DELAY_ITERATIONS;
			}
	
			

			//point the log, debug and naming configuration at the toolkit bundle
			System.setProperty("com.allavan.log.configfile","config.rwtoolkit");
			// These properties are set only after every required key has been read.
			System.setProperty("com.allavan.debug.configfile","config.rwtoolkit");
			System.setProperty("com.allavan.naming.configfile", "config.rwtoolkit");

			m_sbInitialized = true;

		} catch (Exception e) {
			// The failure is only printed, so the class still loads and the getters return
			// whatever was set before the failure.
			System.out.println("Fatal Error :: Caught exception while intializing toolkit property manager..." + e.getMessage());
		}
	}

	public static String getClusterName() {
		return m_sClusterName;
	}

	public static String getContextFactory() {
		return m_sContextFactory;
	}

	public static String getLoadBalancePolicy() {
		return m_sLBPolicy;
	}

	public static String getORBRef() {
		return m_sORBRef;
	}

	public static String getProviderURL() {
		return m_sProviderURL;
	}

	public static String getRWHome() {
		return m_sRWHome;
	}

	public static String getServerName() {
		return m_sServerName;
	}

	public static java.util.PropertyResourceBundle getToolkitConfig() {
		return m_sConfig;
	}

	public static java.lang.String getToolkitLogPath() {
		return m_sLogPath;
	}

	public static boolean isAssert() {
		return m_sbAssert;
	}

	public static boolean isInitialized() {
		return m_sbInitialized;
	}

	public static int getWorkflowIterationInterval() {
		return m_intervalBetweenIterations;
	}

	public static int getWorkflowIterations() {
		return m_workflowIterations;
	}

}
