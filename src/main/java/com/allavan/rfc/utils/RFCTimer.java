/*
 * Logs start, end and elapsed wall-clock times for named timers at debug level. start records the
 * current millisecond time under the name in a per-thread map, and stop removes it. A timer must
 * therefore be stopped on the thread that started it, and each start pairs with one stop. Calling
 * start twice without stop discards the entry, so the next stop reports that no start was set.
 */
package com.allavan.rfc.utils;

import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

public class RFCTimer
{

    /**
     * Per-thread HashMap from timer name to start time, created lazily by start.
     */
    private static ThreadLocal startTime = new ThreadLocal();

    /**
     * Splits milliseconds by successive division and subtraction: 3,723,004 ms gives 1 hour, 2
     * minutes, 3 seconds and 4 milliseconds.
     */
    private static String getDisplayElapsedTime(long elapsedTimeMS)
    {
        long elapsedHrs = elapsedTimeMS / (60L * 60L * 1000L);
        elapsedTimeMS -= elapsedHrs * 60L * 60L * 1000L;
        long elapsedMins = elapsedTimeMS / 60000L;
        elapsedTimeMS -= elapsedMins * 60L * 1000L;
        long elapsedSecs = elapsedTimeMS / 1000L;
        elapsedTimeMS -= elapsedSecs * 1000L;
        long elapsedMillis = elapsedTimeMS;
        return (new StringBuffer(" ")).append(elapsedHrs).append(" hour(s), ").append(elapsedMins).append(" minute(s), ").append(elapsedSecs).append(" second(s), ").append(elapsedMillis).append(" millisecond(s).").toString();
    }

    private static String getDisplayTime(long timeMS)
    {
        // Uses the long date and time style of the default locale and time zone.
        DateFormat dFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
        return dFormat.format(new Date(timeMS));
    }

    private static void log(String msg)
    {
        RFCLibLogger.instance().logDebug(RFCTimer.class, msg, null, RFCLogSeverity.DEBUG6);
    }

    public static void start(String timer)
    {
        long startT = System.currentTimeMillis();
        HashMap startingTimes = (HashMap)startTime.get();
        if(startingTimes == null)
        {
            startingTimes = new HashMap();
            startTime.set(startingTimes);
        }
        if(startingTimes.containsKey(timer))
        {
            log((new StringBuffer("*************** Calling start() on ")).append(timer).append(" the second time without calling stop(). This is probably a mistake. Remove the message from map.").toString());
            startingTimes.remove(timer);
        } else
        {
            startingTimes.put(timer, new Long(startT));
            String startTimeStr = getDisplayTime(startT);
            log((new StringBuffer("*************** Starting time for ")).append(timer).append(" is ").append(startTimeStr).toString());
        }
    }

    public static void stop(String timer)
    {
        // The end time is logged before the map check, so it appears even when the timer was never
        // started.
        long endT = System.currentTimeMillis();
        String endTimeStr = getDisplayTime(endT);
        log((new StringBuffer("*************** Ending time for ")).append(timer).append(" is ").append(endTimeStr).toString());
        HashMap startingTimes = (HashMap)startTime.get();
        if(startingTimes == null)
        {
            log((new StringBuffer("Map is NULL, starting time for ")).append(timer).append(" was not set").toString());
            return;
        }
        // Removing the entry lets the same name be started again.
        Long sTime = (Long)startingTimes.remove(timer);
        if(sTime == null)
        {
            log((new StringBuffer("Starting time for ")).append(timer).append(" was not set").toString());
            return;
        }
        long elapsedTime = endT - sTime.longValue();
        log((new StringBuffer("*************** Elapsed time(ms) for ")).append(timer).append(" is ").append(elapsedTime).append(" OR ").toString());
        String elapsedTimeMsg = getDisplayElapsedTime(elapsedTime);
        log((new StringBuffer("*************** ")).append(elapsedTimeMsg).toString());
    }

}
