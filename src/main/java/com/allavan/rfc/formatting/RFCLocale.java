/*
 * Per-locale source of the formats used in message formatting, plus the organization name that
 * label formatting reads and a settable list of XML files.
 */
package com.allavan.rfc.formatting;

import java.io.Serializable;
import java.text.Format;
import java.util.Collection;
import java.util.Locale;

public interface RFCLocale extends Serializable {
	public Format getCurrencyFormat();
	public Format getDateFormat();
	public Format getLabelNameFormat();
	public Locale getLocale();
	public Format getNumberFormat();
	public String getOrg();
	public Format getVarCurrencyFormat(String currency);
	public Collection getXmlFileList();
	public void setXmlFileList(Collection xmlFiles);
}
