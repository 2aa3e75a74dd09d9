/*
 * Reads settings through RWServerPropertyManager, RWWebClientPropertyManager and
 * RWToolkitPropertyManager, each already initialized. Values come from the test bundles or are
 * defaults for settings those bundles leave out.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allavan.rfc.debug.AssertBuilder;
import com.allavan.rfc.debug.InactiveAssert;

import java.util.HashMap;

import org.junit.Test;

/** Configuration, from config.rwserver, config.rwwebclient and config.rwtoolkit. */
public class PropertyManagerTest
{
    @Test
    public void managersReadTheirBundles()
    {
        assertTrue(RWServerPropertyManager.isInitialized());
        assertEquals("ORACLE", RWServerPropertyManager.getDBName());
        assertEquals("rwcluster", RWServerPropertyManager.getClusterName());
        assertEquals("Random", RWServerPropertyManager.getLoadBalancePolicy());
        assertEquals(1800, RWServerPropertyManager.getMaxSessionIdleTime());

        // The startup table maps a class name to a map of its argument strings, an argument given
        // no value becoming an empty string. A class listed without arguments is still a key,
        // mapped to null.
        HashMap startup = RWServerPropertyManager.getStartupTable();
        HashMap args = (HashMap) startup.get("com.allavan.rfc.utils.RWServerStartupManagerTest$Recorder");
        assertEquals("hello", args.get("greeting"));
        assertEquals("2", args.get("count"));
        assertEquals("", args.get("note"));
        assertTrue(startup.containsKey("com.allavan.rfc.utils.RWServerStartupManagerTest$Quiet"));
        assertNull(startup.get("com.allavan.rfc.utils.RWServerStartupManagerTest$Quiet"));

        assertTrue(RWWebClientPropertyManager.isInitialized());
        assertEquals("/docs", RWWebClientPropertyManager.getRWBasePath());
        assertEquals("APACHE", RWWebClientPropertyManager.getWebServer());
        assertTrue(RWWebClientPropertyManager.getLocStylesheetPath().endsWith("/webdriver/xsl-localized"));

        assertTrue(RWToolkitPropertyManager.isInitialized());
        assertEquals("rwserver", RWToolkitPropertyManager.getServerName());
        // the tests' config.rwtoolkit leaves out the policy and the workflow settings
        assertEquals("Random", RWToolkitPropertyManager.getLoadBalancePolicy());
        // Defaults when the bundle omits the workflow settings: 120 iterations, interval 1000.
        assertEquals(120, RWToolkitPropertyManager.getWorkflowIterations());
        assertEquals(1000, RWToolkitPropertyManager.getWorkflowIterationInterval());
        // The toolkit bundle's name is found in the system property com.allavan.debug.configfile.
        assertEquals("config.rwtoolkit", System.getProperty("com.allavan.debug.configfile"));

        // com.allavan.debug.assert=0 in the bundles
        assertTrue(AssertBuilder.getAssert() instanceof InactiveAssert);
    }
}
