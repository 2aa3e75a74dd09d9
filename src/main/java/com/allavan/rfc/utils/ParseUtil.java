/*
 * Builds DOM parsers with external entities and XInclude turned off, and parses XML from a file or
 * a string into a Document. The parse methods that take no parser create a new non-validating one
 * on each call; the others reuse the parser passed in.
 */
package com.allavan.rfc.utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class ParseUtil {
    public static DocumentBuilder getParser() throws
        ParserConfigurationException {
        return getParser(false);
    }

    public static DocumentBuilder getParser(boolean isValidating) throws
        ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(isValidating);
        // do not resolve external entities or XIncludes
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbf.setXIncludeAware(false);
        return dbf.newDocumentBuilder();
    }

    public static Document parse(File f) throws SAXException, IOException,
                                                ParserConfigurationException {
        return parse(getParser(), f);
    }

    public static Document parse(String str) throws SAXException, IOException,
                                                    ParserConfigurationException {
        return parse(getParser(), str);
    }

    public static Document parse(DocumentBuilder parser, File f) throws
        SAXException, IOException {
        return parser.parse(f);
    }

    /**
     * The string is encoded to UTF-8 bytes and read back through a UTF-8 reader, so the parser
     * receives the same characters. Because the parser reads characters, an encoding named in the
     * XML declaration does not change the decoding. Returns null when there is no root element.
     */
    public static Document parse(DocumentBuilder parser, String str) throws
        SAXException, IOException {
        byte[] docBytes = str.getBytes("UTF-8");
        ByteArrayInputStream bytesStream = new ByteArrayInputStream(docBytes);
        InputStreamReader streamReader =
            new InputStreamReader(bytesStream, "UTF-8");
        InputSource inputSource = new InputSource(streamReader);
        Document doc = parser.parse(inputSource);
        if (doc == null || doc.getDocumentElement() == null)
            return null;

        // normalize merges adjacent text nodes and drops empty ones throughout the tree, so
        // callers see one text node per run of text.
        doc.getDocumentElement().normalize();
        return doc;
    }
}
