/*
 * Turns cells of an RCPDataTable into display text according to each column's data type and its
 * extended properties "FORMAT" and "DECIMALPLACES". Entry points such as formatCellByType and
 * getCellText read the column type and hand the cell to a per-type formatter for decimals, dates,
 * boolean-like flags, ints or plain text. Small converters (toInt, toBigDecimal,
 * parseIntOrBoolean, parseDate) normalise the raw cell object first. The methods share no state,
 * and each call reads the table afresh.
 */
package com.welritor.erp.library.cellformat;

import android.text.Html;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.DateHelper;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CellFormatter {

    /**
     * An empty or null format falls back to formatAsDate, so a Date cell still prints as
     * yyyy-MM-dd, while any other value prints via toString.
     */
    public static CharSequence formatCell(RCPDataTable dt, int row, int column, String format) {
        String value;
        Object val = getCell(dt, row, column);
        if (!TextUtils.isEmpty(format)) {
            value = formatObject(val, format);
        } else {
            value = formatAsDate(val);
        }
        return value;
    }

    /**
     * When formated is false, decimals keep their stored scale, dates use yyyy-MM-dd, and
     * boolean-like cells print "0" or "1". Types outside the three branches print as toString, or
     * "" for null.
     */
    public static CharSequence formatCellByType(RCPDataTable dt, int row, int column, boolean formated) {
        CharSequence value;
        Object val = dt.GetDataCell(row, column);
        final String dataType = dt.GetDataType(column);
        if (StringHelper.equalsIgnoreCase(dataType, "Decimal")) {
            value = formatDecimalCell(dt, row, column, formated);
        } else if (StringHelper.equalsIgnoreCase(dataType, "DateTime")) {
            value = formatCellWithFormat(dt, row, column, formated);
        } else if (StringHelper.equalsIgnoreCase(dataType, "Boolean", "Int16")) {
            value = formatBooleanCell(dt, row, column, formated);
        } else {
            value = toStringOrEmpty(val);
        }
        return value;
    }

    public static CharSequence formatCellByColumnName(RCPDataTable dt, int row, String columnName, boolean formated) {
        final int column = dt.getColumnIndex(columnName);
        return formatCellByType(dt, row, column, formated);
    }

    public static CharSequence checkMark(boolean isCheck) {
        String checkedMark = "&#10003;";
        String unCheckedMark = "&#10007;";
        // Html.fromHtml resolves the numeric character reference to a single character, and
        // toString drops any spans.
        return Html.fromHtml(isCheck ? checkedMark : unCheckedMark).toString();
    }


    public static Object getCell(RCPDataTable dt, int row, int column) {
        return dt.GetDataCell(row, column);
    }

    public static String intText(int val) {
        return intToString(val);
    }


    /**
     * Column lookup goes through ColumnTypes, so an empty or unknown column name throws instead of
     * returning text.
     */
    public static String getCellText(RCPDataTable dt, int row, String columnName) {
        String value;
        String typeName = ColumnTypes.getColumnTypeByName(dt, columnName);
        if (TextUtils.equals(typeName, "Boolean") || TextUtils.equals(typeName, "Int16")) {
            // getCellTextPlain yields the cell as integer text, e.g. "true" becomes "1", and only
            // "1" gets the checked mark.
            value = Html.fromHtml(TextUtils.equals(getCellTextPlain(dt, row, columnName), "1") ? "&#10003;" : "&#10007;").toString();
        } else if (TextUtils.equals(typeName, "DateTime")) {
            try {
                value = getDateTextDefault(dt, row, columnName);
            } catch (ParseException e) {
                // A date string that the locale's medium format cannot parse is shown unchanged
                // rather than failing.
                value = getCellPlainText(dt, row, columnName);
            }
        } else if (TextUtils.equals(typeName, "Decimal")) {
            String decimalpalcesText = dt.GetColExtendedPropertity(columnName, "DECIMALPLACES");
            // A missing DECIMALPLACES property means 4 places, and non-numeric property text makes
            // Integer.parseInt throw.
            int decimalplaces = TextUtils.isEmpty(decimalpalcesText) ? 4 : Integer.parseInt(decimalpalcesText);
            value = getDecimalText(dt, row, columnName, decimalplaces);
        } else if (TextUtils.equals(typeName, "int")) {
            value = getIntText(dt, row, columnName);
        } else {
            value = getCellPlainText(dt, row, columnName);
        }
        return value;
    }

    public static String getDecimalText(RCPDataTable dt, int row, String columnName, int decimalplaces) {
        BigDecimal value = toBigDecimal(dt.GetDataCell(row, columnName));
        return formatDecimal(value, decimalplaces);
    }

    /**
     * The cell is reduced to integer text first ("true" gives "1", empty gives "0"). That text is
     * then used as a key into the pairs parsed from valueToDisplayText. A key without a mapping,
     * or a null or empty mapping string, returns the number text itself.
     */
    public static String getMappedCellText(RCPDataTable dt, int row, String columnName, String valueToDisplayText) {
        Object valueObject = dt.GetDataCell(row, columnName);
        int value = parseIntOrBoolean(valueObject);
        String stringVal = intText(value);
        if (!TextUtils.isEmpty(valueToDisplayText)) {
            HashMap<String, String> map = TableFormatParser.parseBracketPairs(valueToDisplayText, ",");
            if (map.containsKey(stringVal)) {
                stringVal = map.get(stringVal);
            }
        }
        return stringVal;
    }

    /**
     * Only Date values use the pattern, and every other object is printed by toString, so the
     * format has no effect on strings or numbers.
     */
    public static String formatObject(Object obj, String format) {
        String value;
        if (obj instanceof Date) {
            value = obj == null ? "" : DateHelper.formatDate((Date) obj, format);
        } else {
            value = toStringOrEmpty(obj);
        }
        return value;
    }

    /**
     * Replaces "{0}" with "%s" and runs String.format, so "Qty: {0}" with "5" gives "Qty: 5". A
     * format without the placeholder is returned as its own text, because String.format ignores
     * the unused argument.
     */
    public static String formatPattern(String s, String format) {
        if (!TextUtils.isEmpty(format)) {
            int i = format.indexOf("{0}");
            if (i >= 0) {
                format = format.replace("{0}", "%s");
            }
            s = String.format(format, s);
        }
        return s;
    }

    /**
     * Null counts as zero. A negative decimalPlaces keeps the existing scale. Otherwise it rounds
     * half up, e.g. 2.345 with 2 places gives "2.35" and null with 4 places gives "0.0000".
     */
    public static String formatDecimal(BigDecimal v, int decimalPlaces) {
        if (v == null) {
            v = BigDecimal.ZERO;
        }
        if (decimalPlaces >= 0) {
            v = v.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
        }
        return v.toString();
    }

    public static String formatDate(Date d) {
        return formatDateWithPattern(d, "yyyy-MM-dd");
    }

    /**
     * Builds a new SimpleDateFormat in the default locale on every call, and a null date gives ""
     * before any pattern is used.
     */
    public static String formatDateWithPattern(Date d, String format) {
        if (d == null) {
            return "";
        }
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(format).format(d);
    }

    public static final boolean hasColumn(RCPDataTable table, String columnName) {
        if (table != null) {
            return table.ColumnNames.contains(columnName);
        }
        return false;
    }


    /**
     * Accepts "1" or "true" by text comparison, and null is false.
     */
    public static boolean isTrue(Object val) {
        return val != null ? StringHelper.equalsIgnoreCase(val.toString(), "1", "true") : false;
    }

    /**
     * formated=false passes -1 so formatDecimal leaves the stored scale untouched.
     */
    public static CharSequence formatDecimalCell(RCPDataTable dt, int row, int column, boolean formated) {
        int decimalPlaces = -1;
        if (formated) {
            String decimalPlacesText = dt.GetColExtendedPropertity(column, "DECIMALPLACES");
            decimalPlaces = TextUtils.isEmpty(decimalPlacesText) ? 4 : Integer.parseInt(decimalPlacesText);
        }
        return getDecimalText(dt, row, dt.GetColumnName(column), decimalPlaces);
    }

    public static String intToString(int a) {
        return String.valueOf(a);
    }

    public static String getCellValueText(RCPDataTable dt, int row, int column) {
        Object val = getCell(dt, row, column);
        return val == null ? null : val.toString();
    }

    /**
     * Unlike getCellText, boolean-like columns return raw "0"/"1" and decimals print without
     * rounding to DECIMALPLACES.
     */
    public static String getTypedCellText(RCPDataTable dt, int row, String columnName) {
        String value;
        String typeName = ColumnTypes.getColumnTypeByName(dt, columnName);
        if (TextUtils.equals(typeName, "Boolean") || TextUtils.equals(typeName, "Int16")) {
            value = getCellTextPlain(dt, row, columnName);
        } else if (TextUtils.equals(typeName, "DateTime")) {
            try {
                value = getDateTextDefault(dt, row, columnName);
            } catch (ParseException e) {
                value = getCellPlainText(dt, row, columnName);
            }
        } else if (TextUtils.equals(typeName, "Decimal")) {
            value = getDecimalTextDefault(dt, row, columnName);
        } else if (TextUtils.equals(typeName, "int")) {
            value = getIntText(dt, row, columnName);
        } else {
            value = getCellPlainText(dt, row, columnName);
        }
        return value;
    }

    /**
     * parseDate throws ParseException for text the medium date format rejects, and a null or empty
     * cell yields "".
     */
    public static String getDateText(RCPDataTable dt, int row, String columnName, String format) throws ParseException {
        Date d = parseDate(dt.GetDataCell(row, columnName));
        String value;
        if (!TextUtils.isEmpty(format)) {
            value = formatDateWithPattern(d, format);
        } else {
            value = formatDate(d);
        }
        return value;
    }

    public static String formatAsDate(Object val) {
        return formatObject(val, "yyyy-MM-dd");
    }


    public static int booleanToInt(Object val) {
        return isTrue(val) ? 1 : 0;
    }

    /**
     * With formated set, a FORMAT property is parsed into key/value pairs keyed by "0" and "1".
     * Without one, a check or cross mark is used instead.
     */
    public static CharSequence formatBooleanCell(RCPDataTable dt, int row, int column, boolean formated) {
        int i = booleanToInt(getCell(dt, row, column));
        String value;
        if (formated) {
            String text = dt.GetColExtendedPropertity(column, "FORMAT");
            if (TextUtils.isEmpty(text)) {
                value = checkMark(i == 1).toString();
            } else {
                HashMap<String, String> map = TableFormatParser.parseBracketPairs(text, ",");
                value = map.get(String.valueOf(i));
            }
        } else {
            value = String.valueOf(i);
        }
        return value;
    }


    public static String getCellTextPlain(RCPDataTable dt, int row, String columnName) {
        return getMappedCellText(dt, row, columnName, null);
    }

    public static String formatDecimalPattern(RCPDataTable dt, int row, String columnName, String numberPattern) {
        Object o = dt.GetDataCell(row, columnName);
        // An empty or null cell becomes zero, and text that is not a number makes the BigDecimal
        // constructor throw.
        BigDecimal value = toBigDecimal(o);
        String text;
        if (!TextUtils.isEmpty(numberPattern)) {
            // '#' digits are turned into '0' so that every digit is printed
            int index = numberPattern.indexOf("#");
            if (index >= 0) {
                numberPattern = numberPattern.replace("#", "0");
            }
            DecimalFormat format = new DecimalFormat(numberPattern);
            text = format.format(value);
        } else {
            text = value.toString();
        }
        return text;
    }

    public static CharSequence formatCellWithFormat(RCPDataTable dt, int row, int column, boolean formated) {
        String format = null;
        if (formated) {
            format = dt.GetColExtendedPropertity(column, "FORMAT");
        }
        return formatCell(dt, row, column, format);
    }

    public static String getDateTextDefault(RCPDataTable dt, int row, String columnName) throws ParseException {
        return getDateText(dt, row, columnName, null);

    }


    // Reads the cell as an integer and applies the "{0}" pattern to its text
    public static String getDateTextWithPattern(RCPDataTable dt, int row, String columnName, String datePattern) {
        // Integer.parseInt rejects non-integer text such as "1.5". For example, "12" with "{0}
        // pcs" gives "12 pcs".
        return formatPattern(intToString(toInt(dt.GetDataCell(row, columnName))), datePattern);
    }

    public static String toStringOrEmpty(Object val) {
        return val == null ? "" : val.toString();
    }

    /**
     * Maps "false" to 0 and "true" to 1 in any case, and null or empty to 0. Any other text goes
     * through Integer.parseInt, so "7" gives 7 and "x" throws NumberFormatException.
     */
    public static int parseIntOrBoolean(Object valIn) {
        int value = 0;
        String val = valIn == null ? null : valIn.toString();
        if (!TextUtils.isEmpty(val)) {
            if (val.equalsIgnoreCase("false")) {
                value = 0;
            } else if (val.equalsIgnoreCase("true")) {
                value = 1;
            } else {
                value = Integer.parseInt(val);
            }
        }
        return value;
    }


    public static String getDecimalTextDefault(RCPDataTable dt, int row, String columnName) {
        return formatDecimalPattern(dt, row, columnName, null);
    }

    public static String getStringTextWithFormat(RCPDataTable dt, int row, String columnName, String format) {
        return formatPattern(toStringOrNull(dt.GetDataCell(row, columnName)), format);
    }

    public static String toStringOrNull(Object val) {
        return val == null ? null : val.toString();
    }

    public static String getIntText(RCPDataTable dt, int row, String columnName) {
        return getDateTextWithPattern(dt, row, columnName, null);
    }


    /**
     * Date objects pass through unchanged, strings are parsed with the default locale's medium
     * date format, and null or empty input gives null.
     */
    public static Date parseDate(Object o) throws ParseException {
        Date d = null;
        if (o != null) {
            if (o instanceof Date) {
                d = (Date) o;
            } else {
                String value = o.toString();
                if (!TextUtils.isEmpty(value)) {
                    d = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM).parse(value);
                }
            }
        }
        return d;
    }

    public static String getCellPlainText(RCPDataTable dt, int row, String columnName) {
        return getStringTextWithFormat(dt, row, columnName, null);
    }

    public static BigDecimal toBigDecimal(Object val) {
        String text = val == null ? null : val.toString();
        return !TextUtils.isEmpty(text) ? new BigDecimal(text) : BigDecimal.ZERO;
    }

    public static int toInt(Object val) {
        String text = val == null ? null : val.toString();
        return !TextUtils.isEmpty(text) ? Integer.parseInt(text) : 0;
    }

    /**
     * A column name that is not found returns null rather than throwing, unlike the ColumnTypes
     * lookups.
     */
    public static Object getCellByName(RCPDataTable dt, int row, String columnName) {
        Object res = null;
        int column = dt.getColumnIndex(columnName);
        if (column >= 0) {
            res = getCell(dt, row, column);
        }
        return res;
    }


    public static String getCellStringByName(RCPDataTable dt, int row, String columnName) {
        Object val = getCellByName(dt, row, columnName);
        return val == null ? "" : val.toString();
    }

}
