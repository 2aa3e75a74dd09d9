/*
 * Offers static helpers to join lists of strings, split strings on a char or string delimiter,
 * replace literal substrings, and escape a few HTML-special characters. The join overloads lead
 * into the String-delimiter version, and the split overloads lead into their five-argument forms,
 * which can map a marker field to a substitute value. Fields are kept exactly, so empty fields
 * between or after delimiters appear as empty strings.
 */
package com.allavan.rfc.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringUtils {

    public static String join (List list) {
	return join (list, ' ');
    }

    public static String join (List list, char delim) {
	return join (list, (new Character(delim)).toString());
    }

    /**
     * Each element is cast to String, so a non-String element throws ClassCastException; the
     * delimiter goes only between elements, e.g. ["a","b","c"] with "," gives "a,b,c".
     */
    public static String join (List list, String delim) {

	if (list.size() == 0)
	    return "";

	Iterator itr = list.iterator();
	StringBuffer sb = new StringBuffer();

	while (itr.hasNext()) {

	    sb.append((String)itr.next());

	    if (itr.hasNext())
		sb.append(delim);

	} // while

	return sb.toString();
    }

    public static String replace (String str, String fromStr, String toStr) {

	// String.replace with CharSequence arguments replaces every literal occurrence of fromStr, not
	// a regex match.
	return str.replace (fromStr, toStr);

    }

    /**
     * Fills successive occurrences of token with the list's strings in order, each step replacing
     * the first occurrence left in the current string, e.g. "? and ?" with ["x","y"] gives "x and
     * y".
     */
    public static String replaceBlock (String str, String token, List list) {
	if (list.size() == 0)
	    return str;

	for (int i=0; i<list.size(); i++) {
	    str = replaceOnce (str, token, (String)list.get(i));
	}

	return str;
    }

    /**
     * Only the first occurrence is replaced; str comes back unchanged when fromStr is absent.
     */
    public static String replaceOnce (String str, String fromStr, String toStr) {

	int matchPoint = str.indexOf (fromStr);
	if (matchPoint < 0)
	    return str;

	return str.substring (0, matchPoint) + toStr
	    + str.substring (matchPoint + fromStr.length());

    }

    public static List split (String stringToSplit) {
	return split (stringToSplit, ' ');
    }

    public static List split (String stringToSplit, char delim) {
	return split (stringToSplit, delim, 0, null, null);
    }

    /**
     * Implement split using indexOf method.  Use String.indexOf rather than
     * StringTokenizer because the StringTokenizer constructs are easily
     * confused by double qoutes and such.
     */
    public static List split (String stringToSplit, char delim, int size) {
        return split (stringToSplit, delim, size, null, null);
    }

    public static List split (String stringToSplit,
			      char delim, 
			      int size,
			      String nullMarker,
			      String nullToken) {

        // size is only an initial capacity hint and does not limit how many fields are returned.
        List list = (size > 0) ? new ArrayList (size) : new ArrayList ();

        int startPoint = 0;
        int matchPoint = 0;

	while (true) {

	    // Each pass cuts from startPoint up to the next delimiter; when none is left, the
	    // remainder becomes the last field and the loop ends, so "a,,b," with ',' gives
	    // ["a","","b",""] and "" gives [""].
	    matchPoint = stringToSplit.indexOf (delim, startPoint);

	    if (matchPoint < 0) {
		String token = stringToSplit
		    .substring (startPoint,
				stringToSplit.length());
		// A field equal to nullMarker is swapped for nullToken, which may itself be null; with a
		// null nullMarker nothing is swapped.
		if (nullMarker != null) {
		    if (nullMarker.equals (token))
			token = nullToken;
		}
		list.add (token);
		break;
	    } // if

	    String token = stringToSplit.substring (startPoint, matchPoint);
	    if (nullMarker != null && nullMarker.equals (token))
		token = nullToken;
	    list.add (token);
	    startPoint = matchPoint + 1;

	} // while

	return list;

    }

    public static List split (String stringToSplit, String delim) {
	return split (stringToSplit, delim, 0, null, null);
    }

    public static List split (String stringToSplit, String delim, int size) {
	return split (stringToSplit, delim, size, null, null);
    }

    public static List split (String stringToSplit,
			      String delim,
			      int size,
			      String nullMarker,
			      String nullToken) {

	List list = (size > 0) ? new ArrayList (size) : new ArrayList ();

	int delimLen = delim.length();
	int strLen = stringToSplit.length();
	int startPoint = 0;
	int matchPoint = 0;

	//======================================================================

	// like the char delimiter, a trailing delimiter ends in an empty field
	while (true) {

	    matchPoint = stringToSplit.indexOf (delim, startPoint);

	    if (matchPoint >= 0) {
		String token = stringToSplit.substring (startPoint, matchPoint);
		// equals(null) is false, so a null nullMarker never matches and fields pass through
		// unchanged.
		if (token.equals (nullMarker)) {
		    list.add (nullToken);
		} else {
		    list.add (token);
		} // if
		// Advances past the whole delimiter, so for "a::b" split on "::" the next search starts at
		// b.
		startPoint = matchPoint + delimLen;
	    } else {
		String token = stringToSplit.substring (startPoint, strLen);
		if (token.equals (nullMarker)) {
		    list.add (nullToken);
		} else {
		    list.add (token);
		} // else
		break;
	    } // else

	} // while

	return list;
    }

    //========================================================================

    public static String toHTMLString (String value) {
    
	StringBuffer result = new StringBuffer();
	char currentChar;
	
	for (int i=0; i<value.length(); i++) {
	    currentChar = value.charAt(i);
	    // Letters, digits, chars at or below space (32) and every char from backtick (96) upward
	    // are copied as is, so only the remaining ASCII punctuation reaches the checks below.
	    if (Character.isLetterOrDigit(currentChar) ||
		((currentChar <= 32) || (currentChar >= '`') )) {
		result.append(currentChar);
	    } else { // need to check

		if (currentChar == '"') {
		    result.append("&quot;");
		} else if (currentChar == '>') {
		    result.append("&gt;");
		} else if (currentChar == '<') {
		    result.append("&lt;");
		} else if (currentChar == '\'') {
		    result.append("&#39;");
		} else if (currentChar == '&') {
		    result.append("&amp;");
		} else

		    result.append(currentChar);

	    } // else
	} // for
    
	return result.toString();

    } // toHTMLString

    //------------------------------------------------------------------------
}
