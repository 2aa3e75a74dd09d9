/*
 * Stand-in type for com.jclark.xsl.sax.XSLProcessor of James Clark's XT
 * XSLT engine, which no registry serves. RWXSLProcessor extends it.
 */
package com.jclark.xsl.sax;

public interface XSLProcessor
{
}
