/*
 * Offers null-tolerant string helpers over TextUtils, including "matches any of" checks. equalsAny
 * compares exactly and equalsIgnoreCaseAny ignores case, and both stop at the first match.
 */
package com.welritor.erp.library.cellformat;

import android.text.TextUtils;

public class TextHelper {
    public static CharSequence concat(CharSequence... text) {
        return TextUtils.concat(text);
    }

    public static String toStringOrEmpty(Object val) {
        return val == null ? "" : val.toString();
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Because TextUtils.equals treats two nulls as equal, a null a matches a null candidate, and
     * an empty candidate list gives false.
     */
    public static boolean equalsAny(String a, String... b) {
        boolean bool = false;
        for (String text : b) {
            if (equals(a, text)) {
                bool = true;
                break;
            }
        }
        return bool;
    }

    /**
     * A null a is never equal. A null b is also false, because String.equalsIgnoreCase returns
     * false for null.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? false : a.equalsIgnoreCase(b);
    }

    public static boolean equalsIgnoreCaseAny(String a, String... b) {
        boolean bool = false;
        for (String text : b) {
            if (equalsIgnoreCase(a, text)) {
                bool = true;
                break;
            }
        }
        return bool;
    }
}
