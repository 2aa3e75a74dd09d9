/*
 * Extends the XSL processor contract so a stylesheet can be compiled into a Sheet and then applied
 * to separate inputs.
 */
package com.allavan.rfc.xsl;

import com.jclark.xsl.sax.XSLProcessor;
import com.jclark.xsl.tr.Sheet;

import java.io.IOException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public interface RWXSLProcessor extends XSLProcessor
{
    public Sheet compileStylesheet(InputSource in)
        throws IOException, SAXException;

    public void parse(Sheet sheet, InputSource in)
    	throws IOException, SAXException;
}
