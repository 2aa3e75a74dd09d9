/*
 * Stand-in type for com.jclark.xsl.tr.Sheet of James Clark's XT XSLT
 * engine, which no registry serves: a compiled stylesheet.
 */
package com.jclark.xsl.tr;

public interface Sheet
{
}
