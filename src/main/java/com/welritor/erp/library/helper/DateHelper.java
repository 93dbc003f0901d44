/*
 * Static date helpers for the current time, millisecond conversion, and formatting or parsing with
 * SimpleDateFormat. formatDate and formatDateOrEmpty differ only in returning null or an empty
 * string for a null date.
 */
package com.welritor.erp.library.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {
    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    public static long toMillis(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves the result equal to the date's own millisecond value, and a null
        // date throws.
        calendar.clear();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    public static String formatDate(Date d, String formatString) {
        if (d == null) {
            return null;
        }
        if (formatString == null || formatString.length() <= 0) {
            formatString = "yyyy-MM-dd";
        }
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(formatString);
        return formatter.format(d);
    }

    public static Date parseDate(String value) throws ParseException {
        if (!TextUtils.isEmpty(value)) {
            // The no-argument SimpleDateFormat uses the locale's default short date-and-time
            // pattern, so text in yyyy-MM-dd form can fail with ParseException.
            SimpleDateFormat df = new SimpleDateFormat();
            return df.parse(value.toString());
        }
        return null;
    }

    public static String formatDateOrEmpty(Date date, String formatString) {
        if (date == null) {
            return "";
        }

        String patternStr = TextUtils.isEmpty(formatString) ? "yyyy-MM-dd"
                : formatString;
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(patternStr);
        return formatter.format(date);
    }
}
