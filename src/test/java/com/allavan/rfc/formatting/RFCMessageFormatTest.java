/*
 * Checks RFCMessageFormat in the US locale. Each element is formatted by its type, and the
 * escapes, the parsing of an element with no format, and missing arguments are all covered. A
 * JavaScriptCallBack can turn a pattern into a script expression. RFCText uses a message id as its
 * own pattern when no bundle has that id.
 */
package com.allavan.rfc.formatting;

import static org.junit.Assert.assertEquals;

import com.allavan.rfc.datatypes.RFCStringList;
import com.allavan.rfc.datatypes.RFCText;

import java.text.ParsePosition;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

/** Message formatting. */
public class RFCMessageFormatTest
{
    private static String format(String pattern, Object[] args)
    {
        // Every call formats for the US locale and the org "acme".
        RFCLocaleObj loc = new RFCLocaleObj(Locale.US, "acme");
        RFCMessageFormat mf = new RFCMessageFormat(pattern, RFCMFLang.def, Locale.US);
        return mf.format(args, new StringBuffer(), loc).toString();
    }

    @Test
    public void formatsArgumentsByTheirElementType()
    {
        Calendar c = new GregorianCalendar(2005, Calendar.JANUARY, 15);
        // 1234.5 prints as "1,234.5" and the date as the short "1/15/05". The currency 12.5 prints
        // as "$12.50", and varcurrency prints 3.25 with the currency in argument 5 ("USD").
        // labelName turns "widget" into "Widget".
        assertEquals("Order 7 of 1,234.5 on 1/15/05 costs $12.50 (3.25) for Widget.",
            format("Order {0} of {1,number} on {2,date} costs {3,currency} ({4,varcurrency,5}) for {6,labelName}.",
                   new Object[] {"7", new Double(1234.5), c.getTime(), new Double(12.5),
                                 new Double(3.25), "USD", "widget"}));
    }

    @Test
    public void escapesAndNestedFormats()
    {
        assertEquals("a{b}|c\\ A", format("a\\{b\\}\\|c\\\\ \\u0041", null));
        // a nested '#' format and a format argument are parsed past; the element still formats its argument
        assertEquals("x 12 y", format("x {0,number#in {1}|2} y", new Object[] {new Integer(12)}));
        // Two elements, {0} and {1}, give a count of 2.
        assertEquals(2, new RFCMessageFormat("{0} and {1}", RFCMFLang.def, Locale.US).getNArgs());
    }

    @Test
    public void anElementWithoutFormatParsesTheRestOfTheText()
    {
        Object[] res = new Object[1];
        ParsePosition pos = new ParsePosition(0);
        // After the literal "Hi " matches, the rest, "Bob", becomes argument 0, and the position
        // moves to the end of the text, 6.
        new RFCMessageFormatElement(0, "Hi ", null).parse("Hi Bob", res, pos, null);
        assertEquals("Bob", res[0]);
        assertEquals(6, pos.getIndex());
    }

    @Test
    public void missingArgumentsLeaveOnlyTheText()
    {
        // {3} has no argument among the one given, so it prints nothing and both spaces stay.
        assertEquals("a  b", format("a {3} b", new Object[] {"x"}));
    }

    @Test
    public void javaScriptCallBackBuildsAnExpression()
    {
        RFCMessageFormat mf = new RFCMessageFormat("Hello {0}, it's {1}", RFCMFLang.def, Locale.US);
        // Literal text becomes quoted strings, and each argument becomes x plus its index, all
        // joined with +.
        StringBuffer script = mf.format(new JavaScriptCallBack(), null, new StringBuffer(), null);
        assertEquals("\"Hello \" + x0 + \", it's \" + x1", script.toString());
    }

    @Test
    public void textMessageFallsBackToItsId()
    {
        // No bundle has this id, so the id itself is the pattern and {0} is filled with 5.
        assertEquals("no.such.id 5", RFCText.getMessage("no.such.id {0}", new Integer(5)));
        RFCStringList bundles = new RFCStringList(new String[] {"config.custom.acme.usermsg.usermsg"});
        // "greeting" is found in the org's user message bundle and gets both names.
        assertEquals("Hello Ann and Bob",
            RFCText.getMessage("greeting", new Object[] {"Ann", "Bob"}, bundles, RFCText.DEVLOCALE));
    }
}
