/*
 * Parses a message pattern into elements, each built from the literal text before it, an argument
 * index and an optional RFCIFormat from an RFCMFLanguage, with the trailing text kept in lastStr.
 * parseString reads literal text, parseElement reads elements and parseFormatArg reads element
 * arguments, recursing into nested formats, quoted strings, numbers and calls; all advance one
 * shared ParsePosition and report failures through its error index. Formatting walks the elements
 * in order and appends lastStr last, either directly or through an RFCFmtCallBack that decides how
 * each piece is written.
 */
package com.allavan.rfc.formatting;

import java.io.Serializable;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.LinkedList;
import java.util.Locale;

public final class RFCMessageFormat implements Serializable, Cloneable
{
    private static final boolean debugging = false;

    /**
     * Holds RFCMessageFormatElement objects in pattern order, filled by parseMessageFormat; null
     * after the no-argument constructor until parsed.
     */
    Object[]  elements;
    /**
     * Literal text after the last element, already unescaped by parseString.
     */
    String     lastStr;

    /**
     * Leaves elements null; parseElement uses this for nested formats and fills them through
     * parseMessageFormat.
     */
    public RFCMessageFormat() {}

    public RFCMessageFormat(String pattern, RFCMFLanguage mfLang, Locale l) {
        // Parse errors set on pos are printed to standard output, not thrown, and the elements
        // read before the error are kept.
        ParsePosition pos = new ParsePosition(0);
        parseMessageFormat(pattern, pos, mfLang, l);
    }

    /**
     * Needs a parsed instance; a null elements array throws NullPointerException.
     */
    public StringBuffer dbprint(StringBuffer buf) {
        buf.append("[RFCMessageFormat:");
        for (int i = 0; i < elements.length; ++i) {
            buf.append("\n    ");
            buf.append(i);
            buf.append(": ");
            buf = ((RFCMessageFormatElement)elements[i]).dbprint(buf);
        }
        buf.append("\n  laststr: ");
        buf.append(lastStr);
        buf.append("]\n");
        return buf;
    }

    /**
     * Elements are formatted in order with cb, then cb.format receives lastStr and its return
     * value is the result, so the callback alone decides how pieces are joined.
     */
    public StringBuffer format(RFCFmtCallBack cb, Object[] source,
                StringBuffer result, Object loc) {
        FieldPosition pos = new FieldPosition(0);
        for (int i = 0; i < elements.length; ++i) {
            ((RFCMessageFormatElement)elements[i]).format(cb, source, result,
                                                          loc, pos);
        }
        return cb.format(lastStr, result, loc, pos);
    }

    public StringBuffer format(Object[] source, StringBuffer result,
                               Object loc) {
        FieldPosition pos = new FieldPosition(0);
        RFCMessageFormatElement elem;
        for (int i = 0; i < elements.length; ++i) {
            elem = (RFCMessageFormatElement)elements[i];
            elem.format(source, result, loc, pos);
        }
        return result.append(lastStr);
    }

    /**
     * Returns one more than the highest argument index any element reports: indices 0 and 2 give
     * 3, elements that all report -1 give 0, and an unparsed instance gives 0.
     */
    public int getNArgs() {
        int maxArgUsed = -1;
        int i, j;
        if (elements == null) return 0;
        for (i = 0; i < elements.length; ++i) {
            if (maxArgUsed < (j = ((RFCMessageFormatElement)elements[i]).getArgIndex())) {
                maxArgUsed = j;
            }
        }
        return maxArgUsed + 1;
    }

    public Object[] parse(String source, ParsePosition status, Object loc) {
        return null;
    }

    /**
     * Reads a name made of a letter followed by letters or digits and leaves pos after it;
     * "number}" gives "number" with pos on the brace. At the end of the pattern, or when not on a
     * letter, it returns "" and pos does not move.
     */
    private static String parseArgString(String pattern, ParsePosition pos) {
        int l = pattern.length();
        int ip = pos.getIndex();
        if (ip >= l) return "";
        char c = pattern.charAt(ip);
        if (!Character.isLetter(c)) return "";
        StringBuffer argString = new StringBuffer();
        while (true) {
            argString.append(c);
            ++ip;
            if (ip >= l) break;
            c = pattern.charAt(ip);
            if (!Character.isLetterOrDigit(c)) break;
        }
        pos.setIndex(ip);
        return argString.toString();
    }

    /**
     * Reads one element starting at '{': an argument index, then either '}' or a comma, a format
     * type name and its arguments up to '}'. preceeding is the literal text read before the brace,
     * and pos must be on a character of the pattern. Errors set the error index, and
     * parseMessageFormat then discards whatever is returned.
     */
    private static RFCMessageFormatElement parseElement(String pattern,
                ParsePosition pos, String preceeding, RFCMFLanguage mfLang,
                Locale loc) {
        int ip = pos.getIndex();
        int l  = pattern.length();
        char c = pattern.charAt(ip);
        int argi = 0;
        RFCIFormat ifmt;
        if (c != '{') {
            pos.setErrorIndex(ip);
            return null;
        }
        ++ip;
        ip = skipWhiteSpace(pattern, ip);
        if (ip >= l) {
            pos.setErrorIndex(ip);
            return null;
        }
        pos.setIndex(ip);
        // With no digit here parseInt returns 0 without moving, so "{}" reads as argument 0.
        argi = parseInt(pattern, pos);
        ip = pos.getIndex();
        ip = skipWhiteSpace(pattern, ip);
        if (ip >= l) {
            pos.setErrorIndex(ip);
            return null;
        }
        c = pattern.charAt(ip);
        // A plain "{2}" ends here, giving an element with no formatter.
        if (c == '}') {
            pos.setIndex(ip + 1);
            return new RFCMessageFormatElement(argi, preceeding, null);
        } else if (c != ',') {
            pos.setErrorIndex(ip);
            return null;
        }
        // c == ','
        ++ip;
        pos.setIndex(ip);
        // This overload moves pos itself, unlike the int version used above, which returns the new
        // index.
        skipWhiteSpace (pattern, pos);
        // When no letter follows the comma the name is "", and buildFormatter receives that.
        String fmtType = parseArgString(pattern, pos);
        skipWhiteSpace (pattern, pos);
        ip = pos.getIndex();
        if (ip >= l) {
            pos.setErrorIndex(ip);
            return null;
        }
        c = pattern.charAt(ip);
        Object fmtArg;
        LinkedList paramList = new LinkedList();
        // Collects format arguments until '}'; for "{0,varcurrency,2}" paramList ends as [2] and
        // pos ends past the brace.
        while (c != '}') {
            if (c == ',') {
                // Common case - a format argument
                pos.setIndex(ip + 1);
                fmtArg = parseFormatArg(pattern, pos);
                skipWhiteSpace(pattern, pos);
                paramList.add(fmtArg);
            } else if (c == '#') {
                // Nested message format, optionally followed by '|' and an argument
                RFCMessageFormat mfArg = new RFCMessageFormat();
                // The nested parse stops on the first unescaped '|' or '}' and leaves pos there,
                // so the checks below and the outer loop see that character next.
                pos.setIndex(ip + 1);
                mfArg.parseMessageFormat(pattern, pos, mfLang, loc);
                paramList.add(mfArg);
                ip = pos.getIndex();
                if (ip >= l) {
                    pos.setErrorIndex(ip);
                    break;
                }
                c = pattern.charAt(ip);
                if (c == '|') {
                    pos.setIndex(ip + 1);
                    fmtArg = parseFormatArg(pattern, pos);
                    skipWhiteSpace(pattern, pos);
                    paramList.add(fmtArg);
                }
            } else if (c == ';') {
                // A ';' starts raw text up to the next unescaped '{', '|' or '}', stored as a
                // String argument.
                pos.setIndex(ip+1);
                String customPat = parseString(pattern, pos);
                paramList.add(customPat);
            } else {
                // Any other character between arguments is an error.
                pos.setErrorIndex(ip);
                break;
            }
            ip = pos.getIndex();
            if (ip >= l) {
                // the element has no closing brace
                pos.setErrorIndex(ip);
                break;
            }
            c = pattern.charAt(ip);
        }
        // Steps past the closing brace; after an error this may pass the pattern end, but the
        // error index is already set.
        pos.setIndex(ip + 1);
        // buildFormatter may return null for an unknown type, giving an element with no formatter.
        ifmt = mfLang.buildFormatter(fmtType, paramList, loc);
        return new RFCMessageFormatElement(argi, preceeding, ifmt);
    }

    /**
     * Reads one argument and leaves pos after it: a quoted string becomes an RFCQuotedString,
     * digits an Integer or Double, a name a String, and a name followed by '(' a LinkedList of the
     * name and its arguments. Returns null with the error index set when the pattern ends early or
     * a minus sign has no digits after it.
     */
    private static Object parseFormatArg(String pattern, ParsePosition pos) {
        int l = pattern.length();
        int ip = pos.getIndex();
        char c;
        boolean negative = false;
        int negPos = 0;
        Object result;
        ip = skipWhiteSpace(pattern, ip);
        if (ip >= l) {
            pos.setErrorIndex(ip);
            return null;
        }
        c = pattern.charAt(ip);
        if (c == '\'') {
            pos.setIndex(ip);
            StringBuffer quotStr = new StringBuffer();
            // parseQuotedString starts on the opening quote and leaves pos after the closing one.
            quotStr=parseQuotedString(pattern, quotStr, pos);
            result = new RFCQuotedString(quotStr);
            return result;
        }
        // Whitespace may sit between the minus sign and the digits, so "- 4" reads as -4.
        if (c == '-') {
            negative = true;
            negPos = ip;
            ++ip;
            ip = skipWhiteSpace(pattern, ip);
            if (ip >= l) {
                pos.setErrorIndex(ip);
                return null;
            }
            c = pattern.charAt(ip);
        }
        pos.setIndex(ip);
        // number
        if (Character.isDigit(c)) {
            int num = parseInt(pattern, pos);
            ip = pos.getIndex();
            // A dot makes a Double: for "-3.25" num is 3, the loop adds 0.2 and 0.05 for 3.25,
            // then it is negated to -3.25; "3." gives 3.0, while "7" stays an Integer.
            if ((ip < l) && (pattern.charAt(ip) == '.')) {
                // Double floating point number
                double numDbl = 0.0;
                double dig    = 0.1;
                ++ip;
                if (ip < l) {
                    c = pattern.charAt(ip);
                    while (Character.isDigit(c)) {
                        numDbl += dig * Character.digit(c, 10);
                        dig /= 10.0;
                        ++ip;
                        if (ip >= l) break;
                        c = pattern.charAt(ip);
                    }
                }
                numDbl += (double)num;
                if (negative) {
                    numDbl = -numDbl;
                }
                result = new Double(numDbl);
            } else {
                result = new Integer(negative ? -num : num);
            }
        }
        // a minus sign must be followed by a number
        else if (negative) {
            pos.setErrorIndex(negPos);
            return null;
        } else {
            // name, or function call with arguments
            result = parseArgString(pattern, pos);
            skipWhiteSpace(pattern, pos);
            ip = pos.getIndex();
            // A name at the pattern end is an error, since the element's closing brace must still
            // follow.
            if (ip >= l) {
                pos.setErrorIndex(ip);
                return null;
            }
            c = pattern.charAt(ip);
            // For "max(1, 2)" the list becomes [max, 1, 2] and pos ends after ')'; a missing ')'
            // sets the error index and the list is still returned.
            if (c == '(') {
                Object fmtArg;
                LinkedList paramList = new LinkedList();
                paramList.add(result);
                while (true) {
                    ++ip;
                    pos.setIndex(ip);
                    fmtArg = parseFormatArg(pattern, pos);
                    skipWhiteSpace(pattern, pos);
                    ip = pos.getIndex();
                    paramList.add(fmtArg);
                    if (ip >= l) {
                        pos.setErrorIndex(ip);
                        return null;
                    }
                    c = pattern.charAt(ip);
                    if (c != ',') break;
                }
                if (c == ')') {
                    ++ip;
                } else {
                    pos.setErrorIndex(ip);
                }
                result = paramList;
            }
        }
        pos.setIndex(ip);
        return result;
    }

    /**
     * Reads decimal digits from pos and leaves pos on the first non-digit, so "12}" gives 12. pos
     * must be inside the pattern; with no digit it returns 0 without moving, and a value past
     * Integer.MAX_VALUE wraps under int arithmetic.
     */
    private static int parseInt(String pattern, ParsePosition pos) {
        int ip = pos.getIndex();
        int l  = pattern.length();
        char c = pattern.charAt(ip);
        int argi = 0;
        while (Character.isDigit(c)) {
            argi = argi * 10 + Character.digit(c, 10);
            ++ip;
            if (ip >= l) break;
            c  = pattern.charAt(ip);
        }
        pos.setIndex(ip);
        return argi;
    }

    /**
     * Alternates literal text and elements until the pattern ends or an unescaped '|' or '}' is
     * met, which is how a nested format ends inside its parent; at the top level, text after such
     * a character is not read. Each element gets the text read before it, and the text after the
     * last element becomes lastStr.
     */
    private void parseMessageFormat(String pattern, ParsePosition pos,
                RFCMFLanguage mfLang, Locale loc) {
        LinkedList elemList = new LinkedList();
        int patLen = pattern.length();
        String pre=parseString(pattern, pos);
        int ip = pos.getIndex();
        while ((pos.getErrorIndex() == -1)
               && (ip < patLen)) {
            char c = pattern.charAt(ip);
            if (c == '|')
                break;
            if (c == '}') {
                break;
            }
            RFCMessageFormatElement elem;
            elem = parseElement(pattern, pos, pre, mfLang, loc);
            int errIdx;
            if ((errIdx = pos.getErrorIndex()) != -1) {
                // The message shows the pattern split at the error index with ^ between the
                // halves.
                System.out.println(" Error when parsing message format at(^):\n"
                            + pattern.substring(0, errIdx) + "^"
                            + pattern.substring(errIdx));
                // keep what was read, so that the format can still be used
                elements = elemList.toArray();
                lastStr = pre;
                return;
            }
            elemList.add(elem);
            pre=parseString(pattern, pos);
            ip = pos.getIndex();
        }
        lastStr = pre;
        int errIdx = pos.getErrorIndex();
        if (errIdx != -1) {
            System.out.println("Error in message format at(^): "
                        + pattern.substring(0, errIdx) + "^"
                        + pattern.substring(errIdx));
        }
        elemList.toArray();
        elements = elemList.toArray();
    }

    /**
     * pos must be on the opening quote. Copies characters until a lone quote, turning each doubled
     * quote into one, so 'it''s' yields it's with pos after the closing quote; an unclosed string
     * runs to the pattern end.
     */
    private static StringBuffer parseQuotedString(String pattern,
                                                  StringBuffer buf,
                                                  ParsePosition pos) {
        int l = pattern.length();
        int ip = pos.getIndex();
        char c;
        ++ip;
        while (ip < l) {
            c = pattern.charAt(ip);
            if (c == '\'') {
                // a doubled quote stands for a single quote
                ++ip;
                if (ip >= l) break;
                c = pattern.charAt(ip);
                if (c != '\'') break;
                buf.append(c);
            } else {
                buf.append(c);
            }
            ++ip;
        }
        pos.setIndex(ip);
        return buf;
    }

    /**
     * Reads literal text from pos up to the first unescaped '{', '|' or '}', or the end, and
     * leaves pos on that character. A backslash before '|', '{', '}' or another backslash yields
     * that character, and a backslash, 'u' and four hex digits yield the character with that code.
     */
    private static String parseString(String pattern, ParsePosition pos) {
        int l = pattern.length();
        char c;
        StringBuffer buf = new StringBuffer();
        int ip;
        for (ip = pos.getIndex(); ip < l; ip++) {
            c = pattern.charAt(ip);
            if (c == '\\') {
                if ((ip+1) < l) {
                    c = pattern.charAt(ip+1);
                    switch (c) {
                    case '|':
                    case '{':
                    case '}':
                    case '\\':
                        buf.append(c);
                        ++ip;
                        continue;
                    case 'u':
                        // ip+5 < l ensures all four hex digits exist for substring(ip+2, ip+6).
                        if ((ip+5) < l) {
                            try {
                                c = (char)(Integer.valueOf(pattern.substring(
                                   ip+2, ip+6),16)).intValue();
                                ip += 5;
                                buf.append(c);
                                continue;
                            } catch (NumberFormatException nfe) {} 
                        }             
                    }
                }
                // For any other escape, or hex that fails to parse, the backslash itself is kept
                // and the next character is read on the next pass, so "\x" stays "\x".
                c = '\\';
            }
            if ((c == '{') || (c == '|') || (c == '}')) {
                break;
            }
            buf.append(c);
        }
        pos.setIndex(ip);
        return buf.toString();
    }

    /**
     * Returns the index of the first non-whitespace character at or after pos, or the pattern
     * length if there is none; a pos past the end comes back unchanged.
     */
    private static int skipWhiteSpace(String pattern, int pos) {
        int l = pattern.length();
        int ip = pos;
        char c;
        if (ip >= l) return ip;
        c = pattern.charAt(ip);
        while (Character.isWhitespace(c)) {
            ++ip;
            if (ip == l) return ip;
            c = pattern.charAt(ip);
        }
        return ip;
    }

    private static void skipWhiteSpace(String pattern, ParsePosition pos) {
        int ip = pos.getIndex();
        ip = skipWhiteSpace(pattern, ip);
        pos.setIndex(ip);
    }
}
