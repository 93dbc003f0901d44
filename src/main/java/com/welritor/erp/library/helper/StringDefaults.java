/*
 * Turns a null string into empty text and returns any other value unchanged.
 */
package com.welritor.erp.library.helper;

public class StringDefaults {
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
