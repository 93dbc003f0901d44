/*
 * Computes calendar boundaries (starts and ends of weeks, months, quarters and years) from the
 * current time or from given numbers, using java.util.Calendar with the default time zone. Most
 * methods build on four primitives: startOfMonth and endOfMonth, which fill a null year or month
 * from today, and startOfWeekOf and endOfWeekOf, which treat a week as Sunday to Saturday. The
 * quarter methods map a quarter number to a zero-based month before calling the month primitives.
 * Results keep the current time of day, because no method clears the hour, minute, second or
 * millisecond fields.
 */
package com.welritor.erp.library.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    public static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static Date startOfLastMonth() {
        Calendar now = Calendar.getInstance();
        // In January the month passed is -1. The lenient Calendar set turns it into December of
        // the previous year.
        return startOfMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) - 1);
    }

    public static Date startOfWeek(int year, int week) {//获取某年某周的第一天
        Calendar c = Calendar.getInstance();
        // Starts from January 1 of the given year and moves forward (week - 1) * 7 days, then
        // takes the Sunday of that week. For week 1 that Sunday may fall in the previous December.
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DATE, 1);

        Calendar cal = (Calendar) c.clone();
        cal.add(Calendar.DATE, (week - 1) * 7);
        return startOfWeekOf(cal.getTime());
    }

    /**
     * Quarter 2 gives January 1, 3 gives April 1, 4 gives July 1, and 1 gives October 1 of the
     * previous year. Any other number uses the current month. A null quarter throws when unboxed
     * in the comparisons.
     */
    public static Date startOfQuarter(Integer year, Integer quarter) {
        Calendar cal = Calendar.getInstance();
        Integer m = new Integer(0);
        if (quarter == 1) {
            year = year - 1;
            m = 9;
        } else if (quarter == 2) {
            m = 0;
        } else if (quarter == 3) {
            m = 3;
        } else if (quarter == 4) {
            m = 6;
        } else {
            m = cal.get(Calendar.MONTH);
        }
        return startOfMonth(year, m);
    }

    public static Date startOfLastWeek() {
        Calendar now = Calendar.getInstance();
        // Steps back seven days first, so the result is the Sunday of the previous week.
        now.add(Calendar.DATE, -7);
        return startOfWeekOf(now.getTime());
    }

    public static Date startOfWeekOf(Date date) {
        Calendar c = Calendar.getInstance();
        // With Sunday as the first day, setting DAY_OF_WEEK to Sunday moves back within the same
        // Sunday-to-Saturday week. For a Wednesday the result is the Sunday three days earlier.
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return c.getTime();
    }

    public static Date startOfMonth(Integer y, Integer m) {
        Calendar cal = Calendar.getInstance();
        // A null year or month is taken from today. The month is zero-based, so 0 is January, and
        // out-of-range months roll into the adjacent years.
        Integer year = (y == null) ? cal.get(Calendar.YEAR) : y;
        Integer month = (m == null) ? cal.get(Calendar.MONTH) : m;
        cal.set(year, month, 1);

        return cal.getTime();
    }

    public static Date endOfWeek(int year, int week) {//获取某年某周的最后一天
        Calendar c = Calendar.getInstance();
        // Uses the same anchor as startOfWeek (January 1 plus (week - 1) * 7 days), then takes the
        // Saturday of that week.
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, Calendar.JANUARY);
        c.set(Calendar.DATE, 1);

        Calendar cal = (Calendar) c.clone();
        cal.add(Calendar.DATE, (week - 1) * 7);
        return endOfWeekOf(cal.getTime());
    }

    public static Date startOfLastYear() {
        Calendar c = Calendar.getInstance();
        // roll on YEAR only lowers the year by one, so the result is January 1 of last year.
        c.roll(Calendar.YEAR, -1);
        return startOfMonth(c.get(Calendar.YEAR), Calendar.JANUARY);
    }

    public static Date endOfWeekOf(Date date) {//某天所在星期的最后一天
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.SUNDAY);
        c.setTime(date);
        // Sunday is 1 in Calendar, so 1 + 6 = 7, which is Saturday, the last day of a Sunday-first
        // week.
        int weekday = c.getFirstDayOfWeek() + 6;
        c.set(Calendar.DAY_OF_WEEK, weekday);
        return c.getTime();
    }

    /**
     * Maps 1, 2, 3 and 4 to months 0, 3, 6 and 9, and any other number to the current month, then
     * takes that month's first day. startOfCurrentHalfYear passes getQuarter's result, so in May
     * (quarter 2) the result is April 1.
     */
    public static Date startOfHalfYear(Integer year, Integer halfYear) {
        Calendar now = Calendar.getInstance();
        Integer m = new Integer(0);
        if (halfYear == 1) {
        } else if (halfYear == 2) {
            m = 3;
        } else if (halfYear == 3) {
            m = 6;
        } else if (halfYear == 4) {
            m = 9;
        } else {
            m = now.get(Calendar.MONTH);
        }
        return startOfMonth(year, m);
    }

    public static int getQuarter(Date day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        int month = cal.get(Calendar.MONTH);
        // Calendar months are zero-based, so integer division groups them as 0-2, 3-5, 6-8 and
        // 9-11. May is month 4, and 4 / 3 + 1 = 2.
        return month / 3 + 1;
    }

    public static Date startOfCurrentMonth() {
        Calendar c = Calendar.getInstance();
        // Only the day is set, so the year, month and time stay as they are now.
        c.set(Calendar.DATE, 1);
        return c.getTime();
    }

    /**
     * Quarter q maps to month 3 * q - 4, the last month of the quarter before it. Quarter 2 gives
     * month 2 (March), and quarter 1 gives month 11 (December) of the previous year. Other numbers
     * use the current month.
     */
    public static Date endOfPreviousQuarter(Integer year, Integer quarter) {
        Calendar cal = Calendar.getInstance();
        Integer m = new Integer(0);
        if (quarter == 1) {
            year = year - 1;
            m = 11;
        } else if (quarter == 2) {
            m = 2;
        } else if (quarter == 3) {
            m = 5;
        } else if (quarter == 4) {
            m = 8;
        } else {
            m = cal.get(Calendar.MONTH);
        }

        return endOfMonth(year, m);
    }

    public static Date startOfCurrentWeek() {
        Calendar c = Calendar.getInstance();
        return startOfWeekOf(c.getTime());
    }

    public static Date endOfMonth(Integer y, Integer m) {
        Calendar cal = Calendar.getInstance();
        Integer year = (y == null) ? cal.get(Calendar.YEAR) : y;
        Integer month = (m == null) ? cal.get(Calendar.MONTH) : m;
        // Rolling DATE back from day 1 wraps within the same month instead of crossing into the
        // previous one, so the result is that month's last day. For February of a leap year, day 1
        // rolls to 29.
        cal.set(year, month, 1);
        cal.roll(Calendar.DATE, -1);

        return cal.getTime();
    }

    public static Date startOfYear() {
        Calendar cal = Calendar.getInstance();
        Date date = startOfMonth(cal.get(Calendar.YEAR), 0);
        return date;
    }

    /**
     * Quarter q maps to month 3 * q - 1, its last month. Quarter 1 gives month 2 (March 31), and
     * quarter 4 gives month 11 (December 31). Other numbers use the current month.
     */
    public static Date endOfQuarter(Integer year, Integer quarter) {
        Calendar cal = Calendar.getInstance();
        Integer m = new Integer(0);
        if (quarter == 1) {
            m = 2;
        } else if (quarter == 2) {
            m = 5;
        } else if (quarter == 3) {
            m = 8;
        } else if (quarter == 4) {
            m = 11;
        } else {
            m = cal.get(Calendar.MONTH);
        }
        return endOfMonth(year, m);
    }

    public static Date now() {
        return Calendar.getInstance().getTime();
    }

    public static Date endOfLastMonth() {
        Calendar now = Calendar.getInstance();
        // In January the month passed is -1. The lenient Calendar in endOfMonth normalises it to
        // December of the previous year before rolling to its last day.
        return endOfMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) - 1);
    }

    public static Date endOfLastWeek() {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DATE, -7);
        return endOfWeekOf(now.getTime());
    }

    public static Date endOfLastYear() {
        Calendar now = Calendar.getInstance();
        // Only the year is read after the roll, so the result is December 31 of last year.
        now.roll(Calendar.YEAR, -1);
        return endOfMonth(now.get(Calendar.YEAR), Calendar.DECEMBER);
    }

    public static Date endOfCurrentMonth() {
        Calendar c = Calendar.getInstance();
        // getActualMaximum uses the current month's length, for example 30 for April or 29 for a
        // leap-year February.
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return c.getTime();
    }

    public static Date endOfCurrentWeek() {
        Calendar c = Calendar.getInstance();
        return endOfWeekOf(c.getTime());
    }

    public static Date endOfYear() {
        Calendar now = Calendar.getInstance();
        Date date = endOfMonth(now.get(Calendar.YEAR), Calendar.DECEMBER);
        return date;
    }

    public static Date startOfCurrentQuarter() {
        Calendar c = Calendar.getInstance();
        // startOfQuarter gives the start of the quarter before the given one, which is what
        // BIChartDataBuilder's "last quarter" period (code 7) pairs with endOfLastQuarter.
        return startOfQuarter(c.get(Calendar.YEAR), getQuarter(c.getTime()));
    }

    public static Date startOfCurrentHalfYear() {
        Calendar c = Calendar.getInstance();
        return startOfHalfYear(c.get(Calendar.YEAR), getQuarter(c.getTime()));
    }

    public static Date yesterday() {
        Calendar c = Calendar.getInstance();
        // add, unlike roll, carries into the month and year. On the first of a month this gives
        // the last day of the previous month.
        c.add(Calendar.DATE, -1);
        return c.getTime();
    }

    public static Date endOfLastQuarter() {
        Calendar c = Calendar.getInstance();
        // getQuarter supplies a number from 1 to 4, so the result is the last day of the quarter
        // before the current one.
        return endOfPreviousQuarter(c.get(Calendar.YEAR), getQuarter(c.getTime()));
    }

    public static Date endOfCurrentQuarter() {
        Calendar c = Calendar.getInstance();
        return endOfQuarter(c.get(Calendar.YEAR), getQuarter(c.getTime()));
    }

}
