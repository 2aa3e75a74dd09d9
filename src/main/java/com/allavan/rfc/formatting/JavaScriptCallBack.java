/*
 * Renders a parsed message as a JavaScript string expression: literal text becomes a quoted string
 * literal and each argument becomes a variable named x plus its index, all joined by " + ". Both
 * format methods share the started flag, so the separator goes before every piece but the first;
 * reinitialize clears it before the instance is reused for another message.
 */
package com.allavan.rfc.formatting;

import java.text.FieldPosition;

/**
 * An internal class.
 *
 */
public final class JavaScriptCallBack implements RFCFmtCallBack
{
    boolean started;

    public StringBuffer format(int argIndx, Object[] args, RFCIFormat ifmt,
                StringBuffer buf, Object loc, FieldPosition pos) {
        if (started)
            buf.append(" + ");
        else
            started = true;
        buf.append('x');
        buf.append(argIndx);
        return buf;
    }

    public StringBuffer format(String s, StringBuffer buf, Object loc,
                FieldPosition pos) {
        if (s == null || s.length() == 0)
            return buf;
        // Backslashes are doubled first; doing it after the newline and return replacements would
        // also double the backslashes those add.
        s = s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
        if (started)
            buf.append(" + ");
        else
            started = true;
        // Text without a double quote goes in double quotes unchanged; otherwise it goes in single
        // quotes and each single quote gets a backslash, so a"b'c becomes 'a"b\'c'.
        if (s.indexOf('\"') == -1) {
            buf.append('\"');
            buf.append(s);
            buf.append('\"');
            return buf;
        }
        int quotLoc = s.indexOf('\'');
        int upTo = 0;
        buf.append('\'');
        while (quotLoc >= 0) {
            buf.append(s.substring(upTo, quotLoc));
            buf.append('\\');
            upTo = quotLoc;
            quotLoc = s.indexOf('\'', quotLoc + 1);
        }
        buf.append(s.substring(upTo));
        buf.append('\'');
        return buf;
    }

    public JavaScriptCallBack() {
        started = false;
    }

    public void reinitialize() {
        started = false;
    }
}
