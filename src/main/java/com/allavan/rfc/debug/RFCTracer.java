package com.allavan.rfc.debug;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.datatypes.RFCStringList;
import com.allavan.rfc.datatypes.RFCText;
import com.allavan.rfc.exception.RFCRuntimeException;
import com.allavan.rfc.formatting.RFCLocaleObj;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * This class manages TraceWriter objects.
 * 
 */
final class RFCTracer
{
	/**
	 * Ordered list of active writers, despite its name. Every method that touches it is
	 * synchronized on the class. addWriter does not check for duplicates, so a writer added twice
	 * receives each message twice.
	 */
	private static List writerMap = new ArrayList();

	/**
	 *  Adds a writer to the writer list.
	 * 
	 * @param writer a writer object to add to the list.
	 */
	synchronized static void addWriter (RFCAbstractTraceWriter writer)
	{
		writerMap.add (writer);
	}

	/**
	 *  Captures a message and calls each writer's capture method.
	 * 
	 * @param invoker the object or method invoking the capture() method .
	 * @param function the banner for the message.
	 * @param severity the severity of the message.
	 * @param context the context of the message.
	 * @param message the message to be logged by the writer.
	 */
	synchronized static void capture (String invoker, String function, String severity, String context, Object message)
	{
		ListIterator itr = writerMap.listIterator();
		while (itr.hasNext())
		{
			RFCAbstractTraceWriter writer = (RFCAbstractTraceWriter) itr.next();
			writer.capture (invoker, function, severity, context, message);
		}
	}

	/**
	 *  Captures a message and calls each writer's capture method with the localized message.
	 * 
	 * @param invoker the object or method invoking the captureAdmin() method .
	 * @param function the banner for the message.
	 * @param severity the severity of the message.
	 * @param context the context of the message.
	 * @param message the message to be logged by the writer.
	 * @param msgCode the message code to localize for the target administrators.
	 * @param params optional parameters to assign to the model.
	 * @param rlist the resource list.
	 * @param endMsgString the text appended after the localized message.
	 */
	synchronized static void captureAdmin (
		String invoker,
		String function,
		String severity,
		String context,
		StringBuffer message,
		String msgCode,
		Object[] params,
		RFCStringList rlist,
		String endMsgString)
	{
		ListIterator itr = writerMap.listIterator();
		while (itr.hasNext())
		{
			// A fresh copy is made for each writer because each writer gets the message localized
			// to its own admin locale. Reusing one buffer would carry the previous writer's text
			// into the next.
			StringBuffer bufMsg = new StringBuffer (message.toString());
			RFCAbstractTraceWriter writer = (RFCAbstractTraceWriter) itr.next();
			String lMsg = RFCText.getMessage (msgCode, params, rlist, writer.getAdminLocale());
			bufMsg.append (lMsg + "\n");
			// The result is the message, then the localized text and a newline, then endMsgString.
			bufMsg.append (endMsgString);
			writer.capture (invoker, function, severity, context, bufMsg.toString());
		}
	}

	/**
	 * Clears the writers list.
	 */
	synchronized static void clearWriters ()
	{
		writerMap.clear();
	}

	/**
	 * Creates the default tracer objects.
	 * 
	 * <p>This method clears the writer list, then creates and enables the default
	 * RFCTracePrintWriter and an RFCTraceFileWriter writing to "rwdeflog.out".
	 * 
	 * @see com.allavan.rfc.debug.RFCTracePrintWriter
	 * @see com.allavan.rfc.debug.RFCTraceFileWriter
	 */
	synchronized static void createDefaultWriters ()
	{
		// Clearing first makes this a reset: any writers configured earlier are dropped, not kept
		// alongside the defaults.
		writerMap.clear();
		RFCAbstractTraceWriter writer = new RFCTracePrintWriter();
		// Only these five severities are enabled, for every function ("*"). The file writer below
		// gets the same set.
		writer.setCapture ("*", RFCLogSeverity.ALERT);
		writer.setCapture ("*", RFCLogSeverity.EMERG);
		writer.setCapture ("*", RFCLogSeverity.CRIT);
		writer.setCapture ("*", RFCLogSeverity.ERROR);
		writer.setCapture ("*", RFCLogSeverity.WARNING);
		writerMap.add (writer);

		RFCAbstractTraceWriter writerf = new RFCTraceFileWriter();
		writerf.setParams ("rwdeflog.out");
		writerf.setCapture ("*", RFCLogSeverity.ALERT);
		writerf.setCapture ("*", RFCLogSeverity.EMERG);
		writerf.setCapture ("*", RFCLogSeverity.CRIT);
		writerf.setCapture ("*", RFCLogSeverity.ERROR);
		writerf.setCapture ("*", RFCLogSeverity.WARNING);
		writerMap.add (writerf);
	}

	/**
	 * Creates the writer based on options specified in a String.
	 * 
	 * <p>The property string has the form <b>ClassName(params)=specification</b>.
	 * The specification consists of three components: <i>Filters</i>, <i>Formats</i>, 
	 * and <i>Locales</i> separated by two semicolons (;).  An example
	 * property String is shown below:
	 * 
	 * <blockquote><pre>
	 *	com.allavan.rfc.debug.RFCTracePrintWriter()=*-debug;invoker+severity;en_US
	 * </pre></blockquote>
	 * 
	 * <p><i>Filters</i> are assembled in the form of <b>X-Y</b> where <b>X</b>
	 * is the name of the message filter or <b>*</b> for any filter and
	 * <b>Y</b> is the severity of the message.  Several filters are separated
	 * by a colon (:).
	 *
	 * <p><i>Formats</i> are assembled in the form of <b>X+Y+Z</b> where X, Y or Z
	 * are fields to prefix any message (TimeStamp, Invoker, Function or Severity).
	 * <b>None</b> adds no field and <b>All</b> shows all fields. 
	 * 
	 * <p>Finally, the <i>Locale</i> identifiers have the form language_country.
	 * You can specify more than one locale by separating each entry with a colon (:).
	 * 
	 * @param properties the properties for the configuration
	 * @see com.allavan.rfc.debug.RFCLogSeverity
	 */
	static void createWriter (String properties)
	{
		// Both '=' and space are delimiters, so the string must split into exactly two tokens. A
		// space inside the class params or the specification makes more tokens and is rejected.
		// Example: "pkg.Writer()=*-debug;all;en_US" gives "pkg.Writer()" and "*-debug;all;en_US".
		StringTokenizer tokens = new StringTokenizer (properties, "= ");
		if (tokens.countTokens() != 2)
		{
			String[] param = new String[1];
			param[0] = new String ("2 : ClassName(paramString)=specification");
			throw new RFCRuntimeException (RFCMsgConstants.LESS_NUM_ARGS, param, null);
		}
		// The writer is built and fully configured before it is added, so a bad specification
		// throws and leaves the writer list unchanged.
		RFCAbstractTraceWriter writer = createWriterInstance (tokens.nextToken());
		setWriterSpecifications (writer, tokens.nextToken());
		addWriter (writer);
	}

	/**
	 *  Creates a trace writer to capture data.
	 *  
	 *  The <b>createWriterInstance()</b> method returns a new instance
	 *  of an RFCAbstractTraceWriter subclass.  The <b>classValue</b> identifies 
	 *  the class and constructor params.
	 * 
	 * @param classValue name of class and constructuor.
	 * @return RFCAbstractTraceWriter a trace writer object.
	 */
	private static RFCAbstractTraceWriter createWriterInstance (String classValue)
	{
		// Parentheses are required even without parameters, as in "pkg.Writer()".
		int openParen = classValue.indexOf ("(");
		if (openParen == -1)
		{
			throw new RFCRuntimeException (RFCMsgConstants.INVALID_VALUE, null, null);
		}else
		{
			String className = classValue.substring (0, openParen);
			// The last character is taken as the closing parenthesis: "pkg.Writer(out.log)" gives
			// params "out.log".
			String classParms = classValue.substring (openParen + 1, classValue.length() - 1);

			try
			{
				// The class needs a no-argument constructor that can be reached from here. Any
				// failure, including a class that is not an RFCAbstractTraceWriter, is wrapped as
				// CLASS_INSTANTIATION.
				Class theClass = Class.forName (className);
				RFCAbstractTraceWriter writer = (RFCAbstractTraceWriter) theClass.newInstance();
				// setParams is called only when something appears between the parentheses.
				if (!classParms.equals (""))
				{
					writer.setParams (classParms);
				}
				return writer;
			}catch (Exception e)
			{
				throw new RFCRuntimeException (RFCMsgConstants.CLASS_INSTANTIATION, null, e);
			}
		}
	}

	/**
	 *  Determines whether a message should be captured.
	 * 
	 * @return boolean true to capture.
	 */
	synchronized static boolean doCapture (String function, String severity)
	{
		// Returns true as soon as any writer would capture. With no writers configured, nothing is
		// captured.
		ListIterator itr = writerMap.listIterator();
		while (itr.hasNext())
		{
			RFCAbstractTraceWriter writer = (RFCAbstractTraceWriter) itr.next();
			if (writer.doCapture (function, severity))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 *  Indent the writer.
	 * 
	 * <p>The <b>indent()</b> method indents all writers.
	 */
	synchronized static void indent ()
	{
		ListIterator itr = writerMap.listIterator();
		while (itr.hasNext())
		{
			RFCAbstractTraceWriter writer = (RFCAbstractTraceWriter) itr.next();
			writer.indent();
		}
	}

	/**
	 * Lists the existing writers.
	 * 
	 * @return ListIterator the iterator for the writer list.
	 */
	synchronized static ListIterator listWriters ()
	{
		return writerMap.listIterator();
	}

	/**
	 * Outdent the writer.
	 * 
	 * <P>The <b>outdent()</b> method outdents all writers.
	 */

	synchronized static void outdent ()
	{
		ListIterator itr = writerMap.listIterator();

		while (itr.hasNext())
		{
			RFCAbstractTraceWriter writer = (RFCAbstractTraceWriter) itr.next();
			writer.outdent();
		}
	}
	
	/**
	 *  Removes a trace writer from the writer list.
	 * 
	 * @param writer the trace writer to remove.
	 */
	public synchronized static void removeWriter (RFCAbstractTraceWriter writer)
	{
		writerMap.remove (writer);
	}

	/**
	 *  Sets the administrator locale to receive warning/error messages.
	 *  
	 *  <P>The <b>setAdminLocale()</b> method sets the target locales for the
	 *  administrator of this service.  The locale String consists of colon-separated
	 *  locale strings, such as the following:
	 *  
	 *  <blockquote><pre>
	 *    en_US:de_DE:en_GB
	 *  </pre></blockquote>
	 * 
	 *  @param writer RFCAbstractTraceWriter
	 *  @param locales the specification string.
	 */
	private static void setAdminLocale (RFCAbstractTraceWriter writer, String locales)
	{
		// Entries are separated by colons or spaces, and each must be exactly language_country, so
		// "en" or "en_US_WIN" is rejected. The writer's setAdminLocale is called once per entry,
		// in order.
		StringTokenizer tokens = new StringTokenizer (locales, ": ");
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			StringTokenizer fields = new StringTokenizer (token, "_");
			if (fields.countTokens() != 2)
			{
				String[] param = new String[1];
				param[0] = new String ("2 : language_country");
				throw new RFCRuntimeException (RFCMsgConstants.LESS_NUM_ARGS, param, null);
			}
			String language = fields.nextToken();
			String country = fields.nextToken();
			writer.setAdminLocale (new RFCLocaleObj (new Locale (language, country)));
		}
	}

	/**
	 *  Sets the writer filters.
	 * 
	 * <P>The <b>setWriterFilters()</b> method sets the writer filters of the
	 * <b>writer</b> based on the specification strings.  Each entry is separated
	 * by a colon (:) and the class, severity-specification are separated by a minus
	 * (-).
	 * 
	 * @param filters the specification string.
	 */
	private static void setWriterFilters (RFCAbstractTraceWriter writer, String filters)
	{
		// Each entry is function-severity. For example, "*-debug" sets function "*" with the debug
		// severity. A name containing '-' or a space splits into extra fields and is rejected.
		StringTokenizer tokens = new StringTokenizer (filters, ": ");
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			StringTokenizer fields = new StringTokenizer (token, "- ");
			if (fields.countTokens() != 2)
			{
				String[] param = new String[1];
				param[0] = new String ("2 : function-severity");
				throw new RFCRuntimeException (RFCMsgConstants.LESS_NUM_ARGS, param, null);
			}else
			{
				String function = fields.nextToken();
				String severity = fields.nextToken();
				writer.setCapture (function, RFCLogSeverity.getSeverity (severity));
			}
		}
	}

	/**
	 *  Sets the formatting to apply to the display.
	 * 
	 * <P>The <b>setWriterFormat()</b> method sets formatting to apply to the writer
	 * specified.
	 * 
	 * @param writer RFCAbstractTraceWriter
	 * @param format the specification string.
	 */
	private static void setWriterFormat (RFCAbstractTraceWriter writer, String format)
	{
		// Tokens match case-insensitively and only ever switch fields on. "None" leaves the flags
		// unchanged, so formats accumulate across tokens.
		StringTokenizer tokens = new StringTokenizer (format, "+ ");
		while (tokens.hasMoreTokens())
		{
			String token = tokens.nextToken();
			if (token.equalsIgnoreCase ("timestamp"))
			{
				writer.setShowTimeStamp (true);
			}else if (token.equalsIgnoreCase ("invoker"))
			{
				writer.setShowInvoker (true);
			}else if (token.equalsIgnoreCase ("function"))
			{
				writer.setShowFunction (true);
			}else if (token.equalsIgnoreCase ("severity"))
			{
				writer.setShowSeverity (true);
			}else if (!token.equalsIgnoreCase ("none"))
			{
				if (token.equalsIgnoreCase ("all"))
				{
					writer.setShowFunction (true);
					writer.setShowInvoker (true);
					writer.setShowSeverity (true);
					writer.setShowTimeStamp (true);
				}else
				{
					String[] param = new String[1];
					param[0] = new String ("Expecting : All, None, TimeStamp, Invoker, Function or Severity");
					throw new RFCRuntimeException (RFCMsgConstants.INVALID_VALUE, null, null);
				}
			}
		}
	}

	/**
	 * Sets the writer specifications from a String of properties.
	 * 
	 * @param specification the specification string.
	 * @param writer the writer object.
	 */
	private static void setWriterSpecifications (RFCAbstractTraceWriter writer, String specification)
	{
		// There must be exactly three sections, applied in the order filters, format, locales.
		// Empty tokens are skipped, so "*-debug;;en_US" counts as two and is rejected.
		StringTokenizer tokens = new StringTokenizer (specification, "; ");
		if (tokens.countTokens() != 3)
		{
			String[] param = new String[1];
			param[0] = new String ("3");
			throw new RFCRuntimeException (RFCMsgConstants.LESS_NUM_ARGS, param, null);
		}
		setWriterFilters (writer, tokens.nextToken());
		setWriterFormat (writer, tokens.nextToken());
		setAdminLocale (writer, tokens.nextToken());
	}
}
