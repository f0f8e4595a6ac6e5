package com.ll.llgame.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times, given in milliseconds, in the device's time zone.
 */
public class TimeUtils {

    /** Date and minute, e.g. "2020-09-13 20:26": bill and income record rows. */
    public static String formatTime(long ms) {
        return format("yyyy-MM-dd HH:mm", ms);
    }

    /** Date and second, e.g. "2020-09-13 20:26:40": counter-offer rows. */
    public static String formatDateTime(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    /** Date only, e.g. "2020-09-13": exchange income history rows. */
    public static String formatDate(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    private static String format(String pattern, long ms) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps ASCII digits in any device language.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }
}
