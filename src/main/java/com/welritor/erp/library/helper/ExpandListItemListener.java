package com.welritor.erp.library.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the ISO 8601 times the library holds (AppUtils2's start and end times).
 */
public class ExpandListItemListener {

    /**
     * Milliseconds since the epoch of a time such as "2010-11-15T08:00:00.000+01:00".
     */
    public static long parseTime(String time) {
        try {
            // A new formatter is made on each call, because SimpleDateFormat instances must not be
            // shared between threads.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            // Text that cannot be parsed is rethrown unchecked, with the text as the message.
            throw new IllegalArgumentException(time, e);
        }
    }
}
