/*
 * Checks relative time expressions, ISO 8601 formatting and parsing, and the shared formats under
 * four threads at once. Each test sets the JVM default zone first, because at and show build their
 * SimpleDateFormat in the current default zone; restoreZone puts the saved zone back after every
 * test.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCException;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/** Dates and time expressions. */
public class DatesTest
{
    /**
     * JUnit makes a new instance per test, so this holds the default zone from before the test
     * changed it.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone()
    {
        TimeZone.setDefault(saved);
    }

    private static Date at(String text) throws Exception
    {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return f.parse(text);
    }

    private static String show(Date d)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    @Test
    public void timeExpressionsMoveADate() throws Exception
    {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Date start = at("2005-01-15 10:00");
        // From 2005-01-15 10:00: +1M gives 02-15 10:00, +1d gives 02-16 10:00, -2H gives 08:00 and
        // +30m gives 08:30. An empty expression leaves the date unchanged.
        assertEquals("2005-02-16 08:30:00", show(RFCTimeExpression.addRelativeTime(start, "+1M+1d-2H+30m")));
        assertEquals("2005-01-15 10:00:00", show(RFCTimeExpression.addRelativeTime(start, "")));
        // The count #2 applies +1M twice, reaching 03-15; with an empty count there is no end date
        // and null comes back.
        assertEquals("2005-03-15 10:00:00", show(RFCTimeExpression.calculateEndDate(start, "+1M", "#2")));
        assertNull(RFCTimeExpression.calculateEndDate(start, "+1M", ""));
        try {
            // q is not a unit, so the expression is refused with errno 1002.
            RFCTimeExpression.addRelativeTime(start, "+1q");
            fail();
        } catch (RFCException e) {
            assertEquals(1002, e.getErrno());
        }

        Timestamp now = RFCDateUtils.getCurrentTimeStamp();
        // Only checks that the timestamp lies within a minute of the clock, then that a named
        // timer starts and stops without error.
        assertTrue(Math.abs(now.getTime() - System.currentTimeMillis()) < 60000);
        RFCTimer.start("t");
        RFCTimer.stop("t");
    }

    @Test
    public void iso8601WritesTheOffsetWithItsSign() throws Exception
    {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ISO8601DateFormat iso = ISO8601DateFormat.getDateISO8601Instance();
        assertEquals("2005-01-15T10:00:00+00:00", iso.format(at("2005-01-15 10:00")));
        TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
        // St. John's is 3:30 behind UTC in January, so both sign and minutes must be written; New
        // York in July is 4 hours behind.
        assertTrue(iso.format(at("2005-01-15 10:00")).endsWith("-03:30"));
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        assertTrue(iso.format(new Date(1721019030000L)).endsWith("-04:00"));
        // Parsing honours the offset: 10:20:30 at +05:30 is the same instant formatted just above.
        assertEquals(1721019030000L, iso.parse("2024-07-15T10:20:30+05:30").getTime());
    }

    @Test
    public void iso8601ParsesDatesAndOffsets() throws Exception
    {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ISO8601DateFormat iso = ISO8601DateFormat.getDateISO8601Instance();
        assertEquals("2005-01-15 00:00:00", show(iso.parse("2005-01-15")));
        // A two-digit year reads as 2024. Offsets are subtracted: +01:30 gives 08:30 UTC, -01:30
        // gives 11:30, +01 alone gives 09:00, Z leaves 10:00.
        assertEquals("2024-01-15 00:00:00", show(iso.parse("24-01-15")));
        assertEquals("2005-01-15 08:30:00", show(iso.parse("2005-01-15T10:00:00+01:30")));
        assertEquals("2005-01-15 11:30:00", show(iso.parse("2005-01-15T10:00:00-01:30")));
        assertEquals("2005-01-15 09:00:00", show(iso.parse("2005-01-15T10:00:00+01")));
        assertEquals("2005-01-15 10:00:00", show(iso.parse("2005-01-15T10:00:00Z")));
        try {
            // A one-digit hour offset must fail rather than be read as some time.
            iso.parse("2005-01-15T10:00:00+5");
            fail();
        } catch (ParseException e) {
            // no time shifted by a zero offset
        }
    }

    @Test
    public void sharedFormatsServeThreadsAtTheSameTime() throws Exception
    {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertNull(AtOnce.run(new AtOnce.Job() {
            public String run(int thread) throws Exception {
                // Threads 0 to 3 use days 2005-01-10 to 2005-01-13, so a result leaking from
                // another thread shows as a mismatch.
                String day = "2005-01-1" + thread;
                for (int i = 0; i < 500; i++) {
                    if (!show(ISO8601DateFormat.getDateISO8601Instance().parse(day + "T10:00:00+00:00")).equals(day + " 10:00:00"))
                        return day;
                    // Here the expression is an absolute date such as 10 Jan 2005, and the result
                    // must fall on that day.
                    if (!show(RFCTimeExpression.addRelativeTime(new Date(), day.substring(8) + " Jan 2005")).startsWith("2005-01-" + day.substring(8)))
                        return day;
                }
                return null;
            }
        }));
    }
}
