/*
 * Builds a temporary home holding stylesheets that use rw:label, rw:sentence and rw:attr, and
 * points com.allavan.home at it. It then checks the localized copies that XSLUtils and
 * ServerXSLUtils write beside the sources. Each copy must parse, keep comments, CDATA and
 * DOCTYPEs, rewrite includes, and be rewritten only when its source is newer. Message text comes
 * from the acme organization's resources for the locale.
 */
package com.allavan.rfc.xsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCException;
import com.allavan.rfc.formatting.RFCLocaleObj;
import com.allavan.rfc.utils.ParseUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.NodeList;

/** XSL localization, for the organization acme of the test resources. */
public class XSLUtilsTest
{
    /**
     * English for the United States, organization acme; most checks expect the suffix _en_US.
     */
    private static final RFCLocaleObj US = new RFCLocaleObj(Locale.US, "acme");
    private static File home;

    private static File write(String path, String text) throws Exception
    {
        File f = new File(home, path);
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    private static String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @BeforeClass
    public static void makeHome() throws Exception
    {
        home = Files.createTempDirectory("rwhome").toFile();
        // Set before any lookup, since every expected path lies under this home.
        System.setProperty("com.allavan.home", home.getPath());
        String head = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\""
                      + " xmlns:rw=\"urn:allavan:rw\">";
        // Covers each rw: element: a label whose default, Gadget, the message replaces; a sentence
        // with two params; and an attribute on two elements. It also holds a comment, a CDATA
        // script containing '<', and an include.
        write("webdriver/xsl/order.xsl", head
              + "<xsl:include href=\"inc/common.xsl\"/>"
              + "<!-- order page -->"
              + "<xsl:template match=\"order\">"
              + "<h1><rw:label msgid=\"widget\">Gadget</rw:label></h1>"
              + "<p><rw:sentence msgid=\"greeting\"><rw:param><xsl:value-of select=\"@buyer\"/></rw:param>"
              + "<rw:param>Bob</rw:param></rw:sentence></p>"
              + "<input type=\"text\"><rw:attr name=\"title\" msgid=\"widget\"/></input>"
              + "<a><rw:attr name=\"title\" msgid=\"terms\"/></a>"
              + "<script><![CDATA[if (a < b) go();]]></script>"
              + "</xsl:template></xsl:stylesheet>");
        // The label has no default text, so the test expects the message text Default Title.
        write("webdriver/xsl/inc/common.xsl", head + "<xsl:template name=\"c\"><rw:label msgid=\"title\"/></xsl:template></xsl:stylesheet>");
        // nbsp is declared in the internal subset and used once, beside a predefined &amp;.
        write("webdriver/xsl/terms.xsl", "<!DOCTYPE xsl:stylesheet [ <!ENTITY nbsp \"&#160;\"> ]>" + head
              + "<xsl:template match=\"t\"><p>Terms &amp; Conditions</p><p>Total:&nbsp;5</p></xsl:template></xsl:stylesheet>");
        // An empty DTD, so doc.xsl's external DOCTYPE points to a real file.
        write("webdriver/xsl/doc.dtd", "");
        write("webdriver/xsl/doc.xsl", "<!DOCTYPE xsl:stylesheet SYSTEM \"doc.dtd\">" + head + "</xsl:stylesheet>");
        // The <p> is never closed, so this file isn't well formed.
        write("webdriver/xsl/broken.xsl", head + "<p></xsl:stylesheet>");
        // Placed under the server path that ServerXSLUtils reads.
        write("auxiliary/classes/config/server/xsl/invoice.xsl", head + "<b><rw:label msgid=\"widget\"/></b></xsl:stylesheet>");
    }

    @Test
    public void localizesLabelsSentencesAttributesAndIncludes() throws Exception
    {
        String out = XSLUtils.getLocalizedXSLFile("order.xsl", US, "acme");
        // The copy goes to xsl-localized under the same home and is named after the source plus
        // _en_US.
        assertEquals(new File(home, "webdriver/xsl-localized/order_en_US.xsl").getPath(), new File(out).getPath());
        String text = read(out);
        ParseUtil.parse(text);
        assertTrue(text, text.indexOf("rw:label") < 0 && text.indexOf("rw:sentence") < 0 && text.indexOf("rw:attr") < 0);
        assertTrue(text, text.indexOf("<h1>Widget</h1>") >= 0);
        // The two params fill the message in order: the xsl:value-of first, then Bob.
        assertTrue(text, text.indexOf("<p>Hello <xsl:value-of select=\"@buyer\"></xsl:value-of> and Bob</p>") >= 0);
        assertTrue(text, text.indexOf("<input type=\"text\" title=\"Widget\"></input>") >= 0);
        // The message's & and quotes are escaped inside the attribute value.
        assertTrue(text, text.indexOf("<a title=\"Terms &amp; &quot;Conditions&quot;\"></a>") >= 0);
        assertTrue(text, text.indexOf("<!-- order page -->") >= 0);
        assertTrue(text, text.indexOf("<![CDATA[if (a < b) go();]]>") >= 0);

        String include = new File(home, "webdriver/xsl-localized/inc/common_en_US.xsl").getPath();
        // The include's href is rewritten to the full path of the include's own localized copy,
        // which must already exist.
        assertTrue(text, text.indexOf("<xsl:include href=\"" + include + "\"") >= 0);
        assertTrue(read(include).indexOf("Default Title") >= 0);

        try {
            XSLUtils.getLocalizedXSLFile("nothing.xsl", US, "acme");
            fail();
        } catch (RFCException e) {
            // A stylesheet missing from the source folder fails with error 1207.
            assertEquals(1207, e.getErrno());
        }
    }

    @Test
    public void entitiesKeepTheCopyWellFormedAndTheirTextOnce() throws Exception
    {
        String text = read(XSLUtils.getLocalizedXSLFile("terms.xsl", US, "acme"));
        NodeList p = ParseUtil.parse(text).getElementsByTagName("p");
        // Each paragraph must hold its entity's text exactly once, with &nbsp; read as U+00A0.
        assertEquals(text, "Terms & Conditions", p.item(0).getTextContent());
        assertEquals(text, "Total:\u00a05", p.item(1).getTextContent());
    }

    @Test
    public void doctypeKeepsItsQuotesAndABrokenFileGetsNoCopy() throws Exception
    {
        String text = read(XSLUtils.getLocalizedXSLFile("doc.xsl", US, "acme"));
        // The system id keeps its quotes, and the copy writes a space before the closing >.
        assertTrue(text, text.indexOf("<!DOCTYPE xsl:stylesheet SYSTEM \"doc.dtd\" >") >= 0);
        // A path is still returned for the broken file, but no file exists there.
        assertFalse(new File(XSLUtils.getLocalizedXSLFile("broken.xsl", US, "acme")).exists());
    }

    @Test
    public void rewritesOnlyWhenTheSourceIsNewer() throws Exception
    {
        String out = XSLUtils.getLocalizedXSLFile("common.xsl", US, "acme");
        File localized = new File(out);
        // Appends a marker to the copy. The marker survives the next call because the source is no
        // newer than the copy.
        FileWriter w = new FileWriter(localized, true);
        w.write("<!-- kept -->");
        w.close();
        XSLUtils.getLocalizedXSLFile("common.xsl", US, "acme");
        assertTrue(read(out).indexOf("<!-- kept -->") >= 0);

        // Sets the source's time 5000 ms past the copy's, so it counts as newer. The next call
        // then writes a fresh copy without the marker.
        new File(home, "webdriver/xsl/inc/common.xsl").setLastModified(localized.lastModified() + 5000);
        XSLUtils.getLocalizedXSLFile("common.xsl", US, "acme");
        assertTrue(read(out).indexOf("<!-- kept -->") < 0);
    }

    @Test
    public void localeFallsBackToTheInstalledLanguageThenTheDefault() throws Exception
    {
        assertEquals("en_US", XSLUtils.getSupportedLocale(US));
        // The test expects en_GB to fall back to the installed en_US.
        assertEquals("en_US", XSLUtils.getSupportedLocale(new RFCLocaleObj(Locale.UK)));
        // For German the test expects the default, en.
        assertEquals("en", XSLUtils.getSupportedLocale(new RFCLocaleObj(Locale.GERMANY)));
    }

    @Test
    public void serverStylesheetsUseTheServerPathsAndRwxslType() throws Exception
    {
        ServerXSLUtils server = new ServerXSLUtils();
        String out = server.getLocalizedXSLFile("invoice.xsl", US, "acme");
        assertEquals(new File(home, "auxiliary/classes/config/server/xsl-localized/invoice_en_US.xsl").getPath(), out);
        assertTrue(read(out).indexOf("<b>Widget</b>") >= 0);
        assertEquals("en", server.getSupportedLocale(new RFCLocaleObj(Locale.GERMANY)));
        try {
            // order.xsl exists only under webdriver, so the server lookup fails with 1207.
            server.getLocalizedXSLFile("order.xsl", US, "acme");
            fail();
        } catch (RFCException e) {
            assertEquals(1207, e.getErrno());
        }
    }

    @Test
    public void destinationHandsBackItsOwnStream()
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The destination returns the stream it was built with, whatever content type and encoding
        // are asked for.
        assertSame(stream, new RWOutputStreamDestination(stream).getOutputStream("text/xml", "UTF-8"));
    }
}
