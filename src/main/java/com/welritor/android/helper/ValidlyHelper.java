/*
 * Checks whether a string is an 11-digit number starting with 1.
 */
package com.welritor.android.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidlyHelper {
    public static boolean validlyPhone(String phoneNumber) {
        // The anchors make find a full match: "12345678901" passes and "+8612345678901" fails.
        Pattern pattern = Pattern.compile("^[1][0-9]{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);
        if (matcher.find()) {
            return true;
        } else {
            return false;
        }
    }
}
