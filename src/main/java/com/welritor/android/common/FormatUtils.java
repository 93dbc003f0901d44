/*
 * Turns "h:m:s" strings into zero-padded times and pulls bracketed items out of text such as
 * "[a][b]". formatValue splits on colons, converts each part with toTimeValue and renders the
 * parts through toTimeText. Anything other than exactly three parts becomes "00:00:00". The three
 * splitting methods share one non-greedy pattern that captures the text between each "[" and the
 * next "]". For null or empty input they return null rather than an empty collection.
 */
package com.welritor.android.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能:格式化工具类
 */
public class FormatUtils {

    /**
     * Pads only single-digit non-negative values: 5 gives "05", while 123 stays "123".
     */
    private static String toTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 功能:格式化时间值
     */
    @SuppressWarnings("all")
    public static String formatValue(String time) {
        // For example, "1:05:30" splits into "1", "05" and "30", parses to 1, 5 and 30, and
        // renders as "01:05:30"; "12:30" has two parts and yields "00:00:00".
        if (!TextUtils.isEmpty(time)) {
            String[] timeGroup = time.split("\\:");

            if ((timeGroup != null) && (timeGroup.length == 3)) {
                int hour = toTimeValue(timeGroup[0]);
                int minute = toTimeValue(timeGroup[1]);
                int second = toTimeValue(timeGroup[2]);
                return FormatUtils.toTimeText(hour, minute, second);
            }
        }
        return FormatUtils.toTimeText(0, 0, 0);
    }

    /**
     * 功能:分离成列表
     */
    @SuppressWarnings("all")
    public static ArrayList<String> splitToList(String arrayText) {
        if ((arrayText != null) && (arrayText.length() > 0)) {
            // Matching stops at the first "]", so "[a]x[b,c]" yields "a" and "b,c". Text outside
            // brackets is ignored, and "[]" yields an empty string.
            Pattern searchItem = Pattern.compile("\\[(.*?)\\]");
            Matcher matcher = searchItem.matcher(arrayText);
            ArrayList<String> itemGroup = new ArrayList<String>();
            while (matcher.find()) {
                String matchItem = matcher.group(1);
                itemGroup.add(matchItem);
            }

            return itemGroup;
        }
        return null;
    }

    /**
     * 功能:分割二维数组
     */
    @SuppressWarnings("all")
    public static List<String[]> splitToList(String arrayText, String operate) {
        if ((arrayText != null) && (arrayText.length() > 0)) {
            Pattern searchItem = Pattern.compile("\\[(.*?)\\]");
            Matcher matcher = searchItem.matcher(arrayText);
            List<String[]> itemGroup = new ArrayList<String[]>();
            while (matcher.find()) {
                String matchItem = matcher.group(1);
                // operate is a regular expression handed to String.split, so characters such as
                // "." or "|" must be escaped to split on them literally.
                itemGroup.add(StringUtils.isNullOrEmpty(matchItem) ? new String[0] : matchItem.split(operate));
            }
            return itemGroup;
        }
        return null;
    }

    /**
     * 功能:分割成鍵值
     */
    @SuppressWarnings("all")
    public static HashMap<String, String> splitToMap(String arrayText, String operate) {
        if ((arrayText != null) && (arrayText.length() > 0)) {
            HashMap<String, String> itemGroup = new HashMap<String, String>();
            Pattern searchItem = Pattern.compile("\\[(.*?)\\]");
            Matcher matcher = searchItem.matcher(arrayText);
            while (matcher.find()) {
                // Later duplicate keys overwrite earlier ones. "[a=]" splits to just "a" because
                // String.split drops trailing empty strings, so a maps to null; "[]" maps the
                // empty key to null.
                String[] row = matcher.group(1).split(operate);
                itemGroup.put(row[0], row.length > 1 ? row[1] : null);
            }
            return itemGroup;
        }
        return null;
    }

    /**
     * 功能:格式化为时间
     */
    public static String toTimeText(int hour, int minute, int second) {
        return String.format("%s:%s:%s", toTwoDigits(hour), toTwoDigits(minute), toTwoDigits(second));
    }

    /**
     * 功能:转换为时间对应数字
     */
    public static int toTimeValue(String timeUnit) {
        if (!TextUtils.isEmpty(timeUnit)) {
            // Strips one leading zero from two-character units such as "07". Units that
            // Integer.parseInt rejects, such as "ab", return 0 instead of throwing.
            timeUnit = ((timeUnit.length() == 2) && timeUnit.startsWith("0")) ? timeUnit.substring(1, 2) : timeUnit;

            try {
                return Integer.parseInt(timeUnit);
            } catch (NumberFormatException exception) {
                return 0;
            }


        }
        return 0;
    }
}
