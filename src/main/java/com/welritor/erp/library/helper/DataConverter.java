/*
 * Static helpers that turn loosely typed values into dates, integers, strings and maps. On bad
 * input they return null, 0 or an empty map instead of failing.
 */
package com.welritor.erp.library.helper;

import android.os.Bundle;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DataConverter {
    /**
     * A Date is returned as is. Any other non-null value is turned into text with toString and
     * parsed by parseDateTime, and null input gives null.
     */
    public static Date toDate(Object v) {
        if (v != null) {
            if (v instanceof Date) {
                return (Date) v;
            } else {
                String dateStr = v.toString();
                return parseDateTime(dateStr);
            }
        }
        return null;
    }

    public static Date parseDateTime(String dateTimeStr) {
        // A new formatter is made on each call, so callers never share one. The text must be
        // year-month-day followed by 24-hour time with seconds; otherwise the stack trace is
        // printed and null is returned.
        DateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dfs.parse(dateTimeStr);
            return date;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static HashMap<String, String> bundleToMap(Bundle data) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Each value is read with getString, so a key whose value is not a string is stored with a
        // null value.
        if (data != null && data.size() > 0) {
            for (String key : data.keySet()) {
                map.put(key, data.getString(key));
            }
        }
        return map;
    }

    public static int parseInt(String s) {
        // Null, empty, non-numeric or out-of-int-range text, such as "12a" or "3000000000", all
        // give 0.
        if (!TextUtils.isEmpty(s)) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {

            }
        }
        return 0;
    }

    public static String toStringOrNull(Object value) {
        return (value == null) ? null : value.toString();
    }
}
