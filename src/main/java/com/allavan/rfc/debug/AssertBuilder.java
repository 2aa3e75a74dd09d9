package com.allavan.rfc.debug;

import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * This class is used to return instance of inactive or active assert.
 * Instantiates and returns active assert or inactive assert based on a debug config file
 * whose name is read from a system property. If the configuration cannot be read
 * this returns an instance of inactive assert.
 */
public class AssertBuilder {
	private static AssertIF m_AssertInstance = null;	
	
	static {
		try {
			// The system property names the resource bundle. Checks are active only when the key's
			// value is exactly "1". Any other value selects InactiveAssert.
			PropertyResourceBundle config = (PropertyResourceBundle)ResourceBundle.getBundle(System.getProperty("com.allavan.debug.configfile"));
			String isAssertActive = config.getString("com.allavan.debug.assert");
			if (isAssertActive != null && isAssertActive.equals("1")) {
				m_AssertInstance =  new ActiveAssert();
			}
			else {
				m_AssertInstance = new InactiveAssert();
			}	
		}
		catch (Exception e) {
			// A missing property, bundle or key, or a bundle that is not property-based, ends up
			// here. The instance stays null, and getAssert then falls back to InactiveAssert.
			RFCLibLogger.instance().logErrors(RFCLogSeverity.ERROR, e);
		}
	}
	
	public AssertBuilder() {
	}

	public static AssertIF getAssert() {
		//Instantiate inactive assert by default
		if (m_AssertInstance == null) m_AssertInstance = new InactiveAssert();
		return m_AssertInstance;
	}
}
