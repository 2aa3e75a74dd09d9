/*
 * Parses small documents with ParseUtil, then checks XmlUtil's path queries, in-place updates and
 * serializing. It also checks CDATA replacement, a failed save and entity encoding.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** XML helpers. */
public class XmlUtilTest
{
    @Test
    public void parsesQueriesChangesAndWritesADocument() throws Exception
    {
        Document doc = ParseUtil.parse("<order ver=\"1\"><item sku=\"A1\"><qty>2</qty></item><inv:note>n</inv:note></order>");
        Element root = XmlUtil.getRoot(doc);
        assertEquals("2", XmlUtil.queryValue(root, "item/qty"));
        assertEquals("A1", XmlUtil.queryValue(root, "item/@sku"));
        // The element is written inv:note with no namespace declared, yet the test expects it to
        // be found as note.
        assertEquals("n", XmlUtil.getChildValue(root, "note"));
        assertNull(XmlUtil.queryElement(root, "item/price"));

        XmlUtil.setQueryValue(root, "item/qty", "5");
        // item/price doesn't exist yet, and the later queryDouble expects this call to create it.
        XmlUtil.setQueryValue(root, "item/price", "9.5");
        XmlUtil.setQueryValue(root, "@ver", "2");
        // The '<' in the text must come out escaped as &lt; when serialized.
        XmlUtil.createNode(root, "ship", "a<b");
        assertEquals(new Double(9.5), XmlUtil.queryDouble(root, "item/price"));

        String text = XmlUtil.toString(root);
        assertTrue(text, text.indexOf("ver=\"2\"") >= 0);
        assertTrue(text, text.indexOf("<qty>5</qty>") >= 0);
        assertTrue(text, text.indexOf("<ship>a&lt;b</ship>") >= 0);
        Document again = ParseUtil.parse(XmlUtil.toString(doc));
        assertEquals("5", XmlUtil.queryValue(XmlUtil.getRoot(again), "item/qty"));
    }

    @Test
    public void newValuesReplaceCdataAndAFailedSaveIsReported() throws Exception
    {
        // The value sits in a CDATA section, and the test expects setNodeValue to leave only the
        // new text.
        Document doc = ParseUtil.parse("<note><![CDATA[old]]></note>");
        XmlUtil.setNodeValue(XmlUtil.getRoot(doc), "new");
        assertEquals("new", XmlUtil.getNodeValue(XmlUtil.getRoot(doc)));
        try {
            // a device that is always full
            XmlUtil.saveDocument(doc, new File("/dev/full"));
            fail();
        } catch (IOException e) {
            // the document was not written
        }
    }

    @Test
    public void encodeAndDecodeAreInverse()
    {
        // The euro sign, U+20AC, is 8364 in decimal, so it comes out as a numeric reference.
        assertEquals("A&amp;&#8364;", XmlUtil.encode("A&\u20ac"));
        assertEquals("&lt;a href=&quot;&#35;1&quot;&gt;", XmlUtil.encode("<a href=\"#1\">"));
        assertEquals("a b", XmlUtil.encode("a\tb"));
        // decode undoes one level only, so &amp;lt; becomes &lt;, not <.
        assertEquals("&lt;", XmlUtil.decode("&amp;lt;"));
        String s = "<x a=\"#&amp;\">&lt;</x>";
        assertEquals(s, XmlUtil.decode(XmlUtil.encode(s)));
    }
}
