/*
 * Stand-in for com.jclark.xml.sax.CommentDriver, the SAX 1 driver of James
 * Clark's XP parser, which no registry serves. It hands the parsing on to the
 * JDK's own SAX parser, and passes the lexical and DOCTYPE events of that
 * parser to a document handler that is also a Project X LexicalEventListener
 * or DtdEventListener.
 */
package com.jclark.xml.sax;

import com.sun.xml.parser.DtdEventListener;
import com.sun.xml.parser.LexicalEventListener;

import java.io.IOException;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.XMLReaderAdapter;

public class CommentDriver implements Parser, LexicalHandler
{
    private final XMLReader reader;
    private final XMLReaderAdapter adapter;
    private DocumentHandler handler;

    public CommentDriver() throws SAXException, ParserConfigurationException
    {
        reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        adapter = new XMLReaderAdapter(reader);
        reader.setProperty("http://xml.org/sax/properties/lexical-handler", this);
    }

    public void setLocale(Locale locale) throws SAXException
    {
        adapter.setLocale(locale);
    }

    public void setEntityResolver(EntityResolver resolver)
    {
        adapter.setEntityResolver(resolver);
    }

    public void setDTDHandler(DTDHandler dtdHandler)
    {
        adapter.setDTDHandler(dtdHandler);
    }

    public void setDocumentHandler(DocumentHandler handler)
    {
        this.handler = handler;
        adapter.setDocumentHandler(handler);
    }

    public void setErrorHandler(ErrorHandler errorHandler)
    {
        adapter.setErrorHandler(errorHandler);
    }

    public void parse(InputSource source) throws SAXException, IOException
    {
        adapter.parse(source);
    }

    public void parse(String systemId) throws SAXException, IOException
    {
        adapter.parse(systemId);
    }

    private LexicalEventListener lexical()
    {
        return handler instanceof LexicalEventListener ? (LexicalEventListener) handler : null;
    }

    private DtdEventListener dtd()
    {
        return handler instanceof DtdEventListener ? (DtdEventListener) handler : null;
    }

    /** An id of a DOCTYPE, or empty when there is none. */
    private static String id(String id)
    {
        return id == null ? "" : id;
    }

    public void startDTD(String name, String publicId, String systemId) throws SAXException
    {
        if (dtd() != null) {
            dtd().startDtd(name);
            if (publicId != null || systemId != null)
                dtd().externalDtdDecl(id(publicId), id(systemId));
        }
    }

    public void endDTD() throws SAXException
    {
        if (dtd() != null)
            dtd().endDtd();
    }

    /**
     * The five predefined entities only. The JDK's parser hands on the end of a
     * declared entity's text after its endEntity, so a listener that skips the
     * text inside an entity would keep part of it; a declared entity's text
     * goes to the handler as plain characters instead.
     */
    private static boolean predefined(String name)
    {
        return name.matches("amp|lt|gt|quot|apos");
    }

    public void startEntity(String name) throws SAXException
    {
        if (lexical() != null && predefined(name))
            lexical().startParsedEntity(name);
    }

    public void endEntity(String name) throws SAXException
    {
        if (lexical() != null && predefined(name))
            lexical().endParsedEntity(name, false);
    }

    public void startCDATA() throws SAXException
    {
        if (lexical() != null)
            lexical().startCDATA();
    }

    public void endCDATA() throws SAXException
    {
        if (lexical() != null)
            lexical().endCDATA();
    }

    public void comment(char[] ch, int start, int length) throws SAXException
    {
        if (lexical() != null)
            lexical().comment(new String(ch, start, length));
    }
}
