/*
 * Null-tolerant string helpers over Android TextUtils. They cover equality, case-insensitive and
 * multi-candidate matching, repetition, and a decimal-number check that the numeric parsers in
 * this package rely on.
 */
package com.welritor.rcp.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringHelper {

    public static boolean equals(String a, String b) {
        // Two nulls compare equal here.
        return TextUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // A null first argument always gives false, even against null, unlike equals.
        return a == null ? false : a.equalsIgnoreCase(b);
    }

    public static boolean isNullOrEmpty(String a) {
        return TextUtils.isEmpty(a);
    }

    public static CharSequence concat(CharSequence... text) {
        return TextUtils.concat(text);
    }

    public static boolean equals(String text, String... a) {
        for (String item : a) {
            // Resolves to the two-argument overload, so each candidate gets null-safe equality; an
            // empty candidate list returns false.
            if (equals(text, item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean equalsIgnoreCase(String text, String... a) {
        for (String item : a) {
            if (equalsIgnoreCase(text, item)) {
                return true;
            }
        }
        return false;
    }

    public static String repeat(char c, int len) {
        // A negative len throws NegativeArraySizeException here, while the String overload returns
        // an empty string.
        char res[] = new char[len];
        for (int i = 0; i < res.length; i++) {
            res[i] = c;
        }
        return new String(res);
    }

    public static String repeat(String text, int len) {
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < len; i++) {
            res.append(text);
        }
        return res.toString();
    }

    public static boolean isNumeric(String str) {
        if (isNullOrEmpty(str)) {
            return false;
        }
        // Accepts an optional leading minus, digits, and an optional fraction with at least one
        // digit: "-12.5" matches, but "12." and "+3" do not. The pattern is compiled on every
        // call.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        return pattern.matcher(str).matches();
    }

    public static String obj2Str(Object o) {
        return o == null ? null : o.toString();
    }

    public static String obj2Strchar(Object o) {
        // Maps null to an empty string, whereas obj2Str keeps null.
        return o == null ? "" : o.toString();
    }

}
