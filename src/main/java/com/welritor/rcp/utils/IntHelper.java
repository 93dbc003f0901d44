/*
 * Converts a string to int, yielding 0 for null, empty, non-numeric, fractional or out-of-range
 * input.
 */
package com.welritor.rcp.utils;

public class IntHelper {
    public static int stringToIntIfNullOrEmptyIsZero(String value) {
        int code = 0;
        if (!StringHelper.isNullOrEmpty(value) && StringHelper.isNumeric(value))
            try {
                // isNumeric also accepts "1.5" and digit runs too long for an int; both land in
                // the catch and give 0.
                return Integer.valueOf(value);
            } catch (NumberFormatException e) {
                code = 0;
            }
        return code;
    }
}
