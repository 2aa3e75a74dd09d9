package com.allavan.rfc.xsl;

import com.allavan.rfc.formatting.RFCLocale;
import com.allavan.rfc.utils.CustomObjectType;
import com.allavan.rfc.utils.CustomPropertyBean;
import com.sun.xml.parser.DtdEventListener;
import com.sun.xml.parser.LexicalEventListener;
import com.sun.xml.parser.Resolver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.ParserFactory;

/**
 * SAX handler that rebuilds the document text in outbuf. It swaps rw:label, rw:sentence and
 * rw:attr markers for localized values and points xsl:import/include at localized copies.
 */
public class XMLLocalizer implements DocumentHandler, LexicalEventListener, DtdEventListener, ErrorHandler
{
	RFCLocale myLocale;
	String myOrg;

	boolean inSentence = false;
	String sentenceMsgId = null;
	boolean inParam = false;
	boolean inLabel = false;
	boolean inCDATA = false;
	/**
	 * True while a start tag has been written without its '>', so a following rw:attr can still
	 * add an attribute. Text that arrives meanwhile waits in tagBuffer.
	 */
	boolean tagStarted = false;
	String labelMsgId = null;
	String msgType = null;
	StringBuffer savedBuffer = null;
	StringBuffer tagBuffer = null;
    LinkedList paramList = null;
	CustomObjectType xslType = CustomObjectType.XSL;

	Locator xmlLocator = null;
	StringBuffer outbuf = null;

	/*
	 *  Entity processing variables
	 */
	int inEntity = 0;
	String prevTag = null;
	String xmlParserClass = null;
    boolean isXML = true;

	public XMLLocalizer(com.allavan.rfc.formatting.RFCLocale locale)
	{
		myLocale = locale;
		myOrg = locale.getOrg();
		tagBuffer = new StringBuffer();
	}

	public XMLLocalizer(com.allavan.rfc.formatting.RFCLocale locale, String xmlParserClassName)
	{
		this(locale);
		xmlParserClass = xmlParserClassName;
	}

	public XMLLocalizer(com.allavan.rfc.formatting.RFCLocale locale, String xmlParserClassName, boolean isXMLInput)
	{
		this(locale);
		xmlParserClass = xmlParserClassName;
		isXML = isXMLInput;
	}

	/*
                            Entity Handler Overrides
    */
	/**
	 *  Start / End parsed Entity
	 */

	public void startParsedEntity(String name)
	{
		// Only the outermost entity reference is written. inEntity counts the depth, and every
		// event inside a reference is dropped so its content is not expanded twice.
		if (inEntity == 0) {
			// An open start tag is not closed here; the reference waits in tagBuffer until
			// closeTag.
			if (tagStarted)
				tagBuffer.append("&" + name + ";");
			else {
				emit("&");
				emit(name);
				emit(";");
			}
		}
		inEntity++;
	}

	public void endParsedEntity(String name, boolean free)
	{
			inEntity--;
	}


	/*
	 *  Lexical Event Listener Overrides
	 */

	/**
	 *  Comments
	 */
	public void comment(String data)
	{
		if (inEntity > 0) {
			return;
		} else if (inSentence & !inParam) {
			// Comments inside a sentence but outside a param are dropped along with the sentence
			// text.
			return;
		} else {
			closeTag();
			emit("<!--");
			emit(data);
			emit("-->");
		}
	}

	/**
	 * Finishes an open start tag, then flushes the text buffered while it was open.
	 */
	private void closeTag()
	{
		if (!tagStarted)
			return;
		tagStarted = false;
		emit(">");
		emit(tagBuffer.toString());
		tagBuffer.setLength(0);
	}

	/**
	 *   CDATA
	 */

	public void startCDATA()
	{
		if (inEntity > 0) {
			return;
		} else {
			closeTag();
			emit("<![CDATA[");
			inCDATA = true;
		}
	}

	public void endCDATA()
	{
		if (inEntity > 0) {
			return;
		} else {
			emit("]]>");
			inCDATA = false;
		}
	}

	/*
	 *  Document Handler Overrides
	 *------------------------------------
	 */

	/** Receive notification of the beginning of the document. */
	public void startDocument()
	throws SAXException
	{
		// Declares UTF-8 because localizeXML writes the result in UTF8.
		if(isXML)
			emit("<?xml version='1.0' encoding='UTF-8'?>\n");
	}

	/** Receive notification of the end of the document. */
	public void endDocument()
	throws SAXException
	{
		emit("\n");
		xmlLocator = null;
	}


	/** Receive notification of the beginning of an element. */
	public void startElement(String name, AttributeList atts)
	throws SAXException
	{
		boolean getMsgId = false;
		String msgId = null;
        String localizedInclude = null;

		prevTag = name;

		/*
			Look for < xsl:import or xsl:include >. get the unlocalized file and use it to
			get the localized file.
		 */
		if (inEntity > 0) {
			return;
		} else if (name.equalsIgnoreCase("rw:attr") && tagStarted == true) {
			String attrename = getAttrValue(atts, "name");
			msgId = getAttrValue(atts, "msgid");
			String type = getAttrValue(atts, "type");
			String localizedValue = "";
			CustomObjectType cattrtype = CustomObjectType.LABELS;
			if (type != null) {
				cattrtype = CustomObjectType.findFromType(type);
				// Usermsg types are not allowed for attribute values; those and unknown types fall
				// back to LABELS.
				if (cattrtype == null || cattrtype.getDirName().indexOf("usermsg") != -1) {
					cattrtype = CustomObjectType.LABELS;
				}
			}
			localizedValue = CustomPropertyBean.getCustomValue(myLocale, myOrg, cattrtype, msgId, null);
			emit(" ");
			emit(attrename);
			emit("=\"");
			emit(escapeString(localizedValue));
			emit("\"");
			return;
		} else if (name.equalsIgnoreCase("xsl:import") || name.equalsIgnoreCase("xsl:include")) {
			String include = getAttrValue(atts, "href");
			/*
			Look for the file name by spliting the string by using backslash
			*/
			int index = include.lastIndexOf("\\");
			// Only the base name is kept, whichever separator the href uses. Both "..\x\b.xsl" and
			// "x/b.xsl" give "b.xsl".
			if(index >= 0)
				include = include.substring(index+1);
			/*
			Look for the file name by spliting the string by using forward slash
			*/
			index = include.lastIndexOf("/");
			if(index >= 0)
				include = include.substring(index+1);
		    // If localizing fails, the trace is printed and localizedInclude stays null, so the
		    // original href is written unchanged.
		    try {
				localizedInclude = XSLUtils.getLocalizedXSLFile(include, myLocale, myOrg, xslType, xmlParserClass);
		    } catch (Exception ex) {
		    	ex.printStackTrace();
		    }
		}

		/*
			Start a new tag.
		 */

		closeTag();

		if (name.equalsIgnoreCase("rw:label")) {
			getMsgId = true;
			inLabel = true;
		} else if (name.equalsIgnoreCase("rw:sentence")) {
			getMsgId = true;
			paramList = new LinkedList();
			inSentence = true;
		} else if (name.equalsIgnoreCase("rw:param")) {
			// Param content is collected in a fresh buffer. endElement adds that buffer to
			// paramList and restores the saved one, so params must not nest.
			inParam = true;
			savedBuffer = outbuf;
			outbuf = new StringBuffer();
			return;
		}

		// Label and sentence start tags are not written; their msgid and type are kept for
		// endElement. In non-XML mode rw:removetag is dropped too, but its children are kept.
		if (getMsgId) {
			msgId = getAttrValue(atts, "msgid");
			if (inSentence)
				sentenceMsgId = msgId;
			else
				labelMsgId = msgId;
			msgType = getAttrValue(atts, "type");
			return;
      } else if (!isXML && name.equalsIgnoreCase("rw:removetag")) {
		return;
	}

		emit("<");
		emit(name);
		if (atts != null) {
			for (int i = 0; i < atts.getLength(); i++) {
				emit(" ");
				String nm = atts.getName(i);
             	// Only the href of xsl:import/xsl:include is replaced, and only when a localized
             	// path was found.
             	if ((name.equalsIgnoreCase("xsl:import") || name.equalsIgnoreCase("xsl:include")) && nm.equalsIgnoreCase("href") && localizedInclude != null)
                  emit(nm + "=\"" + escapeString(localizedInclude) +  "\"");
				else emit(nm + "=" + "\"" + escapeString(atts.getValue(i)) +  "\"");
			}
		}
		tagStarted = true;
	}

	/** Receive notification of text. */
	public void characters(char[] ch, int start, int length)
	throws SAXException
	{

		if (inEntity > 0) {
			return;
		} else if ((inSentence) & !inParam) {
			// Sentence text outside params is dropped, because the localized message replaces it.
			// The default text of a label is dropped the same way.
			return;
		} else if (inLabel) {
			// the default text of a label gives way to its localized value
			return;
		} else {
			String s = new String(ch, start, length);
			if (!inCDATA && isXML)
				s = escapeString(s);
			// Text after an open start tag is held until closeTag has written the '>'.
			if (tagStarted)
				tagBuffer.append(s);
			else
				emit(s);
		}
	}

	/** Handle ignorable whitespace. */
	public void ignorableWhitespace(char[] ch, int start, int length)
	{
		if (inEntity > 0) {
			return;
		} else if (inSentence & !inParam) {
			return;
		} else {
			String data = new String(ch, start, length);
			emit(data);
		}
	}

	/** Handle a processing instruction. */
	public void processingInstruction(String target, String data)
	throws SAXException
	{
		if (inEntity > 0) {
			return;
		} else {
			closeTag();
			emit("<?");
			emit(target);
			emit(" ");
			emit(data);
			emit("?>");
		}
	}

	/** Receive notification of the end of an element. */
	public void endElement(String name)
	throws SAXException
	{
		String s = null;
		CustomObjectType ctype = null;

		if(inEntity>0) {
			return;
		} else if (name.equalsIgnoreCase("rw:attr")) {
			return;
		}

		closeTag();

		if (name.equalsIgnoreCase("rw:label")) {
			inLabel = false;
			ctype = CustomObjectType.LABELS;
			if (msgType != null) {
				ctype = CustomObjectType.findFromType(msgType);
				// Labels reject usermsg types, while sentences below accept only those. Unknown
				// types fall back to the default of each.
				if (ctype == null || ctype.getDirName().indexOf("usermsg") != -1)
					ctype = CustomObjectType.LABELS;
			}
			s = CustomPropertyBean.getCustomValue(myLocale, myOrg, ctype, labelMsgId, null);
			emit(s);
			return;
		}

		if (name.equalsIgnoreCase("rw:sentence")) {
			ctype = CustomObjectType.USERMSG;
			if (msgType != null) {
				ctype = CustomObjectType.findFromType(msgType);
				if (ctype == null || ctype.getDirName().indexOf("usermsg") == -1)
					ctype = CustomObjectType.USERMSG;
			}
			inSentence = false;
			// Params are passed in document order, as StringBuffers that hold their already
			// localized output.
			s = CustomPropertyBean.getCustomValue(myLocale, myOrg, ctype, sentenceMsgId, paramList.toArray());
			emit(s);
			return;
		}

		if (name.equalsIgnoreCase("rw:param")) {
			inParam = false;
			paramList.add(outbuf);
			outbuf = savedBuffer;
			savedBuffer = null;
			return;
		}
		
		if (!isXML && name.equalsIgnoreCase("rw:removetag")) { return;}

		emit("</");
		emit(name);
		emit(">");
	}

	//-----------------------------
	// Handlers for DTD Handler
	//-----------------------------

	/**
	 * Receive notification of the XML DOCTYPE directive.
	 *
	 * @param rootName The name of the root element - as given in the DOCTYPE directive.
	 */
	public void startDtd(String rootName)
	{
		if (inEntity > 0) {
			return;
		} else {
			emit("<!DOCTYPE ");
			emit(rootName);
			emit(" ");
		}
	}

	/**
	 * Receive notification of the end of the XML DOCTYPE directive.
	 */
	public void endDtd()
	{
		if (inEntity > 0) {
			return;
		} else {
			emit(">");
		}
	}

	/**
	 * Receive notification of a DOCTYPE directive that has an
	 * external system identifier and possibly an external public
	 * identifier.
	 */
	public void externalDtdDecl(String publicIdentifier, String systemIdentifier)
	{
		// A public id is always followed by the system id. With neither id, nothing is written.
		if (publicIdentifier.length() > 0) {
			emit("PUBLIC \"");
			emit(publicIdentifier);
			emit("\" \"");
			emit(systemIdentifier);
			emit("\" ");
		} else if (systemIdentifier.length() > 0) {
			emit("SYSTEM \"");
			emit(systemIdentifier);
			emit("\" ");
		}
	}

	/**
	 * Receive notification of a DOCTYPE directive that contains an
	 * internal subset.
	 */
	public void internalDtdDecl(String internalSubset)
	{
		emit("[");
		emit(internalSubset);
		emit("] ");
	}

	/**
	 * Receive notification of an unparsed external entity.  This can
	 * occur only inside of a DTD - since it's unparsed, it would only
	 * make sense in the context of an attribute of type NDATA.
	 *
	 * @param name The entity name (symbolic entity reference).
	 * @param publicId The entity's public identifier.
	 * @param systemId The entity's system identifier.
	 * @param notation The name of the notation (as declared in
	 * another declaration).
	 */
	public void unparsedEntityDecl(String name, String publicId, String systemId, String notation)
	{

	}

	/**
	 * Receive notification of a notation declaration.  This occurs
	 * only in DTDs:  the DTD's can declare notations.
	 */
	public void notationDecl(String name, String publicId, String systemId)
	{

	}

	/**
	 * Receive notification of an element declaration.
	 */
	public void elementDecl(String name, String model)
	{

	}

	/**
	 * Receive notification of an internal entity declaration.
	 */
	public void internalEntityDecl(String name, String value)
	{

	}

	/**
	 * Receive notification of an external entity declaration.
	 */
	public void externalEntityDecl(String name, String publicId, String systemId)
	{

	}

	/**
	 * Receive notification of an attribute declaration
	 */

	public void attributeDecl(String eName, String aName, String type, String valueDefault[], String value, boolean fixed, boolean required)
	{

	}

	//----------------------------------------------------------
	// Handlers for Error handling.
	//----------------------------------------------------------
	/**
	 * Receive notification of a parser warning.
	 */
	public void warning(SAXParseException err)
	throws SAXException
	{
		System.err.println("Parsing warning: " + err.getMessage() + " at line " + err.getLineNumber() + " col. " + err.getColumnNumber());
	}

	/**
	 * Receive notification of a recoverable parser error.
	 */
	public void error(SAXParseException err)
	throws SAXException
	{
		System.err.println("Parsing error: " + err.getMessage() + " at line " + err.getLineNumber() + " col. " + err.getColumnNumber());
	}

	/**
	 * Report a fatal XML parsing error.
	 */
	public void fatalError(SAXParseException err)
	throws SAXException
	{
		System.err.println("Fatal parsing error: " + err.getMessage() + " at line " + err.getLineNumber() + " col. " + err.getColumnNumber());
	}



	//-----------------------------
	// Methods generally useful.
	//-----------------------------

	public void localizeXML(String inputFile, String outputFile)
	{
		// Only outbuf and prevTag are reset here, so the other parse state carries over if the
		// instance is reused.
		outbuf = new StringBuffer("");
		prevTag = "";
		// no copy of a file that could not be read whole
		if (!parseXML(new File(inputFile)))
			return;
		try {
			// Any earlier content of outputFile is replaced.
			FileOutputStream o = new FileOutputStream(outputFile);
			OutputStreamWriter out = new OutputStreamWriter(o, "UTF8");
			out.write(outbuf.toString());
			out.flush();
			out.close();
			o.close();
		} catch (FileNotFoundException err) {
			System.err.println("Could not write file " + outputFile + ": " + err.getMessage());
		} catch (UnsupportedEncodingException err) {
			System.err.println("Could not write file: UTF8 not supported: " + err.getMessage());
		} catch (IOException err) {
			System.err.println("Could not write into file " + outputFile + ": " + err.getMessage());
		}
	}

	/**
	 * Escapes the five XML special characters, plus the no-break space (160), which is written as
	 * a numeric reference.
	 */
	private String escapeString(String s)
	{
		StringBuffer b = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == '>')
				b.append("&gt;");
			else if (ch == '<')
				b.append("&lt;");
			else if (ch == '&')
				b.append("&amp;");
			else if (ch == '\42')
				b.append("&quot;");
			else if (ch == '\47')
				b.append("&apos;");
			else if (ch == (char)160)
				b.append("&#160;");
			else
				b.append(ch);
		}
		return b.toString();
	}

	private boolean parseXML(File f)
	{
		Parser parser;
		try {
      InputSource input = Resolver.createInputSource(f);
			if (xmlParserClass != null) {
				parser = ParserFactory.makeParser(xmlParserClass);
			} else {
				parser = ParserFactory.makeParser();
			}
			parser.setDocumentHandler(this);
			parser.setErrorHandler(this);
			parser.parse(input);
			// Any exception, parse errors included, is only printed and yields false, so
			// localizeXML then writes nothing.
			return true;
			} catch (SAXParseException err) {        
				System.err.println("Unknown Error :" + err.getMessage());
			} catch (SAXException e) {
				System.err.println("Unknown Error :" + e.getMessage());
		    } catch (Exception e) {
				System.err.println("Unknown Error :" + e.getMessage());
        }
		return false;
	}
	
	private String getAttrValue(AttributeList atts, String name)
	{
		if (atts != null) {
			for (int i = 0; i < atts.getLength(); i++) {
				if (atts.getName(i).compareToIgnoreCase(name) == 0)
					return atts.getValue(i);
			}
			return null;
		} else {
			return null;
		}
	}

	private void emit(String s)
	{
		// outbuf is only set by localizeXML, so no event may arrive before that call.
		outbuf.append(s);
	}

     /**
     * Accept a locator to get information about the current position in a document
     * @param locator the locator
    */

    public void setDocumentLocator(Locator locator)
    {
      this.xmlLocator = locator;
    }

	public CustomObjectType getXslType() {
		return this.xslType;
	}

	public void setXslType(CustomObjectType xslType) {
		this.xslType = xslType;
	}

}
