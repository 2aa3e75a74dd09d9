package com.allavan.rfc.formatting;

import java.util.LinkedList;
import java.util.Locale;

/**
 * Defines interface to retrieve a RFCIFormat object.
 *
 * @see RFCMessageFormat
 */
public interface RFCMFLanguage {
	/**
	 * Returns the formatter for a type name and its parsed parameters.
	 */
	public RFCIFormat buildFormatter(String fmtType, LinkedList args, Locale loc);
}
