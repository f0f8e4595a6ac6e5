package com.xxlib.utils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar-day arithmetic in the device's time zone, and durations.
 */
public class DateUtils {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /** Days since the epoch of the local calendar day holding the given time. */
    private static long localDay(long timeMs) {
        // Adding the zone offset before dividing makes days start at local midnight. E.g. at
        // UTC+8, 16:00 UTC falls on the next local day.
        return (timeMs + TimeZone.getDefault().getOffset(timeMs)) / DAY_MS;
    }

    /** Calendar days from the day of startMs to the day of endMs; 0 when both fall on one day. */
    public static int daysBetween(long startMs, long endMs) {
        // Negative when endMs falls on an earlier day than startMs.
        return (int) (localDay(endMs) - localDay(startMs));
    }

    public static boolean isSameDay(long timeMs1, long timeMs2) {
        return localDay(timeMs1) == localDay(timeMs2);
    }

    /** A duration as "mm:ss", or "HH:mm:ss" from one hour up, e.g. 125000 ms gives "02:05". */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        // Minutes within the hour. E.g. 3725000 ms gives 1 h, 2 min and 5 s, shown as "01:02:05".
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }
}
