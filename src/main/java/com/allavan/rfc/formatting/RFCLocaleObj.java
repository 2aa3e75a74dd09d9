/*
 * Builds every format once from a java.util.Locale at construction and then returns those same
 * instances from its getters. The XML file list starts null and holds only what setXmlFileList
 * stores.
 */
package com.allavan.rfc.formatting;

import com.allavan.rfc.utils.CustomObjectType;

import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Locale;

public class RFCLocaleObj implements RFCLocale
{
    Format numFmt;
    Format currencyFmt;
    Format varCurrFmt;
    Format dateFmt;
    Format labelNameFmt;
    String orgName;
    Locale loc;
    Collection xmlFiles = null;

    public RFCLocaleObj(Locale l) {
        // Without an organization name, "DEFAULT" is used.
        initializeObj(l, "DEFAULT");
    }

    public RFCLocaleObj(Locale l, String orgName) {
        initializeObj(l, orgName);
    }

    public Format getCurrencyFormat() {
        return currencyFmt;
    }

    public Format getDateFormat() {
        return dateFmt;
    }

    public Format getLabelNameFormat() {
        return labelNameFmt;
    }

    public Locale getLocale() {
        return loc;
    }

    public Format getNumberFormat() {
        return numFmt;
    }

    public String getOrg() {
        return orgName;
    }

    public Format getVarCurrencyFormat(String currency) {
        return varCurrFmt;
    }

    public Collection getXmlFileList() {
        return xmlFiles;
    }

    private void initializeObj(Locale l, String orgName) {
        loc         = l;
        numFmt      = NumberFormat.getNumberInstance(l);
        dateFmt     = DateFormat.getDateInstance(DateFormat.SHORT, l);
        currencyFmt = NumberFormat.getCurrencyInstance(l);
        // The label format keeps a reference to this object and reads getOrg only when it formats,
        // so assigning orgName on the next line is still in time.
        labelNameFmt=new RFCCustomObjFormat(this, CustomObjectType.LABELS);
        this.orgName  = orgName;
        // Variable currency reuses the plain number format, so getVarCurrencyFormat returns a
        // number format whatever currency is asked for.
        varCurrFmt  = numFmt;
    }

    public void setXmlFileList(Collection lst) {
        xmlFiles = lst;
    }
}
