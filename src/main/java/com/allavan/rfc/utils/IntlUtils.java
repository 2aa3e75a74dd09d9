package com.allavan.rfc.utils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.datatypes.RFCType;
import com.allavan.rfc.exception.RFCRuntimeException;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

public class IntlUtils {
    /**
     * Match levels 1 to 3 rise with closeness, but NO_MATCH is 4, so code that keeps the largest
     * value must test for NO_MATCH first.
     */
    public static int LANG_MATCH = 1;

    public static int LANG_COUNTRY_MATCH = 2;

    public static int LANG_COUNTRY_VAR_MATCH = 3;

    public static int NO_MATCH = 4;

    public static String SERVER_APACHE = "APACHE";

    public static String OS_ENGLISH = "ENGLISH";

    public static String FORM_METHOD_POST = "POST";

    /**
     * Both values are read once when the class loads, and they decide every getUTF8Parameter call.
     */
    static String SERVER_TYPE = RWWebClientPropertyManager.getWebServer();

    static String OS_TYPE = RWWebClientPropertyManager.getOperatingSystem();

    public IntlUtils() {}

    /**
     * Parses a date-only "MM/dd/yyyy" string as midnight in zone tzone. For example, "03/15/2020"
     * with "GMT" gives 1584230400000 ms. An unknown zone ID falls back to GMT. The format is
     * lenient, so "13/01/2020" rolls into January 2021, and text after the year is ignored.
     */
    public static Timestamp getActualTime(String cdate, String tzone) {
        //locale specific date pattern. Of format MM/DD/YYYY in the U.S.
        String translateFieldspattern = "MM/dd/yyyy";
        // A new formatter is made on each call, because SimpleDateFormat keeps parse state and
        // must not be shared across threads.
        SimpleDateFormat locSDF = new
            SimpleDateFormat(translateFieldspattern, Locale.ENGLISH);
        //Get the std representation for the machine
        TimeZone timezone = TimeZone.getTimeZone(tzone);
        //Set this for the date
        locSDF.setTimeZone(timezone);
        long milval = 0L;
        try {
            Date givenDate = locSDF.parse(cdate);
            milval = givenDate.getTime();
        } catch (ParseException pe) {
            throw new RFCRuntimeException(RFCMsgConstants.INVALID_VALUE,
                                          null, pe);
        }
        Timestamp tstamp = new Timestamp(milval);
        return tstamp;
    }

    /**
     * Works like getActualTime but also reads time and zone text, e.g. "03/15/2020 14:30:00 GMT".
     * The zone named in the string sets the offset for that parse.
     */
    private static Timestamp getActualTime2(String cdate, String tzone) {
        //date and time pattern including the zone
        String translateFieldspattern = "MM/dd/yyyy HH:mm:ss z";
        SimpleDateFormat locSDF = new
            SimpleDateFormat(translateFieldspattern, Locale.ENGLISH);
        //Get the std representation for the machine
        TimeZone timezone = TimeZone.getTimeZone(tzone);
        //Set this for the date
        locSDF.setTimeZone(timezone);
        //Get the long value of the date for the machine TZ
        long milval = 0L;
        try {
            Date givenDate = locSDF.parse(cdate);
            milval = givenDate.getTime();
        } catch (ParseException pe) {
            throw new RFCRuntimeException(RFCMsgConstants.INVALID_VALUE,
                                          null, pe);
        }
        Timestamp tstamp = new Timestamp(milval);
        return tstamp;
    }

    /**
     * A null or malformed pattern throws from the SimpleDateFormat constructor, not as
     * RFCRuntimeException. Only parse failures are wrapped.
     */
    public static Timestamp getActualTimeWithZone(String cdate,
                                                  String tzone, String pattern) {
        SimpleDateFormat locSDF = new SimpleDateFormat(pattern, Locale.ENGLISH);
        //Get the std representation for the machine
        TimeZone timezone = TimeZone.getTimeZone(tzone);
        //Set this for the date
        locSDF.setTimeZone(timezone);
        //Get the long value of the date for the machine TZ
        long milval = 0L;
        try {
            Date givenDate = locSDF.parse(cdate);
            milval = givenDate.getTime();
        } catch (ParseException pe) {
            throw new RFCRuntimeException(RFCMsgConstants.INVALID_VALUE,
                                          null, pe);
        }
        Timestamp tstamp = new Timestamp(milval);
        return tstamp;
    }

    /**
     * Epoch milliseconds do not depend on zone, so the GMT calendar gives the same instant as
     * System.currentTimeMillis().
     */
    public static Timestamp getCurrentTime() {
        TimeZone tZone = TimeZone.getTimeZone("GMT");
        Calendar currentCal = Calendar.getInstance(tZone, Locale.ENGLISH);
        Date currentDate = currentCal.getTime();
        long milliValue = currentDate.getTime();
        Timestamp ts = new Timestamp(milliValue);
        return ts;
    }

    /**
      returns a locale type given a string of the form
      language[_country[_variant]].
      If the input string is null then Locale.ENGLISH is returned by default.
     
      @param localeString Locale definition with '_' separated parts
    */
    public static Locale getLocaleFromString(String localeString) throws
        NoSuchElementException {
        // Null gives Locale.ENGLISH. An empty string, or one made only of '_', has no first token
        // and ends in RFCRuntimeException.
        if (localeString == null) {
            return Locale.ENGLISH;
        }
        // StringTokenizer merges consecutive '_', so "en__US" yields country "US", not an empty
        // country with variant "US". Tokens after the third are ignored.
        StringTokenizer stringTokenizer = new StringTokenizer(localeString, "_");
        //Set up some defaults
        String langTemp = null;
        String countryTemp = null;
        String variantTemp = null;
        //A locale placeholder
        Locale locale = null;
        try {
            langTemp = stringTokenizer.nextToken();
            try {
                countryTemp = stringTokenizer.nextToken();
            } catch (Exception e) {
                // A missing country becomes "", so "fr" gives Locale("fr", "").
                countryTemp = "";
            }
            try {
                variantTemp = stringTokenizer.nextToken();
            } catch (Exception e) {
                variantTemp = null;
            }
            if (variantTemp == null) {
                locale = new Locale(langTemp, countryTemp);
            } else {
                locale = new Locale(langTemp, countryTemp, variantTemp);
            }
        } catch (NoSuchElementException e) {
            throw new RFCRuntimeException(RFCMsgConstants.INVALID_VALUE, null,
                                          e);
        }
        return locale;
    }

    /**
      Returns a number that indicates the degree to which two locales match.
      This uses the following algorithm:
      Inputs: Two locale objects, a locale you want to match against (L1)
      and a candidate locale (L2) <br>
      Output: One of NO_MATCH, LANG_MATCH, LANG_COUNTRY_MATCH or
      LANG_COUNTRY_VAR_MATCH.<br>
     
      <b> Algorithm </b>
      <ul>
      <li> If any of the 2 locales is null, return NO_MATCH</li>
      <br>
      <li> If the languages of L1 and L2 match => LANG_MATCH </li>
      <br>
      <li> If the countries also match => LANG_COUNTRY_MATCH </li>
      <br>
      <li> If the variants also match => LANG_COUNTRY_VAR_MATCH </li>
      </ul>
     
      @param firstLocale This is the locale to be matched against. This
      call is symmetric and therefore order does not matter.
      @param secondLocale This is the candidate locale.
    */
    public static int getLocaleMatch(Locale firstLocale, Locale secondLocale) {
        if (firstLocale == null) {
            return NO_MATCH;
        }
        if (secondLocale == null) {
            return NO_MATCH;
        }
        return getLocaleMatch(firstLocale.getLanguage(),
                              firstLocale.getCountry(),
                              firstLocale.getVariant(),
                              secondLocale.getLanguage(),
                              secondLocale.getCountry(),
                              secondLocale.getVariant());
    }

    /**
     * Compares exactly and case-sensitively, and stops at the first level that fails. An empty
     * country1 or variant1 ends the match at the level before it, even if the other side is empty
     * too: ("en","US","","en","US","") gives LANG_COUNTRY_MATCH.
     */
    public static int getLocaleMatch(String lang1, String country1,
                                     String variant1, String lang2,
                                     String country2, String variant2) {
        if (lang1 == null || lang2 == null || lang1.equals("")) {
            return NO_MATCH;
        }
        if (lang1.equals(lang2)) {
            if (country1 == null || country2 == null || country1.equals("") ||
                !country1.equals(country2)) {
                return LANG_MATCH;
            } else {
                if (variant1 == null || variant2 == null ||
                    variant1.equals("") || !variant1.equals(variant2)) {
                    return LANG_COUNTRY_MATCH;
                } else {
                    return LANG_COUNTRY_VAR_MATCH;
                }
            }
        } else {
            return NO_MATCH;
        }
    }

    /**
     * new Date(String) follows the legacy Date.parse rules and throws IllegalArgumentException on
     * unparseable text. Text without a zone is read in the JVM default zone. For example, "Sun, 15
     * Mar 2020 12:00:00 GMT" with "GMT" gives "03/15/2020 12:00:00 GMT".
     */
    public static String getLocalizedTime(String cdate, String timezone) {
        Date xy = new Date(cdate);
        long milval = xy.getTime();
        Timestamp xy2 = new Timestamp(milval);
        TimeZone tZone = TimeZone.getTimeZone(timezone);
        Calendar.getInstance(tZone, Locale.ENGLISH);
        SimpleDateFormat locSDF = new
            SimpleDateFormat("MM/dd/yyyy HH:mm:ss z", Locale.ENGLISH);
        locSDF.setTimeZone(tZone);
        return (locSDF.format(xy2));
    }

    /**
     * Needs the JDBC form "yyyy-[m]m-[d]d hh:mm:ss[.f...]", read in the JVM default zone. Anything
     * else throws IllegalArgumentException.
     */
    public static Timestamp getTime(String cdate) {
        Timestamp tstamp = Timestamp.valueOf(cdate);
        return tstamp;
    }

    /**
     * Same instant as getCurrentTime, returned as its Date supertype.
     */
    public static Date getTodayGMT() {
        return getCurrentTime();
    }

    /**
     * Conversion is skipped only for a POST when OS_TYPE is ENGLISH. Otherwise the value is turned
     * back into bytes with the request encoding and decoded as UTF-8. This repairs UTF-8 input
     * that was read as a single-byte charset: "Ã©" with ISO-8859-1 becomes "é". A missing
     * parameter gives null.
     */
    public static String getUTF8Parameter(HttpServletRequest req, RFCType key) {
        //first get the parameter in the original encoding
        String str = req.getParameter(key.toString());
        //no need to convert the OS_TYPE == ENGLISH & for Post Method
        if (OS_TYPE.equals(OS_ENGLISH) && req.getMethod().equals(FORM_METHOD_POST)) {
            return str;
        } else {
            String encoding = req.getCharacterEncoding();
            // This runs before the null check, so under Apache the conversion happens even when
            // the request names no encoding.
            if (SERVER_TYPE.equals(SERVER_APACHE)) {
                encoding = "ISO-8859-1";
            }
            if (encoding == null) {
                return str;
            }
            String result = toUTF8(str, encoding);
            return result;
        }
    }

    public static String getUTF8Parameter(HttpServletRequest req, String key) {
        //first get the parameter in the original encoding
        String str = req.getParameter(key);
        //no need to convert the OS_TYPE == ENGLISH & for Post Method
        if (OS_TYPE.equals(OS_ENGLISH) && req.getMethod().equals(FORM_METHOD_POST)) {
            return str;
        } else {
            String encoding = req.getCharacterEncoding();
            if (SERVER_TYPE.equals(SERVER_APACHE)) {
                encoding = "ISO-8859-1";
            }
            if (encoding == null) {
                return str;
            }
            return toUTF8(str, encoding);
        }
    }

    /**
     * There is no Apache override here. defaultEncoding is used only when the request names none,
     * and if both are null the result is null even for a present parameter.
     */
    public static String getUTF8Parameter(HttpServletRequest req, String key,
                                          String defaultEncoding) {
        //first get the parameter in the original encoding
        String str = req.getParameter(key);
        //no need to convert the OS_TYPE == ENGLISH & for Post Method
        if (OS_TYPE.equals(OS_ENGLISH) && req.getMethod().equals(FORM_METHOD_POST)) {
            return str;
        } else {
            String encoding = req.getCharacterEncoding();
            if (encoding == null) {
                encoding = defaultEncoding;
            }
            return toUTF8(str, encoding);
        }
    }

    public static String[] getUTF8ParameterValues(HttpServletRequest req,
                                                  RFCType key) {
        //first get the parameter in the original encoding
        String[] strs = req.getParameterValues(key.toString());
        if (strs == null) {
            return null;
        }
        //no need to convert the OS_TYPE == ENGLISH & for Post Method
        if (OS_TYPE.equals(OS_ENGLISH) && req.getMethod().equals(FORM_METHOD_POST)) {
            return strs;
        } else {
            String encoding = req.getCharacterEncoding();
            if (SERVER_TYPE.equals(SERVER_APACHE)) {
                encoding = "ISO-8859-1";
            }
            if (encoding == null) {
                return strs;
            }
            // Converts the array from getParameterValues in place rather than a copy. An element
            // that fails conversion becomes null.
            for (int k = 0; k < strs.length; k++) {
                strs[k] = toUTF8(strs[k], encoding);
            }
            return strs;
        }
    }

    public static String[] getUTF8ParameterValues(HttpServletRequest req,
                                                  String key) {
        //first get the parameter in the original encoding
        String[] strs = req.getParameterValues(key);
        if (strs == null) {
            return null;
        }
        //no need to convert the OS_TYPE == ENGLISH & for Post Method
        if (OS_TYPE.equals(OS_ENGLISH) && req.getMethod().equals(FORM_METHOD_POST)) {
            return strs;
        } else {
            String encoding = req.getCharacterEncoding();
            if (SERVER_TYPE.equals(SERVER_APACHE)) {
                encoding = "ISO-8859-1";
            }
            if (encoding == null) {
                return strs;
            }
            for (int k = 0; k < strs.length; k++) {
                strs[k] = toUTF8(strs[k], encoding);
            }
            return strs;
        }
    }

    /**
     * Assumes each char of str is one byte of UTF-8 text that was read as ISO-8859-1.
     */
    public static String toUTF8(String str) {
        return toUTF8(str, "ISO-8859-1");
    }

    /**
     * A null str or encoding gives null, and so does any exception, such as an unsupported
     * encoding name. Characters the encoding cannot hold become '?', and invalid UTF-8 sequences
     * become U+FFFD.
     */
    public static String toUTF8(String str, String encoding) {
        if (str == null) {
            return null;
        }
        if (encoding == null) {
            return null;
        }
        try {
            byte[] textBytes = str.getBytes(encoding);
            return new String(textBytes, "UTF8");
        } catch (Exception e) {
            return null;
        }
    }
}
