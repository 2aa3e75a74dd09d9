package com.allavan.rfc.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The single instance of this class is responsible for parsing /formatting dates in ISO8601 format, which is '<format
 * string>' 'T'
 * 'HH:mm:ss' ('+'|'-') 'HH' ':' 'mm' The multiple format strings it uses depend on
 * which fields are specified in the input string, but are (all lengths are implied,
 * represented
 * by symbols 'yyyy','yy','MM','dd' instead of strings of symbols) 'yyyy-MM-dd' 'yyyyMMdd'
 * 'yy-MM-dd' 'yyMMdd' The formatter only uses the first (most explicit) of these formats
 * when
 * converting a date to an ISO8601 string, but is ready to resolve any of the alternative
 * formats in parsing an input string
 *
 *
 */
public class ISO8601DateFormat extends DateFormat {
    /**
     * Created lazily by getDateISO8601Instance. The formatters below are shared, so format and
     * parse are synchronized.
     */
    private static ISO8601DateFormat sharedInstance;
    /**
     * Order matters: parse tries these first to last and takes the first match, and format always
     * uses index 0. Each pattern's length is the number of characters it consumes, for example 10
     * for "yyyy-MM-dd".
     */
    private static String[] DATE_FORMATS = { "yyyy-MM-dd", "yyyyMMdd", "yy-MM-dd", "yyMMdd" };
    /**
     * Same rules as DATE_FORMATS: "HH:mm:ss" consumes 8 characters, and the bare "HH" consumes
     * only 2.
     */
    private static String[] TIME_FORMATS = { "HH:mm:ss", "HHmmss", "HH:mm", "HHmm", "HH" };

    private SimpleDateFormat[] sdate;
    private SimpleDateFormat[] stime;
    private NumberFormat nf2d;

    /**
     * Constructor, private b/c the global instance is all that is needed. Initialize the
     * array of
     * supported (parseable) formats to handle a range of ISO8601 variations.
     */
    private ISO8601DateFormat() {
        // Use a Gregorian calendar for parsing
        //
        setCalendar( new GregorianCalendar() );

        // Allocate memory for master list of parseable/formattable forms
        // and guarantee there is one element per format string
        sdate = new SimpleDateFormat[ DATE_FORMATS.length ];
        for( int k = 0; k < DATE_FORMATS.length; k++ ) {
            sdate[ k ] = new SimpleDateFormat( DATE_FORMATS[ k ] );
        }

        // Allocate memory for master list of parseable desired format times
        // and guarantee there is one element per format string
        stime = new SimpleDateFormat[ TIME_FORMATS.length ];
        for( int k = 0; k < TIME_FORMATS.length; k++ ) {
            stime[ k ] = new SimpleDateFormat( TIME_FORMATS[ k ] );
        }

        // Other scrap formats
        nf2d = NumberFormat.getInstance();
        // Exactly two integer digits and no fraction, so 5 formats as "05". Also used to read
        // offset digits when parsing.
        nf2d.setMaximumIntegerDigits( 2 );
        nf2d.setMinimumIntegerDigits( 2 );
        nf2d.setMaximumFractionDigits( 0 );
    } // ISO8601DateFormat()

    /**
     * Output is the date, 'T', the time, then the default zone's offset as a sign and HH:mm. For
     * example, an offset of 330 minutes gives "+05:30".
     */
    public synchronized StringBuffer format( Date date, StringBuffer toAppendTo, FieldPosition fieldPosition ) {
        // Just return the first date, time, and time zone formats for
        // the standard format
        //
        String content =
                sdate[ 0 ].format( date ) + "T" + stime[ 0 ].format( date );

        TimeZone tz = TimeZone.getDefault();
        if( tz != null ) {
            // Get offset in minutes
            int tzOffset = tz.getOffset( date.getTime() ) / ( 60 * 1000 );
            int hrs = tzOffset / 60;
            // Java division truncates toward zero, so -90 minutes gives hrs -1 and min -30. Both
            // are printed through Math.abs, with the sign taken from tzOffset, giving "-01:30".
            int min = tzOffset % 60;
            String tzText =
                    ( ( tzOffset < 0 ) ? "-" : "+" ) + nf2d.format( Math.abs( hrs ) ) + ":" +
                            nf2d.format( Math.abs( min ) );
            content += tzText;
        }

        int beginPos = toAppendTo.length();
        toAppendTo.append( content );
        // The field position always spans the whole appended text, whichever field was asked for.
        fieldPosition.setBeginIndex( beginPos );
        fieldPosition.setEndIndex( beginPos + content.length() );
        return ( toAppendTo );
    } // format( Date, toAppendTo, fieldPosition )

    /**
     * Return the single instance of this ISO8601DateFormat instance, creating it if
     * necessary
     * 
     * @return ISO8601DateFormat Read, write, and parse date/time in the ISO8601 format.
     */
    public static synchronized ISO8601DateFormat getDateISO8601Instance() {
        if( sharedInstance == null ) {
            sharedInstance = new ISO8601DateFormat();
        }

        return ( sharedInstance );
    } // getDateISO8601Instance()

    /**
     * Override the "parse" function that just uses the default set parameters for this
     * format to parse, but looks through the supported formats in order of slightly more
     * strict.
     * 
     * @param text The text to parse
     * 
     * @param pos The position to start from.
     * 
     * @return Date A date created from the formatted text.
     */
    @Override
    public synchronized Date parse( String text, ParsePosition pos ) {
        // Remember the length to be returned in pos.getIndex() on return
        //
        calendar.clear();
        // Parsing starts at pos's index, and inputLen counts everything after it. On success pos
        // advances past all of it, whether used or not.
        text = text.substring( pos.getIndex() );
        int inputLen = text.length();

        Date d = null;

        // Try each possible format to interpret first part of date
        for( int k = 0; k < DATE_FORMATS.length; k++ ) {
            try {
                // Try to parse first part of input as a date against this
                // format
                // if it fails come back & try next format
                //
                int len = DATE_FORMATS[ k ].length();
                ParsePosition datePos = new ParsePosition( 0 );
                Date parsed = sdate[ k ].parse( text.substring( 0, len ), datePos );
                // a format that leaves part of its field unread is the wrong one
                if( datePos.getIndex() < len ) {
                    continue;
                }
                d = parsed;
                // If there is a date, remove it from the input
                // & set up to parse the time
                text = text.substring( len );
                // Stop on first success
                //
                break;
            } catch( Exception e ) {
                // fall through to next format
            }
        } // for(try each date format)

        // If no format worked then return error
        if( d == null ) {
            // The error index is always 1, whatever went wrong.
            pos.setErrorIndex( 1 );
            return ( null );
        }
        // If just a date then return it now
        //
        if( text.length() < 1 ) {
            pos.setIndex( pos.getIndex() + inputLen );
            return ( d );
        }

        // At least we got a date, so continue on ...
        calendar.setTime( d );
        int year = calendar.get( Calendar.YEAR );
        int month = calendar.get( Calendar.MONTH );
        int day = calendar.get( Calendar.DATE );

        // Now get ready to parse candidate time formats; the separator
        // character is dropped whatever it is
        //
        char ch = text.charAt( 0 );
        text = text.substring( 1 );

        d = null;
        for( int k = 0; k < TIME_FORMATS.length; k++ ) {
            try {
                // try to parse first part of rest of input as a time against
                // this format
                // set up to parse the time
                int len = TIME_FORMATS[ k ].length();
                // parse(String) throws ParseException when nothing matches, which is caught so the
                // next pattern is tried. If none match, hour, minute and second stay 0.
                d = stime[ k ].parse( text.substring( 0, len ) );
                text = text.substring( len );
                // Stop on first success
                //
                break;
            } catch( Exception e ) {
                // fall through to next format
            }
        } // for(try each time format)

        int hour = 0;
        int min = 0;
        int sec = 0;
        if( d != null ) {
            calendar.setTime( d );
            hour = calendar.get( Calendar.HOUR_OF_DAY );
            min = calendar.get( Calendar.MINUTE );
            sec = calendar.get( Calendar.SECOND );
        }

        // Parse any time zone off set that may have been provided
        //
        int originalOffest = 0;
        // 'Z' is the zero offset that no offset also gives
        if( ( ch == 'T' ) && ( text.length() > 0 ) && ( text.charAt( 0 ) != 'Z' ) ) {
            try {
                // the sign applies to both the hours and the minutes
                int sign = ( text.charAt( 0 ) == '-' ) ? -1 : 1;
                int origHour = 0;
                if( text.charAt( 0 ) == '+' ) {
                    origHour = nf2d.parse( text.substring( 1, 3 ) ).intValue();
                } else if( text.charAt( 0 ) == '-' ) {
                    origHour = -nf2d.parse( text.substring( 1, 3 ) ).intValue();
                }
                // check for colon between hour & minutes, which may be left out
                text = text.substring( 3 );
                if( text.length() > 0 && text.charAt( 0 ) == ':' ) {
                    text = text.substring( 1 );
                }
                // Minutes are optional, so "+05" gives 300.
                int origMin = text.length() > 0 ? nf2d.parse( text.substring( 0, 2 ) ).intValue() : 0;

                originalOffest = ( ( origHour * 60 ) + sign * origMin );
            } catch( Exception ex ) {
                // a malformed offset gives no time rather than a shifted one
                pos.setErrorIndex( inputLen - text.length() );
                return ( null );
            }
        }

        // At this point the original date, time and offset have been applied.
        // Set time to it's time in the current time zone by offsetting by the
        // difference of the original time zone's offset and the current offset
        // To do this, add the offset difference to the hour & minutes of make
        // the adjusted date
        // Get the current zone offset to see how we differ from.
        int currentOffest = 0;
        calendar.set( year, month, day, hour, min, sec );
        TimeZone tz = calendar.getTimeZone();
        if( tz != null ) {
            // The local offset is taken at the parsed wall time, so daylight saving in effect at
            // that moment is used.
            currentOffest = tz.getOffset( calendar.getTimeInMillis() ) / ( 60 * 1000 ); // from msec to
            // minutes
        }

        // Example: an input offset of "+05:30" (330) with a local offset of 60 gives -270, so
        // tzHour -4 and tzMin -30 shift the wall time back 4h30m.
        int offset = currentOffest - originalOffest;
        int tzHour = offset / 60;
        int tzMin = offset % 60;

        calendar.add( Calendar.HOUR_OF_DAY, tzHour );
        calendar.add( Calendar.MINUTE, tzMin );

        Date result = ( calendar.getTime() );

        // As expected by the DateFormat class, we need to set the next parse
        // position to be the length of the original input + the count of parsed
        // characters
        int start = pos.getIndex();
        // The whole remaining input counts as consumed.
        pos.setIndex( start + inputLen );

        return ( result );

    } // parse( String, ParsePosition)
} // ISO8601DateFormat
