/*
 * Stand-in for com.sun.xml.parser.DtdEventListener of Sun's Project X
 * parser, which no registry serves: the DOCTYPE events that the
 * com.jclark.xml.sax.CommentDriver stand-in passes on.
 */
package com.sun.xml.parser;

import org.xml.sax.SAXException;

public interface DtdEventListener
{
    void startDtd(String rootName) throws SAXException;

    void externalDtdDecl(String publicId, String systemId) throws SAXException;

    void endDtd() throws SAXException;
}
