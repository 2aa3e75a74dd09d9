/*
 * Stand-in type for com.jclark.xsl.sax.GenericDestination of James Clark's
 * XT XSLT engine, which no registry serves: a destination of a
 * transformation's output, with the encoding that output is written in.
 */
package com.jclark.xsl.sax;

public abstract class GenericDestination
{
    private String encoding;

    public void setEncoding(String encoding)
    {
        this.encoding = encoding;
    }
}
