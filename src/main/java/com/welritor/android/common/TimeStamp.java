package com.welritor.android.common;

/**
 * Time stamps for records: milliseconds since the epoch.
 */
public class TimeStamp {

    public static long getTime() {
        // Wall-clock time, so it jumps when the device clock is changed.
        return System.currentTimeMillis();
    }
}
