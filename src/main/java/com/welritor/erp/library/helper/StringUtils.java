/*
 * Null-tolerant string helpers for joining, concatenating, emptiness and equality checks,
 * case-insensitive matching against several candidates, and a decimal-number test. The String
 * overloads cast to CharSequence to reach the general versions.
 */
package com.welritor.erp.library.helper;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtils {
    public static String join(ArrayList<String> aValStr, String aSpliter) {
        // A null or empty separator throws NullPointerException with a message. Null list elements
        // are appended as the text "null", so ["a", null] with "," gives "a,null".
        if (isEmpty(aSpliter)) {
            throw new NullPointerException("分隔符不能为空");
        } else {
            StringBuilder returnStr = new StringBuilder();
            int i = 0;

            for (String str : aValStr) {
                // The counter puts the separator only before the second and later items, so a
                // single item gives no separator.
                if (i > 0) {
                    returnStr.append(aSpliter);
                }
                returnStr.append(str);
                i++;
            }

            return returnStr.toString();
        }
    }

    public static String concat(String... ss) {
        StringBuilder concatRet = new StringBuilder();
        if (ss != null && ss.length > 0) {

            for (String s : ss) {
                // Null arguments are skipped, and a null or empty array gives empty text:
                // concat("a", null, "b") is "ab".
                if (s != null) {
                    concatRet.append(s);
                }
            }

            return concatRet.toString();
        } else {
            return concatRet.toString();
        }
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(final CharSequence s1, final CharSequence s2) {
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null) {
            return false;
        }

        final int length1 = s1.length();
        if (length1 != s2.length()) {
            return false;
        }

        // Two Strings are compared with equals. Mixed CharSequences, such as a String and a
        // StringBuilder, are compared char by char after the length check.
        if (s1 instanceof String && s2 instanceof String) {
            return s1.equals(s2);
        }

        for (int i = 0; i < length1; i++) {
            if (s1.charAt(i) != s2.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isEmpty(String s1) {
        // The cast selects the CharSequence overload; without it the call would bind to this
        // method and recurse forever.
        return isEmpty((CharSequence) s1);
    }

    public static boolean isEqual(final String s1, final String s2) {
        // The casts select the CharSequence version, for the same reason as in isEmpty, so the
        // call does not recurse.
        return isEqual((CharSequence) s1, (CharSequence) s2);
    }

    public static boolean isEqualToAny(String s1, String... others) {
        for (String s2 : others) {
            if (isEqual(s1, s2)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        Pattern pattern;
        // Accepts an optional minus sign, one or more digits and an optional fraction. "-1.5" and
        // "42" match, while "+1", ".5", "1." and "1e3" do not.
        pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        return pattern.matcher(str).matches();
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        // A null first string never matches, not even against null, unlike isEqual.
        if (s1 == null) {
            return false;
        }
        return s1.equalsIgnoreCase(s2);
    }

    public static boolean equalsIgnoreCaseAny(String s1, String... others) {
        for (String s2 : others) {
            if (equalsIgnoreCase(s1, s2)) {
                return true;
            }
        }
        return false;
    }

}
