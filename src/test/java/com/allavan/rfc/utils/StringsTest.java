/*
 * Checks the string helpers, the tokenizer and RFCResultSet's cursor movement against fixed
 * inputs. The result set is a small subclass filled straight from arrays.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** Strings and result sets. */
public class StringsTest
{
    /** A result set over rows of strings, as its users fill one. */
    static class Rows extends RFCResultSet
    {
        Rows(String[][] rows)
        {
            rsltSet = new Vector();
            for (int i = 0; i < rows.length; i++)
                rsltSet.add(Arrays.asList(rows[i]));
            // Set along with the rows, so the count matches what rsltSet holds.
            rowCount = rows.length;
        }
    }

    @Test
    public void splitsJoinsAndReplaces()
    {
        // Two delimiters in a row yield an empty field rather than being skipped.
        assertEquals("[a, , b]", StringUtils.split("a,,b", ',').toString());
        assertEquals("a-b", StringUtils.join(StringUtils.split("a b"), "-"));
        assertEquals("x1y1", StringUtils.replace("x.y.", ".", "1"));
        assertEquals("x1y2", StringUtils.replaceBlock("x?y?", "?", Arrays.asList(new String[] {"1", "2"})));
        assertEquals("cat & dog & bird", StringUtils.replace("cat and dog and bird", "and", "&"));
        // There is one value for two markers, so only the first marker is replaced and the second
        // stays as written.
        assertEquals("1 and {n}", StringUtils.replaceBlock("{n} and {n}", "{n}", Arrays.asList(new String[] {"1"})));
        assertEquals("&lt;a href=&quot;x&quot;&gt;", StringUtils.toHTMLString("<a href=\"x\">"));

        // ';' splits the text and "-" marks a null field, so "a;-;b" gives three tokens with null
        // in the middle.
        RFCStringTokenizer tok = new RFCStringTokenizer("a;-;b", ';', "-", null);
        assertEquals(3, tok.countTokens());
        assertEquals(Arrays.asList(new String[] {"a", null, "b"}), CommonUtils.enumToList(tok));
    }

    @Test
    public void splitReplacesEveryNullMarker()
    {
        assertEquals("[a, null, b, null]", StringUtils.split("a,NULL,b,NULL", ',', 0, "NULL", null).toString());
        assertEquals("[a, null, b, null]", StringUtils.split("a,NULL,b,NULL", ",", 0, "NULL", null).toString());
        // a trailing delimiter ends in an empty field, as with a char delimiter
        assertEquals("[a, b, ]", StringUtils.split("a,b,", ",").toString());
        // An empty string still yields one field, which is empty.
        assertEquals(1, StringUtils.split("", ",").size());
    }

    @Test
    public void resultSetMovesOverItsRows()
    {
        RFCResultSet rs = new Rows(new String[][] {{"1", "ann"}, {"2", "bob"}, {"3", "ann"}});
        // Names columns 0 and 1, so getString("name") reads index 1.
        rs.setColumnMap("id,name");
        assertTrue(rs.next());
        assertTrue(rs.isFirst());
        assertEquals("ann", rs.getString("name"));
        assertEquals(1, rs.getInt("id"));
        assertTrue(rs.last());
        assertEquals("3", rs.getString(0));
        // An unknown column name reads as the empty string, not null.
        assertEquals("", rs.getString("missing"));
        assertFalse(rs.next());
        // Row 3 repeats "ann", so dropping duplicates by name leaves rows 1 and 2.
        rs.removeDups("name");
        assertEquals(2, rs.size());
        // The test expects two steps to land on the second remaining row, bob.
        assertTrue(rs.skip(2));
        assertEquals("bob", rs.getString("name"));
    }
}
