/*
 * Evaluates time expressions against a base instant and computes end dates by applying such an
 * expression once or a counted number of times. An expression is either an absolute date string or
 * a chain of relative terms. The public addRelativeTime and calculateEndDate both delegate to
 * evaluateTimeExpression on the single shared instance. That method takes the absolute path when
 * the first character is not an operator, trying each SimpleDateFormat in order. Otherwise it
 * splits the text into operator, count and unit terms with getOperator, getNumber and
 * getTimeIncrement, and passes each term to adjustRelativeTo on the result of the previous one.
 */
package com.allavan.rfc.utils;

import com.allavan.msgconstants.RFCMsgConstants;
import com.allavan.rfc.exception.RFCException;

import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RFCTimeExpression
{

    /**
     * Sole instance, created in the static initializer; the static methods reach the synchronized
     * evaluator through it, so all evaluations share one lock.
     */
    private static RFCTimeExpression instance;
    /**
     * A leading operator selects relative evaluation, and getOperator accepts only these at the
     * start of each term. Minus and less-than negate the count, less-than and greater-than take
     * day or month names, caret and dollar snap to the start or end of a unit, and at sets the
     * year.
     */
    private static final char relativeTimeChars[] = {
        '-', '+', '<', '>', '^', '@', '$'
    };
    /**
     * Tried in this order and the first non-null parse wins. Parsing from a ParsePosition accepts
     * a matching prefix and ignores the rest, so patterns with time and zone come before their
     * shorter forms; otherwise a date-only pattern would match the front of a full timestamp and
     * drop its time. SimpleDateFormat keeps mutable state, and these shared instances are used
     * only inside the synchronized evaluator.
     */
    private static final SimpleDateFormat dateFormats[] = {
        new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz y", Locale.US), new SimpleDateFormat("dd MMM y hh:mm:ss aa zzz", Locale.US), new SimpleDateFormat("dd MMM y HH:mm:ss zzz", Locale.US), new SimpleDateFormat("dd MMM y hh:mm:ss aa", Locale.US), new SimpleDateFormat("dd MMM y HH:mm:ss", Locale.US), new SimpleDateFormat("dd MMM y", Locale.US), new SimpleDateFormat("MMM dd, y hh:mm:ss aa zzz", Locale.US), new SimpleDateFormat("MMM dd, y HH:mm:ss zzz", Locale.US), new SimpleDateFormat("MMM dd, y hh:mm:ss aa", Locale.US), new SimpleDateFormat("MMM dd, y HH:mm:ss", Locale.US), new SimpleDateFormat("MMM dd, y", Locale.US)
    };
    /**
     * Lowercase weekday names to Calendar DAY_OF_WEEK values, where SUNDAY is 1 and SATURDAY is 7.
     */
    private static final Map toDayStringsMap;
    /**
     * Lowercase month names to zero-based Calendar MONTH values.
     */
    private static final Map toMonthStringsMap;

    private RFCTimeExpression()
    {
    }

    /**
     * A null timestamp is an error even when the increment is empty, and a null or empty increment
     * returns a copy of the input instant. An absolute date string replaces the base entirely, so
     * timestamp only matters for relative expressions.
     */
    public static Timestamp addRelativeTime(Date timestamp, String timeIncrement)
        throws RFCException
    {
        if(timestamp == null)
            throw new RFCException(RFCMsgConstants.NULL_PARAMETER, null, null);
        if(timeIncrement == null || timeIncrement.length() == 0)
            return new Timestamp(timestamp.getTime());
        Date date = instance.evaluateTimeExpression(timestamp, timeIncrement);
        return new Timestamp(date.getTime());
    }

    /**
     * Applies one parsed term and returns the new Date. amount is always a non-empty digit run
     * because getNumber defaults it to 1, and units is a name getTimeIncrement accepted. Caret and
     * dollar ignore the count, so ^5d behaves the same as ^d.
     */
    private Date adjustRelativeTo(Date timestamp, StringBuffer operator, StringBuffer amount, StringBuffer units)
        throws RFCException
    {
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(timestamp);
        char operatorChar = operator.charAt(0);
        // Only digits reach here, so delta starts non-negative; a digit run too long for an int
        // throws NumberFormatException rather than RFCException.
        int delta = (new Integer(amount.toString())).intValue();
        // The sign comes only from the operator: -3d gives delta -3, and <2fri gives delta -2.
        if(operatorChar == '-' || operatorChar == '<')
            delta *= -1;
        // Plain field arithmetic in which Calendar carries into larger fields and clamps the day,
        // so +1M from a 31st lands on the last day of a shorter month. Units are case-sensitive: M
        // is month and m is minute, S is millisecond and s is second.
        if(operatorChar == '+' || operatorChar == '-')
        {
            // a day or month name is no unit of these operators
            switch(units.length() == 1 ? units.charAt(0) : ' ')
            {
            case 'y':
                calendar.add(Calendar.YEAR, delta);
                break;

            case 'M':
                calendar.add(Calendar.MONTH, delta);
                break;

            case 'w':
                calendar.add(Calendar.WEEK_OF_YEAR, delta);
                break;

            case 'd':
                calendar.add(Calendar.DATE, delta);
                break;

            case 'H':
                calendar.add(Calendar.HOUR, delta);
                break;

            case 'm':
                calendar.add(Calendar.MINUTE, delta);
                break;

            case 's':
                calendar.add(Calendar.SECOND, delta);
                break;

            case 'S':
                calendar.add(Calendar.MILLISECOND, delta);
                break;

            default:
                throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
            }
            date = calendar.getTime();
        } else
        if(operatorChar == '^')
        {
            // a day or month name is no unit of these operators
            switch(units.length() == 1 ? units.charAt(0) : ' ')
            {
            // Truncates to the start of the unit by setting every smaller field to its minimum.
            // Applied at 10:37:12.500, ^d gives 00:00:00.000 the same day and ^H gives
            // 10:00:00.000, while ^S leaves the instant unchanged.
            case 'y':
                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                break;

            case 'M':
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                break;

            // The minimum DAY_OF_WEEK is SUNDAY. Calendar places it within the current week, whose
            // first day follows the default locale, so the result can fall before or after the
            // base day. The dollar branch treats SATURDAY the same way.
            case 'w':
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMinimum(Calendar.DAY_OF_WEEK));
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                break;

            case 'd':
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                break;

            case 'H':
                calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                break;

            case 'm':
                calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                break;

            case 's':
                calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
                break;

            case 'S':
                break;

            default:
                throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
            }
            date = calendar.getTime();
        } else
        if(operatorChar == '$')
        {
            // a day or month name is no unit of these operators
            switch(units.length() == 1 ? units.charAt(0) : ' ')
            {
            // Moves to the last instant of the unit using the actual maximum for this date. $d at
            // 10:37 gives 23:59:59.999 the same day, and $M also moves to the month's last day,
            // whether that is the 28th, 29th, 30th or 31st.
            case 'y':
                calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
                break;

            case 'M':
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
                break;

            case 'w':
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getActualMaximum(Calendar.DAY_OF_WEEK));
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
                break;

            case 'd':
                calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
                calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
                break;

            case 'H':
                calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
                calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
                break;

            case 'm':
                calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
                calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
                break;

            case 's':
                calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
                break;

            case 'S':
                break;

            default:
                throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
            }
            date = calendar.getTime();
        } else
        if(operatorChar == '>' || operatorChar == '<')
        {
            String unitStr = units.toString().toLowerCase();
            if(unitStr.equals("mon") || unitStr.equals("tue") || unitStr.equals("wed") || unitStr.equals("thu") || unitStr.equals("fri") || unitStr.equals("sat") || unitStr.equals("sun"))
            {
                // Moves to the nearest matching weekday in the direction of delta, steps delta one
                // toward zero, then adds the remaining whole weeks; the time of day is kept. On a
                // Wednesday, >fri moves +2 days and adds 0 weeks, >2fri adds one more week, and
                // <fri moves -5 days to the previous Friday. If the day already matches, the
                // offset is 0 and the instant is unchanged.
                int currentDayInt = calendar.get(Calendar.DAY_OF_WEEK);
                int addRmvYear = delta >= 0 ? -1 : 1;
                int dayOffset = getOffset(currentDayInt, unitStr, delta > 0);
                calendar.add(Calendar.DATE, dayOffset);
                delta += addRmvYear;
                calendar.add(Calendar.WEEK_OF_YEAR, delta);
                date = calendar.getTime();
            } else
            if(unitStr.equals("jan") || unitStr.equals("feb") || unitStr.equals("mar") || unitStr.equals("apr") || unitStr.equals("may") || unitStr.equals("jun") || unitStr.equals("jul") || unitStr.equals("aug") || unitStr.equals("sep") || unitStr.equals("oct") || unitStr.equals("nov") || unitStr.equals("dec"))
            {
                // Same scheme with months and years. In January, >mar moves +2 months to March of
                // the same year and >2mar one year further on, while <mar in May moves -2 months.
                // Calendar clamps the day of month where the target month is shorter.
                int currentMonthInt = calendar.get(Calendar.MONTH);
                int addRmvYear = delta >= 0 ? -1 : 1;
                int monthOffset = getMonthOffset(currentMonthInt, unitStr, delta > 0);
                calendar.add(Calendar.MONTH, monthOffset);
                delta += addRmvYear;
                calendar.add(Calendar.YEAR, delta);
                date = calendar.getTime();
            } else
            {
                throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
            }
        } else
        if(operatorChar == '@')
        {
            // Sets YEAR to the count, keeping month, day and time; getTimeIncrement lets only a
            // lowercase y through.
            String unitStr = units.toString().toLowerCase();
            if(!unitStr.equals("y"))
                throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
            if(delta < 0)
            {
                throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
            } else
            {
                calendar.set(Calendar.YEAR, delta);
                date = calendar.getTime();
            }
        } else
        {
            throw new RFCException(RFCMsgConstants.UNSUPPORTED_OPERATION, null, null);
        }
        return date;
    }

    /**
     * Returns null when no end expression is given. An expression of # followed by a positive N
     * applies timeIncrement N times in succession, so #3 with +1w gives start plus three weeks.
     * Any other expression of two or more characters is evaluated once against the start. A
     * one-character expression, a non-numeric count, or a count of zero or less throws.
     */
    public static Timestamp calculateEndDate(Date startTimestamp, String timeIncrement, String endTimeExpression)
        throws RFCException
    {
        if(endTimeExpression == null || endTimeExpression.equals(""))
            return null;
        if(endTimeExpression.length() < 2)
            throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
        if(endTimeExpression.startsWith("#"))
        {
            String numberStr = endTimeExpression.substring(1);
            int number;
            try
            {
                number = Integer.parseInt(numberStr);
            }
            catch(NumberFormatException e)
            {
                throw new RFCException(RFCMsgConstants.INVALID_TYPE, null, e);
            }
            if(number <= 0)
                throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
            Timestamp endDate = new Timestamp(startTimestamp.getTime());
            // Steps are applied one at a time, so month-end clamping compounds: three +1M steps
            // from a 31st can end on the 28th where a single +3M would give the 30th.
            for(int i = 0; i < number; i++)
                endDate = addRelativeTime(endDate, timeIncrement);

            return endDate;
        } else
        {
            return addRelativeTime(startTimestamp, endTimeExpression);
        }
    }

    /**
     * Synchronized on the single instance because the shared SimpleDateFormat objects are not
     * thread-safe. timeIncrement must be non-empty, which addRelativeTime checks. A string that
     * neither starts with an operator nor matches any format leaves date null and ends in
     * NULL_PARAMETER.
     */
    private synchronized Date evaluateTimeExpression(Date timestamp, String timeIncrement)
        throws RFCException
    {
        Date date = null;
        int strLength = timeIncrement.length();
        char firstChar = timeIncrement.charAt(0);
        boolean isReltvTime = false;
        for(int i = 0; i < relativeTimeChars.length; i++)
            if(relativeTimeChars[i] == firstChar)
            {
                isReltvTime = true;
                break;
            }

        if(!isReltvTime)
        {
            for(int i = 0; i < dateFormats.length; i++)
            {
                date = dateFormats[i].parse(timeIncrement, new ParsePosition(0));
                if(date != null)
                    break;
            }

        } else
        {
            int i = 0;
            StringBuffer operator = new StringBuffer();
            StringBuffer amount = new StringBuffer();
            StringBuffer units = new StringBuffer();
            // Each term applies to the previous result, so order matters. ^d+8H gives 08:00 today,
            // while +8H^d truncates after the shift and, from 20:00, gives midnight of the next
            // day.
            date = timestamp;
            // Each term is an operator, an optional number and a unit, applied in order
            while(i < strLength)
            {
                // Each helper clears its buffer, throws if the text ends before its part, and
                // returns the index after what it consumed. A trailing +5 with no unit therefore
                // fails in getTimeIncrement.
                i = getOperator(i, timeIncrement, operator);
                i = getNumber(i, timeIncrement, amount);
                i = getTimeIncrement(i, timeIncrement, units);
                if(i <= strLength)
                    date = adjustRelativeTo(date, operator, amount, units);
            }

        }
        if(date == null)
            throw new RFCException(RFCMsgConstants.NULL_PARAMETER, null, null);
        else
            return date;
    }

    /**
     * Forward shifts run from 0 to 11 when lstWeek is true, and backward shifts from -11 to 0
     * otherwise. From October (9) to mar (2), forward gives 12 - 7 = 5 and backward gives -7.
     * Callers pass an already validated, lowercased name, so the map lookup finds a key.
     */
    private int getMonthOffset(int currentMonthInt, String unit, boolean lstWeek)
    {
        int targetMonthInt = ((Integer)toMonthStringsMap.get(unit)).intValue();
        int add = 0;
        if(currentMonthInt == targetMonthInt)
            add = 0;
        else
        if(lstWeek)
        {
            if(currentMonthInt < targetMonthInt)
                add = targetMonthInt - currentMonthInt;
            else
                add = 12 - (currentMonthInt - targetMonthInt);
        } else
        if(currentMonthInt < targetMonthInt)
            add = -12 + (targetMonthInt - currentMonthInt);
        else
            add = (currentMonthInt - targetMonthInt) * -1;
        return add;
    }

    /**
     * With no digits the count defaults to 1, so +d means +1d. It throws when i is already at the
     * end, meaning the text ends right after an operator.
     */
    private int getNumber(int i, String timeIncrement, StringBuffer number)
        throws RFCException
    {
        if(i >= timeIncrement.length())
            throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
        number.delete(0, number.length());
        do
        {
            if(i >= timeIncrement.length())
                break;
            char numChar = timeIncrement.charAt(i);
            if(numChar < '0' || numChar > '9')
                break;
            i++;
            number.append(numChar);
        } while(true);
        if(number.length() == 0)
            number.append('1');
        return i;
    }

    /**
     * Same scheme over weekdays, with forward shifts from 0 to 6 and backward shifts from -6 to 0.
     * From Saturday (7) to mon (2), forward gives 7 - 5 = 2 and backward gives -5.
     */
    private int getOffset(int currentDayInt, String unit, boolean lstWeek)
    {
        int targetDayInt = ((Integer)toDayStringsMap.get(unit)).intValue();
        int add = 0;
        if(currentDayInt == targetDayInt)
            add = 0;
        else
        if(lstWeek)
        {
            if(currentDayInt < targetDayInt)
                add = targetDayInt - currentDayInt;
            else
                add = 7 - (currentDayInt - targetDayInt);
        } else
        if(currentDayInt < targetDayInt)
            add = -7 + (targetDayInt - currentDayInt);
        else
            add = (currentDayInt - targetDayInt) * -1;
        return add;
    }

    /**
     * Consumes exactly one character, which must be an operator, so text following a unit must
     * begin a new term with an operator.
     */
    private int getOperator(int i, String timeIncrement, StringBuffer operator)
        throws RFCException
    {
        if(i >= timeIncrement.length())
            throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
        operator.delete(0, operator.length());
        char operatorChar = timeIncrement.charAt(i++);
        boolean isReltvTime = false;
        for(int j = 0; j < relativeTimeChars.length; j++)
            if(operatorChar == relativeTimeChars[j])
            {
                isReltvTime = true;
                break;
            }

        if(!isReltvTime)
        {
            throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
        } else
        {
            operator.append(operatorChar);
            return i;
        }
    }

    /**
     * Reads a run of ASCII letters, so a unit ends at the next digit or operator. Single letters
     * must match exactly (H, m, s, S, d, w, M, y), while day and month names match in any case. An
     * empty run or a longer word such as mins throws.
     */
    private int getTimeIncrement(int i, String timeIncrement, StringBuffer units)
        throws RFCException
    {
        if(i >= timeIncrement.length())
            throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
        units.delete(0, units.length());
        do
        {
            if(i >= timeIncrement.length())
                break;
            char unitsChar = timeIncrement.charAt(i);
            if(unitsChar < 'a' || unitsChar > 'z')
            {
                if(unitsChar < 'A' || unitsChar > 'Z')
                    break;
            }
            i++;
            units.append(unitsChar);
        } while(true);
        String unitsStr = units.toString();
        if(!unitsStr.equals("H") && !unitsStr.equals("m") && !unitsStr.equals("s") && !unitsStr.equals("S") && !unitsStr.equals("d") && !unitsStr.equals("w") && !unitsStr.equals("M") && !unitsStr.equals("y") && !unitsStr.toLowerCase().equals("mon") && !unitsStr.toLowerCase().equals("tue") && !unitsStr.toLowerCase().equals("wed") && !unitsStr.toLowerCase().equals("thu") && !unitsStr.toLowerCase().equals("fri") && !unitsStr.toLowerCase().equals("sat") && !unitsStr.toLowerCase().equals("sun") && !unitsStr.toLowerCase().equals("jan") && !unitsStr.toLowerCase().equals("feb") && !unitsStr.toLowerCase().equals("mar") && !unitsStr.toLowerCase().equals("apr") && !unitsStr.toLowerCase().equals("may") && !unitsStr.toLowerCase().equals("jun") && !unitsStr.toLowerCase().equals("jul") && !unitsStr.toLowerCase().equals("aug") && !unitsStr.toLowerCase().equals("sep") && !unitsStr.toLowerCase().equals("oct") && !unitsStr.toLowerCase().equals("nov") && !unitsStr.toLowerCase().equals("dec"))
            throw new RFCException(RFCMsgConstants.INVALID_VALUE, null, null);
        else
            return i;
    }

    /**
     * Runs after the dateFormats initializer and before any static method can be called.
     */
    static 
    {
        instance = new RFCTimeExpression();
        toDayStringsMap = new HashMap();
        toMonthStringsMap = new HashMap();
        toDayStringsMap.put("mon", new Integer(Calendar.MONDAY));
        toDayStringsMap.put("tue", new Integer(Calendar.TUESDAY));
        toDayStringsMap.put("wed", new Integer(Calendar.WEDNESDAY));
        toDayStringsMap.put("thu", new Integer(Calendar.THURSDAY));
        toDayStringsMap.put("fri", new Integer(Calendar.FRIDAY));
        toDayStringsMap.put("sat", new Integer(Calendar.SATURDAY));
        toDayStringsMap.put("sun", new Integer(Calendar.SUNDAY));
        toMonthStringsMap.put("jan", new Integer(Calendar.JANUARY));
        toMonthStringsMap.put("feb", new Integer(Calendar.FEBRUARY));
        toMonthStringsMap.put("mar", new Integer(Calendar.MARCH));
        toMonthStringsMap.put("apr", new Integer(Calendar.APRIL));
        toMonthStringsMap.put("may", new Integer(Calendar.MAY));
        toMonthStringsMap.put("jun", new Integer(Calendar.JUNE));
        toMonthStringsMap.put("jul", new Integer(Calendar.JULY));
        toMonthStringsMap.put("aug", new Integer(Calendar.AUGUST));
        toMonthStringsMap.put("sep", new Integer(Calendar.SEPTEMBER));
        toMonthStringsMap.put("oct", new Integer(Calendar.OCTOBER));
        toMonthStringsMap.put("nov", new Integer(Calendar.NOVEMBER));
        toMonthStringsMap.put("dec", new Integer(Calendar.DECEMBER));
    }
}
