package com.xxlib.utils;

/**
 * The current time.
 */
public class ClockUtils {

    /** Milliseconds since the epoch. */
    public static long now() {
        // Wall-clock time, so it jumps when the device clock is changed.
        return System.currentTimeMillis();
    }
}
