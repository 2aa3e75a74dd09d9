/*
 * Holds one user's locale, the organization's number and currency settings and the user's
 * separator and date choices, and builds java.text formatters from them. Callers set preferences
 * first through the setters, setOrgPreferences and setUserPreferences, then call one of the three
 * construct methods, which replace the formatter fields. The format and getter methods only read
 * those fields, which stay null until a construct method has run. constructFormatters and
 * constructSupplierFormatters look up a currency code in the config.CurrencyMap bundle, whose
 * values read country|language[|variant], to choose the locale that supplies currency symbols.
 */
package com.allavan.rfc.utils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCRuntimeException;
import com.allavan.rfc.formatting.RFCCustomObjFormat;
import com.allavan.rfc.formatting.RFCLocale;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class IntlFormatter implements RFCLocale {
    private String country = null;
    private String language = null;
    private String orgName = "DEFAULT";
    private String variant = null;
    private char decimalChar = '.';
    private char grpSep = ',';
    /**
     * Stays 0 until setUserPreferences parses it; constructFormatters passes it to
     * setGroupingSize, which overrides the group width implied by the patterns.
     */
    private int grpSize = 0;
    private String currency = null;
    /**
     * Each '*' marks a currency sign: constructFormatters turns it into U+00A4 for the local
     * formatter, so the default's two signs print the international code (1234.5 becomes "1,234.50
     * EUR" for a euro locale with grouping 3), and into a trimmed-away space for the international
     * formatter.
     */
    private String currencyPattern = "###,##0.00 **";
    private String floatPattern = "###,###.###";
    private String intPattern = "###,###";
    private int useDefaultFormat = 0;
    private String userTimeZone = "GMT";
    private Locale orgLocale = null;
    private Locale userLocale = null;
    private DecimalFormat curFormatter = null;
    private DecimalFormat intlCurFormatter = null;
    private DecimalFormat floatFormatter = null;
    private DecimalFormat intFormatter = null;
    private Format labelNameFmt = null;
    private SimpleDateFormat dateFormatter = null;
    private SimpleDateFormat dateTimeFormatter = null;
    private String datePattern = "MM/dd/yyyy";
    private String dateTimePattern = "MM/dd/yyyy HH:mm:ss";
    private Collection xmlFileList = null;

    /**
     * Only the user locale is fixed here; the org locale stays null until setOrgPreferences
     * supplies a language and country.
     */
    public IntlFormatter(String language, String country) {
        this.country = country;
        this.language = language;
        userLocale = new Locale(language, country);
    }

    public IntlFormatter(String language, String country, String variant) {
        this.country = country;
        this.language = language;
        this.variant = variant;
        userLocale = new Locale(language, country, variant);
    }

    /**
     * Uses the JDK defaults of the user locale and ignores the pattern, separator and grouping
     * preferences, except that the date and date-time patterns are applied; no time zone is set,
     * so dates use the JVM default zone, and labelNameFmt is left as it was.
     */
    public void constructDefaultFormatters() {
        //Get the Default Currency
        curFormatter = (DecimalFormat) NumberFormat.getCurrencyInstance(userLocale);

        floatFormatter = (DecimalFormat) NumberFormat.getInstance(userLocale);

        intFormatter = (DecimalFormat) NumberFormat.getInstance(userLocale);

        // Both fields point at the same object, so a change made through one formatter shows in
        // the other.
        intlCurFormatter = floatFormatter;

        dateFormatter = new SimpleDateFormat(datePattern, userLocale);
        dateTimeFormatter = new SimpleDateFormat(dateTimePattern, userLocale);

    }

    /**
     * Needs currency to be set and present as a key in config.CurrencyMap; otherwise curLocale
     * stays null and NULL_PARAMETER is thrown, leaving the earlier formatters in place.
     */
    public void constructFormatters() {
        //Get the Default Currency
        PropertyResourceBundle currencyMap =
                (PropertyResourceBundle) ResourceBundle.getBundle("config.CurrencyMap");
        if (currencyMap == null) {
            throw new RFCRuntimeException(RFCMsgConstants.FILE_NOT_EXISTS, null, null);
        }

        //Construct the Formatters
        String curLocale = null;
        try {
            curLocale = currencyMap.getString(currency);
        } catch (RuntimeException e) {
            //no locale for the currency, or no currency: error 1001 below
        }
        String currencyCountry = null;
        String currencyLanguage = null;
        String currencyVariant = null;
        if (curLocale != null) {
            // Map values are tokenized in country-first order, so a value "FR|fr" gives new
            // Locale("fr", "FR").
            StringTokenizer st = new StringTokenizer(curLocale, "|");
            if (st.hasMoreTokens()) {
                currencyCountry = st.nextToken();
                if (st.hasMoreTokens())
                    currencyLanguage = st.nextToken();
                if (st.hasMoreTokens())
                    currencyVariant = st.nextToken();
                Locale currencyLocale;
                if (currencyVariant == null)
                    currencyLocale = new Locale(currencyLanguage, currencyCountry);
                else
                    currencyLocale = new Locale(currencyLanguage, currencyCountry, currencyVariant);

                // The currency locale supplies the currency symbol and code, while the user's
                // decimalChar and grpSep override all four separators, so punctuation follows the
                // user and the sign follows the currency.
                DecimalFormatSymbols frSymbols = new DecimalFormatSymbols(currencyLocale);
                frSymbols.setDecimalSeparator(decimalChar);
                frSymbols.setGroupingSeparator(grpSep);
                frSymbols.setMonetaryDecimalSeparator(decimalChar);
                frSymbols.setMonetaryGroupingSeparator(grpSep);

                String tempPattern = currencyPattern.replace('*', '\u00A4');
                curFormatter = new DecimalFormat(tempPattern, frSymbols);
                // Applied after construction so the user's group width wins over the pattern; with
                // the default pattern and grpSize 3, 1234567.5 groups as 1,234,567.50.
                curFormatter.setGroupingSize(grpSize);

                // With the default pattern this gives "###,##0.00", a bare number, because
                // formatCurrency appends the currency code itself for foreign amounts.
                String intlCurPattern = currencyPattern.replace('*', ' ');
                intlCurPattern = intlCurPattern.trim();
                intlCurFormatter = new DecimalFormat(intlCurPattern, frSymbols);
                intlCurFormatter.setGroupingSize(grpSize);

                floatFormatter = new DecimalFormat(floatPattern, frSymbols);
                floatFormatter.setGroupingSize(grpSize);

                intFormatter = new DecimalFormat(intPattern, frSymbols);
                intFormatter.setGroupingSize(grpSize);

                // The label formatter is built only on this path, so getLabelNameFormat returns
                // null after the other construct methods alone.
                labelNameFmt = new RFCCustomObjFormat(this, CustomObjectType.LABELS);

                // Date formatters use the user locale, not the currency locale, plus the user's
                // zone; TimeZone.getTimeZone falls back to GMT for an unrecognised ID.
                TimeZone tZone = TimeZone.getTimeZone(userTimeZone);
                dateFormatter = new SimpleDateFormat(datePattern, userLocale);
                dateTimeFormatter = new SimpleDateFormat(dateTimePattern, userLocale);
                dateFormatter.setTimeZone(tZone);
                dateTimeFormatter.setTimeZone(tZone);
            } else {
                RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
                throw exc;
            }
        } else {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

    }

    /**
     * Ignores the user's separators, grouping and patterns and takes the JDK defaults of the
     * supplier currency's locale, or of the user locale when the map has no entry; it leaves
     * dateTimeFormatter, labelNameFmt and the time zone untouched.
     */
    public void constructSupplierFormatters(String supplierCurrency) {
        //Get the Default Currency
        Locale currencyLocale = null;
        PropertyResourceBundle currencyMap =
                (PropertyResourceBundle) ResourceBundle.getBundle("config.CurrencyMap");
        if (currencyMap == null) {
            throw new RFCRuntimeException(RFCMsgConstants.FILE_NOT_EXISTS, null, null);
        }
        //Construct the Formatters
        String curLocale = "";
        try {
            curLocale = currencyMap.getString(supplierCurrency);
        } catch (MissingResourceException e) {
            //no locale for specified currency was defined
            //get the default locale and format all amounts using default currency symbol;
            // in the map's order: country|language[|variant]
            String tempLocale = userLocale.getCountry() + "_" + userLocale.getLanguage() + "_" + userLocale.getVariant();
            // For user locale en_US with no variant, "US_en_" becomes "US|en|"; the tokenizer
            // skips the empty trailing token, giving country US and language en.
            curLocale = tempLocale.replace('_', '|');
        }
        String currencyCountry = null;
        String currencyLanguage = null;
        String currencyVariant = null;
        if (curLocale != null) {
            StringTokenizer st = new StringTokenizer(curLocale, "|");
            // An empty country and language in the fallback yield "||", which has no tokens, so
            // the else branch throws NULL_PARAMETER.
            if (st.hasMoreTokens()) {
                currencyCountry = st.nextToken();
                if (st.hasMoreTokens())
                    currencyLanguage = st.nextToken();
                if (st.hasMoreTokens())
                    currencyVariant = st.nextToken();
                if (currencyVariant == null)
                    currencyLocale = new Locale(currencyLanguage, currencyCountry);
                else
                    currencyLocale = new Locale(currencyLanguage, currencyCountry, currencyVariant);
                DecimalFormatSymbols frSymbols = new DecimalFormatSymbols(currencyLocale);
                curFormatter = (DecimalFormat) NumberFormat.getInstance(currencyLocale);
                // Appends a doubled currency sign to the locale's number pattern so amounts end
                // with the ISO code; en_US "#,##0.###" becomes "#,##0.### ¤¤" and formats 1234.5
                // as "1,234.5 USD".
                String currencyPattern = curFormatter.toPattern() + " \u00A4\u00A4";
                curFormatter.applyPattern(currencyPattern);
                curFormatter.setDecimalFormatSymbols(frSymbols);

                // A plain number formatter with no sign, matching formatCurrency's habit of
                // appending the code for foreign amounts.
                intlCurFormatter = (DecimalFormat) NumberFormat.getInstance(currencyLocale);
                intlCurFormatter.setDecimalFormatSymbols(frSymbols);

                floatFormatter = (DecimalFormat) NumberFormat.getInstance(currencyLocale);
                floatFormatter.setDecimalFormatSymbols(frSymbols);

                intFormatter = (DecimalFormat) NumberFormat.getInstance(currencyLocale);
                intFormatter.setDecimalFormatSymbols(frSymbols);

                // Replaces datePattern with the locale's SHORT pattern so getDatePattern reports
                // what is used; dateTimePattern and its formatter keep their earlier values.
                dateFormatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, currencyLocale);
                datePattern = dateFormatter.toPattern();
            } else {
                RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
                throw exc;
            }
        } else {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

    }

    /**
     * The literal "none" means the organization currency; currency must already be set, because it
     * is compared directly. A value in the org currency goes through curFormatter, whose pattern
     * places the sign; any other value uses intlCurFormatter plus a space and the code, so org
     * "USD" and value "EUR" give "1,234.50 EUR" with the default patterns.
     */
    public String formatCurrency(double value, String valueCurrency) {
        StringBuffer retStr = new StringBuffer();
        String output = "";
        String org_currency = currency;
        String nullParam = "none";
        if (valueCurrency == null)
            nullParam = "valueCurrency (currency type)";

        // The sentinel lets the exception name the offending parameter in its arguments.
        if (!nullParam.equals("none")) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, new String[]{nullParam}, null);
            throw exc;
        }

        if (valueCurrency.compareTo("none") == 0) //no currency was specified
        {
            valueCurrency = org_currency; //display in the organization currency
        }

        if (org_currency.compareTo(valueCurrency) == 0) {
            output = curFormatter.format(value);
            retStr.append(output);
        } else {
            output = intlCurFormatter.format(value);
            retStr.append(output).append(" ").append(valueCurrency);
        }

        return retStr.toString();
    }

    /**
     * Parses with the Date(String) constructor, which reads text without a zone in the JVM default
     * zone and throws IllegalArgumentException for text it cannot parse; the result is formatted
     * in dateFormatter's zone.
     */
    public String formatDate(String dateValue)
            throws RFCRuntimeException {
        String output = "";
        java.util.Date d = null;

        //Convert to a Date
        d = new java.util.Date(dateValue);

        output = dateFormatter.format(d);
        return output;
    }

    public String formatDate(java.util.Date dateValue) {
        String output = "";
        output = dateFormatter.format(dateValue);
        return output;
    }

    /**
     * Same parsing as formatDate(String), but rendered with the date-time pattern, which ends in
     * HH:mm:ss when set by setUserPreferences.
     */
    public String formatDateWithTime(String dateValue)
            throws RFCRuntimeException {
        String output = "";
        java.util.Date d = null;

        //Convert to a Date
        d = new java.util.Date(dateValue);

        output = dateTimeFormatter.format(d);
        return output;
    }

    public String formatDateWithTime(java.util.Date dateValue) {
        String output = "";
        output = dateTimeFormatter.format(dateValue);
        return output;
    }

    /**
     * Uses intFormatter, whose pattern comes from intPattern only on the constructFormatters path.
     */
    public String formatInteger(int value) {
        String output = "";
        output = intFormatter.format(value);
        return output;
    }

    /**
     * Uses floatFormatter, which the construct methods build in different ways: from floatPattern,
     * or from locale defaults.
     */
    public String formatNumber(double value) {
        String output = "";
        output = floatFormatter.format(value);
        return output;
    }

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public Format getCurrencyFormat() {
        return curFormatter;
    }

    public String getCurrencyPattern() {
        return currencyPattern;
    }

    public Format getDateFormat() {
        return dateFormatter;
    }

    public String getDatePattern() {
        return datePattern;
    }

    public String getDateTimePattern() {
        return dateTimePattern;
    }

    public char getDecimalChar() {
        return decimalChar;
    }

    public String getFloatPattern() {
        return floatPattern;
    }

    public char getGrpSep() {
        return grpSep;
    }

    public int getGrpSize() {
        return grpSize;
    }

    public String getIntPattern() {
        return intPattern;
    }

    public Format getLabelNameFormat() {
        return labelNameFmt;
    }

    public String getLanguage() {
        return language;
    }

    public Locale getLocale() {
        return userLocale;
    }

    public Format getNumberFormat() {
        return floatFormatter;
    }

    public String getOrg() {
        return orgName;
    }

    public Locale getOrgLocale() {
        return orgLocale;
    }

    /**
     * Returns this instance, which is the RFCLocale itself.
     */
    public RFCLocale getUserLocale() {
        return this;
    }

    public String getUserTimeZone() {
        return userTimeZone;
    }

    public Format getVarCurrencyFormat(String currency) {
        return intlCurFormatter;
    }

    public String getVariant() {
        return variant;
    }


    public Collection getXmlFileList() {
        return xmlFileList;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Like the other pattern setters, this only affects formatters built by the next construct
     * call.
     */
    public void setCurrencyPattern(String curpattern) {
        if (curpattern == null) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        } else
            currencyPattern = curpattern;
    }

    public void setDatePattern(String datePattern) {
        if (datePattern == null) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        } else
            this.datePattern = datePattern;
    }

    public void setDateTimePattern(String dateTimePattern) {
        if (dateTimePattern == null) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        } else
            this.dateTimePattern = dateTimePattern;
    }

    public void setFloatPattern(String floatPattern) {
        if (floatPattern == null) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        } else
            this.floatPattern = floatPattern;
    }

    public void setIntPattern(String intPattern) {
        if (intPattern == null) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        } else
            this.intPattern = intPattern;
    }

    public void setOrg(String orgName) {
        this.orgName = orgName;
    }

    /**
     * orgLocale is replaced only when both language and country are non-empty; otherwise it keeps
     * its previous value rather than being cleared, and an empty variant gives the two-part
     * Locale.
     */
    private void setOrgLocale(String language, String country, String variant) {
        if (language == null || language.equals(""))
            return;
        if (country != null && !country.equals("")) {
            if (variant != null && !variant.equals(""))
                orgLocale = new Locale(language, country, variant);
            else
                orgLocale = new Locale(language, country);
        }
    }

    /**
     * Stores all four values as given, with no null check, and leaves the org locale untouched.
     */
    public void setOrgPreferences(
            String currency,
            String currencyPattern,
            String floatPattern,
            String intPattern) {
        this.currency = currency;
        this.currencyPattern = currencyPattern;
        this.floatPattern = floatPattern;
        this.intPattern = intPattern;
    }

    public void setOrgPreferences(
            String country,
            String language,
            String variant,
            String currency,
            String currencyPattern,
            String floatPattern) {
        setOrgLocale(language, country, variant);
        if (currency == null || currencyPattern == null || floatPattern == null) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        this.currency = currency;
        this.currencyPattern = currencyPattern;
        this.floatPattern = floatPattern;

        // intPattern is the float pattern cut at its first '.', so "###,###.###" gives "###,###"
        // and "#,##0" stays whole.
        int decPtLoc = floatPattern.indexOf('.');
        if (decPtLoc != -1)
            this.intPattern = floatPattern.substring(0, decPtLoc);
        else
            this.intPattern = floatPattern;
    }

    /**
     * Passes a null zone, which keeps the current userTimeZone.
     */
    public void setUserPreferences(
            String tempDecimalChar,
            String tempGrpSep,
            String tempGrpSize,
            String datePattern)
            throws RFCRuntimeException {
        setUserPreferences(tempDecimalChar, tempGrpSep, tempGrpSize, datePattern, null);
    }

    public void setUserPreferences(
            String tempDecimalChar,
            String tempGrpSep,
            String tempGrpSize,
            String datePattern,
            String uTimeZone)
            throws RFCRuntimeException {
        if (tempDecimalChar == null
                || tempGrpSep == null
                || tempGrpSize == null
                || datePattern == null) {
            RFCRuntimeException exc = new RFCRuntimeException(RFCMsgConstants.NULL_PARAMETER, null, null);
            throw exc;
        }

        // Only the first character is used, and an empty string makes charAt throw
        // StringIndexOutOfBoundsException.
        decimalChar = tempDecimalChar.charAt(0);
        // Reset on every call so an earlier "space" or custom separator does not carry over when
        // an empty string is passed.
        grpSep = ',';

        if (tempGrpSep != null && tempGrpSep.length() > 0) {
            // "space" and "none" are keywords; "none" strips every comma from the current
            // currency, float and int patterns, so "###,##0.00 **" becomes "###0.00 **". The
            // stripped patterns are not restored by a later call, and setOrgPreferences called
            // afterwards would overwrite them, so org preferences must come first.
            if (tempGrpSep.equals("space"))
                grpSep = ' ';
            else if (tempGrpSep.equals("none")) {
                //0x00A0 is unicode for a whitespace char that cannot be used a separator
                StringTokenizer st = new StringTokenizer(currencyPattern, ",");
                //Remove all the occurrences of , in the pattern
                String newPattern = new String();
                while (st.hasMoreElements()) {
                    newPattern += st.nextToken();
                }
                //used in suppressing grouping for float
                StringTokenizer stf = new StringTokenizer(floatPattern, ",");
                //Remove all the occurrences of , in the pattern
                String newFtPattern = new String();
                while (stf.hasMoreElements()) {
                    newFtPattern += stf.nextToken();
                }
                // used in suppressing grouping for int
                StringTokenizer sti = new StringTokenizer(intPattern, ",");
                //Remove all the occurrences of , in the pattern
                String newIntPattern = new String();
                while (sti.hasMoreElements()) {
                    newIntPattern += sti.nextToken();
                }

                currencyPattern = newPattern;
                floatPattern = newFtPattern;
                intPattern = newIntPattern;
                grpSep = '\u00A0';

            } else
                grpSep = tempGrpSep.charAt(0);
        }

        this.datePattern = datePattern;
        // The date-time pattern is always derived from the date pattern here, replacing any
        // earlier setDateTimePattern value.
        dateTimePattern = datePattern + " HH:mm:ss";

        try {
            // Parsed after the other fields have changed, so an invalid number such as "three"
            // throws INVALID_VALUE with decimalChar, grpSep and the patterns already updated.
            grpSize = Integer.parseInt(tempGrpSize);
        } catch (NumberFormatException nfe) {
            throw new RFCRuntimeException(RFCMsgConstants.INVALID_VALUE, null, nfe);
        }

        // A null zone keeps the current value, GMT by default.
        if (uTimeZone != null)
            userTimeZone = uTimeZone;
    }

    public void setXmlFileList(Collection lst) {
        xmlFileList = lst;
    }
}
