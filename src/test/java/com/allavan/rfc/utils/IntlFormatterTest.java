/*
 * Drives IntlFormatter through organization and user preferences, calling constructFormatters
 * after the setters, and checks currency, number, integer and date output. It also formats an
 * RFCMessageFormat with such a formatter. Further checks cover IntlUtils re-reading request
 * parameters as UTF-8 and parsing time text with a pattern and zone.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.allavan.rfc.exception.RFCRuntimeException;
import com.allavan.rfc.formatting.RFCMFLang;
import com.allavan.rfc.formatting.RFCMessageFormat;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/** International formatting. */
public class IntlFormatterTest
{
    @Test
    public void formatsWithOrganizationAndUserPreferences()
    {
        IntlFormatter f = new IntlFormatter("en", "US");
        f.setOrgPreferences("USD", "###,##0.00 *", "###,###.##", "###,###");
        f.setUserPreferences(".", "space", "3", "dd.MM.yyyy");
        f.constructFormatters();
        // The currency pattern ends in one star; the expected results show $ for USD and the code
        // for EUR.
        assertEquals("12.50 $", f.formatCurrency(12.5, "USD"));
        assertEquals("10.00 EUR", f.formatCurrency(10, "EUR"));
        // With . as decimal and a space for grouping, 1234.567 rounds to 1 234.57 and 1234567
        // groups as 1 234 567.
        assertEquals("1 234.57", f.formatNumber(1234.567));
        assertEquals("1 234 567", f.formatInteger(1234567));
        // The instant is 12:00 GMT on 15 January 2005, twelve hours after the midnight value in
        // parsesTimesWithTheirPatternAndZone, shown in the user's date pattern.
        assertEquals("15.01.2005", f.formatDate(new Date(1105790400000L)));

        // a supplier currency with no line in config.CurrencyMap takes the user's locale
        f.constructSupplierFormatters("XXX");
        // M/d/yy is the short date pattern of the en US locale.
        assertEquals("M/d/yy", f.getDatePattern());

        f.setCurrency("XXX");
        try {
            // Only constructFormatters rejects XXX, with errno 1001.
            f.constructFormatters();
            fail();
        } catch (RFCRuntimeException e) {
            // the currency has no line in config.CurrencyMap
            assertEquals(1001, e.getErrno());
        }
        try {
            // The third user preference must be numeric text; three fails at once with errno 1002.
            f.setUserPreferences(".", ",", "three", "dd.MM.yyyy");
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1002, e.getErrno());
        }
    }

    @Test
    public void userSeparatorsZoneAndDatePatternReachEveryFormat()
    {
        IntlFormatter f = new IntlFormatter("en", "US");
        f.setOrgPreferences("USD", "###,##0.00 **", "###,###.##", "###,###");
        f.setUserPreferences(",", ".", "3", "dd.MM.yyyy", "Asia/Tokyo");
        f.constructFormatters();
        // Two stars show the currency code, and the user's comma and dot swap the separators.
        assertEquals("1.234.567,50 USD", f.formatCurrency(1234567.5, "USD"));
        RFCMessageFormat mf = new RFCMessageFormat("Due {0,date}: {1,varcurrency,2} {2}", RFCMFLang.def, Locale.US);
        // The instant is 20:00 GMT on 15 January, which is 05:00 on the 16th in Asia/Tokyo, so the
        // user zone reaches the date; varcurrency,2 gives two decimals with the user's separators.
        assertEquals("Due 16.01.2005: 1.234,50 EUR",
                     mf.format(new Object[] {new Date(1105819200000L), new Double(1234.5), "EUR"},
                               new StringBuffer(), f).toString());
    }

    @Test
    public void requestParametersBecomeUtf8()
    {
        MockHttpServletRequest req = new MockHttpServletRequest("GET", "/page");
        // The stored value is the UTF-8 bytes of é read one byte per character; only GET values
        // are decoded again, and POST values come back unchanged.
        req.addParameter("name", "Jos\u00c3\u00a9");
        assertEquals("Jos\u00e9", IntlUtils.getUTF8Parameter(req, "name"));
        req.setMethod("POST");
        assertEquals("Jos\u00c3\u00a9", IntlUtils.getUTF8Parameter(req, "name"));
        req.setMethod("GET");
        assertEquals("Jos\u00e9", IntlUtils.getUTF8ParameterValues(req, "name")[0]);
    }

    @Test
    public void parsesTimesWithTheirPatternAndZone()
    {
        // All three calls must give midnight GMT on 15 January 2005; getActualTime reads the month
        // first.
        assertEquals(1105747200000L, IntlUtils.getActualTimeWithZone("15/01/2005", "GMT", "dd/MM/yyyy").getTime());
        assertEquals(1105747200000L, IntlUtils.getActualTimeWithZone("2005-01-15", "GMT", "yyyy-MM-dd").getTime());
        assertEquals(1105747200000L, IntlUtils.getActualTime("01/15/2005", "GMT").getTime());
        TimeZone zone = TimeZone.getDefault();
        // Parses in a zone other than the current default, then checks the default is unchanged
        // afterwards.
        IntlUtils.getActualTimeWithZone("15/01/2005", zone.getID().equals("Asia/Tokyo") ? "GMT" : "Asia/Tokyo", "dd/MM/yyyy");
        assertEquals(zone, TimeZone.getDefault());
        try {
            // Text that does not match its pattern fails with errno 1002.
            IntlUtils.getActualTimeWithZone("15/01/2005", "GMT", "yyyy-MM-dd");
            fail();
        } catch (RFCRuntimeException e) {
            assertEquals(1002, e.getErrno());
        }
    }
}
