/*
 * True for null or length zero; a string of spaces counts as not empty.
 */
package com.welritor.android.common;

public class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
