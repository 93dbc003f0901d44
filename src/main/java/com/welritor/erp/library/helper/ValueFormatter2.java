/*
 * Turns loosely typed values into display text: decimals rounded to a precision, dates
 * reformatted, booleans shown as 0 or 1 or as mapped labels, and text placed into a "{0}" mask.
 * Decimal inputs, mask inputs and non-Date date inputs pass through toText, which maps null to
 * empty text.
 */
package com.welritor.erp.library.helper;

import android.text.TextUtils;

import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

public class ValueFormatter2 {
    public static int colorBlue = 0xFF3E721D;
    public static int colorRed = 0xFFA0041E;

    public static String formatDecimal(Object object, int precision, String format) {
        // Without a pattern the rounded value is shown as is, so 1.5 at precision 2 gives "1.50".
        BigDecimal decimal = toDecimal(object, precision);
        if (!TextUtils.isEmpty(format)) {
            DecimalFormat decimalFormat = new DecimalFormat(format);
            return decimalFormat.format(decimal);
        }
        return decimal.toString();
    }

    public static String formatDate(Object object, String format) {
        String value;
        Date date;
        if (object instanceof Date) {
            date = (Date) object;
        } else {
            // Non-Date input is parsed by DateHelper.parseDate. Text it cannot parse is returned
            // unchanged instead of failing.
            value = toText(object);
            try {
                date = DateHelper.parseDate(value);
            } catch (ParseException e) {
                return value;
            }
        }
        value = DateHelper.formatDateOrEmpty(date, format);
        return value;
    }

    public static String formatBoolean(Object object, boolean useFormat, String format) {
        int flag = toBit(object);
        if (useFormat && (!TextUtils.isEmpty(format))) {
            // The format is split on commas into a map keyed by flag text. The result is the value
            // stored under "0" or "1" when that key is present, and otherwise the digit itself.
            HashMap<String, String> booleanFormats = TableFormatParser.parseBoolPairs(format, ",");
            String flagText = String.valueOf(flag);
            if (booleanFormats != null && booleanFormats.size() > 0 && booleanFormats.containsKey(flagText)) {
                return booleanFormats.get(flagText);
            }
        }

        return String.valueOf(flag);
    }

    public static BigDecimal toDecimal(Object object, int precision) {
        String value = toText(object);
        // Null or empty input counts as zero, and any other text must be a valid BigDecimal
        // literal or NumberFormatException is thrown. A negative precision is treated as 0.
        // HALF_EVEN rounds ties to the even digit: 2.345 at precision 2 gives 2.34, and 2.355
        // gives 2.36.
        BigDecimal decimal = TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
        return decimal.setScale(precision < 0 ? 0 : precision, BigDecimal.ROUND_HALF_EVEN);
    }

    public static boolean isTrue(Object object) {
        if (object != null) {
            String v = object.toString();
            // The text is checked against "1" and "true" through StringHelper.equalsIgnoreCase,
            // and null is never true.
            return StringHelper.equalsIgnoreCase(v, "1", "true");
        } else {
            return false;
        }
    }

    public static int toBit(Object object) {
        return isTrue(object) ? 1 : 0;
    }

    public static String formatWithPattern(Object data, boolean useMask, String mask) {
        String value = toText(data);
        if (useMask && !TextUtils.isEmpty(mask)) {
            // String.replace swaps every "{0}" in the mask, so the mask "{0} kg" with 5 gives "5
            // kg".
            return mask.replace("{0}", value);
        }
        return value;
    }

    public static String toText(Object object) {
        String value = object == null ? "" : object.toString();
        return value;
    }
}
