/*
 * Stand-in for com.sun.xml.parser.Resolver of Sun's Project X parser, which
 * no registry serves.
 */
package com.sun.xml.parser;

import java.io.File;
import java.io.IOException;

import org.xml.sax.InputSource;

public class Resolver
{
    /**
     * Gets an InputSource for the file, with its URI as system id.
     */
    public static InputSource createInputSource(File file) throws IOException
    {
        return new InputSource(file.toURI().toString());
    }
}
