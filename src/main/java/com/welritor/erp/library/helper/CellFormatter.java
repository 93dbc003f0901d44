/*
 * Turns RCPDataTable cells into display strings according to each column's data type and extended
 * properties. formatCellAuto (by name) and formatCell (by index) choose a path from the type:
 * Decimal is rounded to DECIMALPLACES, DateTime is formatted with a pattern, and Boolean or Int16
 * becomes a check or cross mark or mapped text. Other types pass through as text. These paths rely
 * on the converters toInt, toIntValue, toBigDecimal, toDate and isTrue, and on TableFormatParser
 * for bracketed mapping strings. All methods are static and hold no state.
 */
package com.welritor.erp.library.helper;

import android.text.Html;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CellFormatter {
    public static Object getCell(RCPDataTable dataTable, int row, int col) {
        return dataTable.GetDataCell(row, col);
    }

    public static String getCellString(RCPDataTable dataTable, int row, String colName) {
        return formatMappedCell(dataTable, row, colName, null);
    }

    public static String getStringCell(RCPDataTable dataTable, int row, String colName) {
        return formatStringCell(dataTable, row, colName, null);
    }

    public static String getIntCell(RCPDataTable dataTable, int row, String colName) {
        return formatIntCell(dataTable, row, colName, null);
    }

    public static String getDateCell(RCPDataTable dataTable, int row, String colName)
            throws ParseException {
        return formatDateCell(dataTable, row, colName, null);
    }

    /**
     * The type is looked up by name, and ColumnPropertyHelper.getColumnType throws if the name is
     * empty or absent. Type names are compared case-sensitively here, unlike in formatCell.
     */
    public static String formatCellAuto(RCPDataTable dataTable, int row, String colName){
        String colType = ColumnPropertyHelper.getColumnType(dataTable, colName);

        if (TextUtils.equals(colType, "Boolean") || TextUtils.equals(colType, "Int16")){
            // getCellString reads the cell through toIntValue, so "true" or 1 gives "1" and a
            // check mark, while "false", 0 or an empty cell give a cross.
            String value = CellFormatter.getCellString(dataTable, row, colName);
            return Html.fromHtml(TextUtils.equals(value, "1") ? "&#10003;" : "&#10007;").toString();
        }else if (TextUtils.equals(colType, "DateTime")){
            // A value that is neither a Date nor text in the locale's medium date form raises
            // ParseException. The exception is swallowed, so the cell falls through to the
            // plain-text path at the end.
            try {
                return CellFormatter.getDateCell(dataTable, row, colName);
            } catch (ParseException ignore) {
            }
        }else if (TextUtils.equals(colType, "Decimal")){
            String decimalPlacesStr = dataTable.GetColExtendedPropertity(colName, "DECIMALPLACES");
            // A missing DECIMALPLACES property means four places, so 3.14159 shows as "3.1416". A
            // non-numeric property throws NumberFormatException.
            int decimalPlaces = TextUtils.isEmpty(decimalPlacesStr) ? 4 : Integer.parseInt(decimalPlacesStr);

            return CellFormatter.formatDecimalCell(dataTable, row, colName, decimalPlaces);
        }else if (TextUtils.equals(colType, "int")){
            return CellFormatter.getIntCell(dataTable, row, colName);
        }

        // Unlisted types and failed DateTime parses end here, and a null cell returns null rather
        // than an empty string.
        return CellFormatter.getStringCell(dataTable, row, colName);
    }

    public static String formatStringCell(RCPDataTable dataTable,
                                          int row, String colName,
                                          String template) {
        Object value = dataTable.GetDataCell(row, colName);
        return formatTemplate(toStringOrNull(value), template);
    }

    public static String formatDecimalCell(RCPDataTable dataTable, int row, String colName,
                                           int scale) {
        Object value = dataTable.GetDataCell(row, colName);
        return formatDecimal(toBigDecimal(value), scale);
    }

    /**
     * An empty pattern falls back to yyyy-MM-dd. A null cell gives an empty string, and
     * unparseable text throws ParseException.
     */
    public static String formatDateCell(RCPDataTable dataTable, int row, String colName, String pattern)
            throws ParseException {
        Object value = dataTable.GetDataCell(row, colName);
        Date date = toDate(value);

        return TextUtils.isEmpty(pattern) ? formatDefaultDate(date) : formatDate(date, pattern);
    }

    public static String formatIntCell(RCPDataTable dataTable, int row, String colName,
                                       String template) {
        Object value = dataTable.GetDataCell(row, colName);
        // toInt returns 0 for a null or empty cell, so such a cell prints "0" rather than staying
        // blank.
        int intValue = toInt(value);
        return formatTemplate(intToString(intValue), template);
    }

    public static int toInt(Object value) {
        CharSequence charSequence = null;
        if (value != null) {
            charSequence = value.toString();
        }
        // Only null or empty text maps to 0. Text such as "true" or "1.5" throws
        // NumberFormatException.
        return TextUtils.isEmpty(charSequence) ? 0 : Integer.parseInt(charSequence
                .toString());
    }

    public static int toIntValue(Object value) {
        String charSequence = null;
        if (value != null) {
            charSequence = value.toString();
        }
        // Unlike toInt, this accepts "true" and "false" in any case as 1 and 0 before parsing, so
        // boolean cells can be read as numbers. Other non-numeric text still throws.
        if (!TextUtils.isEmpty(charSequence)) {
            if (charSequence.equalsIgnoreCase("false")) {
                return 0;
            }
            if (charSequence.equalsIgnoreCase("true")) {
                return 1;
            }
            return Integer.parseInt(charSequence.toString());
        }
        return 0;
    }

    public static int toBooleanInt(Object value) {
        return isTrue(value) ? 1 : 0;
    }

    public static boolean isTrue(Object value) {
        CharSequence charSequence = null;
        if (value != null) {
            charSequence = value.toString();
        }

        // Returns true when StringHelper.equalsIgnoreCase matches the text against "1" or "true".
        // A null value is false.
        return charSequence == null ? false
                : StringHelper.equalsIgnoreCase(charSequence.toString(), "1", "true");
    }

    /**
     * Reads the cell as an integer via toIntValue. With a mapping such as "[1,Open][2,Closed]", a
     * cell holding 2 yields "Closed", and a number without an entry comes back as its digits, e.g.
     * "3".
     */
    public static String formatMappedCell(RCPDataTable dataTable, int row, String colName,
                                          String mapping) {
        Object value = dataTable.GetDataCell(row, colName);
        int intValue = toIntValue(value);

        String result = formatInt(intValue);

        if (!TextUtils.isEmpty(mapping)) {
            HashMap<String, String> mapHash = TableFormatParser.parseBracketPairs(mapping, ",");
            if (mapHash.containsKey(result)) {
                return mapHash.get(result);
            }
        }

        return result;
    }

    public static String formatInt(int intValue) {
        return intToString(intValue);
    }

    public static String intToString(int intValue) {
        return String.valueOf(intValue);
    }

    public static String formatDefaultDate(Date date){
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Returns an empty string, not null, for a missing date, unlike DateHelper.formatDate.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }

        String patternStr = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern;
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(patternStr);
        return formatter.format(date);
    }

    public static Date toDate(Object date) throws ParseException {
        if (date != null) {
            if (date instanceof Date) {
                return (Date) date;
            }

            CharSequence charSequence = date.toString();

            if (!TextUtils.isEmpty(charSequence)) {
                // Text is parsed in the default locale's MEDIUM date style rather than yyyy-MM-dd,
                // so the accepted form depends on the device locale. A Date instance skips
                // parsing.
                DateFormat df = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);
                return df.parse(charSequence.toString());
            }
        }
        return null;
    }

    public static String formatObjectDate(Object date) {
        return formatObject(date, "yyyy-MM-dd");
    }

    /**
     * Only a Date is formatted with the pattern, and an empty pattern falls back to yyyy-MM-dd
     * inside DateHelper. Any other value, such as a date stored as text, is returned as its
     * string, with null becoming empty.
     */
    public static String formatObject(Object dateOrString, String pattern) {
        if (dateOrString instanceof Date) {
            return dateOrString == null ? "" : DateHelper.formatDate((Date) dateOrString, pattern);
        }
        return toSafeString(dateOrString);
    }

    public static String formatTemplate(String value, String template) {
        if (!TextUtils.isEmpty(template)) {
            String templateFmt = template;
            // {0} is rewritten to %s before String.format, so the template "Qty: {0}" with the
            // value "5" gives "Qty: 5". Any other % in the template is read as a format specifier.
            if (templateFmt.indexOf("{0}") >= 0) {
                templateFmt = templateFmt.replace("{0}", "%s");
            }
            return String.format(templateFmt, value);
        }
        return value;
    }

    public static String formatDecimal(BigDecimal dValue, int scale) {
        BigDecimal value = dValue == null ? BigDecimal.ZERO : dValue;
        // A negative scale leaves the value unrounded. Otherwise it is rounded half-up, so 2.345
        // at scale 2 becomes "2.35" and a null value at scale 4 becomes "0.0000".
        if (scale >= 0) {
            value = value.setScale(scale, BigDecimal.ROUND_HALF_UP);
        }
        return value.toString();
    }

    public static String toSafeString(Object date) {
        return date == null ? "" : date.toString();
    }

    public static String toStringOrNull(Object date) {
        return date == null ? null : date.toString();
    }

    public static BigDecimal toBigDecimal(Object number) {
        CharSequence charSequence = null;
        if (number != null) {
            charSequence = number.toString();
        }

        // Null or empty text becomes zero, and text that BigDecimal cannot parse throws
        // NumberFormatException.
        return TextUtils.isEmpty(charSequence) ? BigDecimal.ZERO : new BigDecimal(charSequence.toString());
    }

    public static Object getCellByName(RCPDataTable dataTable, int row, String colName) {
        return getCell(dataTable, row, dataTable.getColumnIndex(colName));
    }

    public static String getCellAsString(RCPDataTable dataTable, int row, String colName) {
        Object value = getCellByName(dataTable, row, colName);
        return value == null ? null : value.toString();
    }

    public static CharSequence formatCellWithPattern(RCPDataTable dataTable, int row, int col,
                                                     String pattern) {

        Object cellValue = getCell(dataTable, row, col);

        // A non-empty pattern, such as the column's FORMAT property, formats Date cells with it.
        // Otherwise formatObjectDate applies yyyy-MM-dd.
        if (!TextUtils.isEmpty(pattern)) {
            return formatObject(cellValue, pattern);
        }

        // formatObjectDate已经预防了空值的问题
        return formatObjectDate(cellValue);
    }

    public static CharSequence checkMark(boolean value) {
        String imgStr = value ? "&#10003;" : "&#10007;";

        return Html.fromHtml(imgStr).toString();
    }

    public static CharSequence formatCellByName(RCPDataTable dataTable, int row, String colName,
                                                boolean useFormat) {

        int col = dataTable.getColumnIndex(colName);

        return formatCell(dataTable, row, col, useFormat);
    }

    /**
     * Dispatches on the column's declared type, ignoring case. Any type not listed shows the
     * cell's text, with null as empty. useFormat decides whether the DECIMALPLACES and FORMAT
     * properties are applied.
     */
    public static CharSequence formatCell(RCPDataTable dataTable, int row, int col,
                                          boolean useFormat) {
        Object cellValue = dataTable.GetDataCell(row, col);
        String dataType = dataTable.GetDataType(col);

        if (StringHelper.equalsIgnoreCase(dataType, "Decimal")) {
            return formatDecimalColumn(dataTable, row, col, useFormat);
        } else if (StringHelper.equalsIgnoreCase(dataType, "DateTime")) {
            return formatDateColumn(dataTable, row, col, useFormat);
        } else if (StringHelper.equalsIgnoreCase(dataType, "Boolean", "Int16")) {
            return formatBooleanCell(dataTable, row, col, useFormat);
        }

        return toSafeString(cellValue);
    }

    public static CharSequence formatDecimalColumn(RCPDataTable dataTable, int row, int col,
                                                   boolean useFormat) {
        // Without useFormat the scale stays -1, which formatDecimal treats as unrounded. With it,
        // a missing DECIMALPLACES means four places.
        int scale = -1;
        if (useFormat) {
            String decimalPlacesStr = dataTable.GetColExtendedPropertity(col, "DECIMALPLACES");
            scale = TextUtils.isEmpty(decimalPlacesStr) ? 4
                    : Integer.parseInt(decimalPlacesStr);
        }

        String colName = dataTable.GetColumnName(col);

        return formatDecimalCell(dataTable, row, colName, scale);
    }

    public static CharSequence formatDateColumn(RCPDataTable dataTable, int row, int col,
                                                boolean useFormat) {
        String pattern = null;
        if (useFormat) {
            pattern = dataTable.GetColExtendedPropertity(col, "FORMAT");
        }
        return formatCellWithPattern(dataTable, row, col, pattern);
    }

    /**
     * 格式化数值布尔单元格
     */
    public static CharSequence formatBooleanCell(RCPDataTable dataTable, int row, int col,
                                                 boolean useFormat) {

        Object cellvalue = getCell(dataTable, row, col);

        // 判断是否有 格式规则
        if (!useFormat) {
            // An unformatted boolean cell prints "1" when isTrue holds and "0" otherwise.
            return String.valueOf(toBooleanInt(cellvalue));
        }

        String formatStr = dataTable.GetColExtendedPropertity(col, "FORMAT");

        if (TextUtils.isEmpty(formatStr)) {
            return checkMark(isTrue(cellvalue));
        }

        HashMap<String, String> params = TableFormatParser.parseBracketPairs(formatStr, ",");

        // FORMAT maps "1" and "0" to text, so "[1,Yes][0,No]" shows "Yes" for a true cell. A
        // FORMAT without the matching key returns null.
        return params.get(String.valueOf(toBooleanInt(cellvalue)));
    }

    public static CharSequence checkMarkObject(Object value) {
        String imgStr = isTrue(value) ? "&#10003;" : "&#10007;";
        return Html.fromHtml(imgStr).toString();
    }
}
