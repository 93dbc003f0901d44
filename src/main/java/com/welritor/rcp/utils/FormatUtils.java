/*
 * Parses a locale-formatted number string into a float, returning 0 for null or empty text.
 */
package com.welritor.rcp.utils;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.ParseException;

public class FormatUtils {

    public static float stringToFloat(String value) throws ParseException {
        if (TextUtils.isEmpty(value)) {
            return 0.0f;
        }
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(4);
        // Uses the default locale's separators and throws ParseException when the text does not
        // start with a number.
        return format.parse(value).floatValue();
    }

}
