/*
 * Stand-in for com.sun.xml.parser.LexicalEventListener of Sun's Project X
 * parser, which no registry serves: the lexical events that the
 * com.jclark.xml.sax.CommentDriver stand-in passes on.
 */
package com.sun.xml.parser;

import org.xml.sax.SAXException;

public interface LexicalEventListener
{
    void comment(String data) throws SAXException;

    void startCDATA() throws SAXException;

    void endCDATA() throws SAXException;

    void startParsedEntity(String name) throws SAXException;

    void endParsedEntity(String name, boolean free) throws SAXException;
}
