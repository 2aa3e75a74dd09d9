/*
 * Wraps one caller-supplied OutputStream as the output destination for the XSL processor.
 */
package com.allavan.rfc.xsl;

import com.jclark.xsl.sax.GenericDestination;

import java.io.OutputStream;

public class RWOutputStreamDestination extends GenericDestination
{
    private final OutputStream outputStream;

    public RWOutputStreamDestination(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * The content type is ignored; the encoding is recorded via setEncoding before the same stream
     * is returned.
     */
    public OutputStream getOutputStream(String contentType, String encoding) {
        setEncoding(encoding);
        return outputStream;
    }
}
