/*
 * Sends log and trace output to a fresh temporary directory and reads the files back. The library
 * logger's filter, taken from the "trace" bundle, decides which severities reach lib.log. A
 * module's trace level can also be set in code so that its output goes to its own file.
 */
package com.allavan.rfc.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allavan.rfc.datatypes.RFCText;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** Logging and tracing, set up from the bundle named by com.allavan.debug.configfile. */
public class RFCLoggerTest
{
    private static File logDir;

    @BeforeClass
    public static void configure() throws Exception
    {
        // Both properties are set once, before any test runs, so every logger writes under this
        // empty directory.
        logDir = Files.createTempDirectory("rfclog").toFile();
        System.setProperty("com.allavan.log.path", logDir.getPath());
        System.setProperty("com.allavan.debug.configfile", "trace");
    }

    private static String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(logDir, name).toPath()));
    }

    @Test
    public void libraryLoggerWritesWhatItsFilterLetsThrough() throws Exception
    {
        RFCLogger log = RFCLibLogger.instance();
        // Error entries carry the error number and the library's module id, RFCLibTrace.
        log.logErrors(RFCText.DEVLOCALE, this, 1011, new Object[] {"a.txt"}, RFCLogSeverity.ERROR, null);
        log.logAdmin(this, 1012, null, RFCLogSeverity.ADMIN);
        log.logDebug(this, "kept line", null, RFCLogSeverity.DEBUG1);
        // The filter keeps DEBUG1 but not DEBUG2, so only the first debug line appears in the
        // file.
        log.logDebug(this, "dropped line", null, RFCLogSeverity.DEBUG2);
        String text = read("lib.log");
        assertTrue(text, text.indexOf("Error Number :1011") >= 0);
        assertTrue(text, text.indexOf("Module ID :RFCLibTrace") >= 0);
        assertTrue(text, text.indexOf("Error Number :1012") >= 0);
        assertTrue(text, text.indexOf("kept line") >= 0);
        assertFalse(text, text.indexOf("dropped line") >= 0);
    }

    @Test
    public void moduleTraceLevelsTakeAnyMessage() throws Exception
    {
        // The level string names the writer class and its file, so this module's output goes to
        // shop.log under logDir, and WARNING messages are let through.
        RFCLogger.setTraceLevel("shop", "com.allavan.rfc.debug.RFCTraceFileWriter(shop.log);WARNING:TRACE;Severity;en_US");
        new RFCDebug("shop").warning("invoker", new StringBuffer("low stock"));
        // With false, logTrace writes the "Entering order" line that is checked below.
        new RFCLogger("shop", RFCLibLogger.baseResourceList).logTrace(this, "order", false);
        String text = read("shop.log");
        assertTrue(text, text.indexOf("Severity :WARNING low stock") >= 0);
        assertTrue(text, text.indexOf("Entering order") >= 0);
    }
}
