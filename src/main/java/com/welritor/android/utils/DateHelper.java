/*
 * Formats a date as hours and minutes when DateUtils.isToday says it is today, otherwise with
 * month and day first; null yields an empty string.
 */
package com.welritor.android.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat();
        boolean today = DateUtils.isToday(date.getTime());
        format.applyPattern(today ? "HH:mm" : "MM-dd HH:mm");
        return format.format(date);
    }
}
