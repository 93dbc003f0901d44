/*
 * Parses the bracket notation of table extended properties, where "[1,Yes][0,No]" holds one item
 * per bracket, into maps and lists. It also builds the title and subtitle column layout from a
 * table's ITEMFORMAT property or, without one, from the first visible columns. An integer check
 * serves the TABINDEX values.
 */
package com.welritor.erp.library.helper;

import android.text.TextUtils;

import com.welritor.erp.library.ui.TitleSubTitleItems;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableFormatParser {

    public static boolean isInteger(String text) {
        if (text == null || text.length() <= 0) {
            return false;
        }

        // Accepts an optional leading sign followed by digits, such as "-12" or "+3". Text like
        // "1.5" or " 7" is rejected.
        Pattern p = Pattern.compile("^[-\\+]?[\\d]*$");
        Matcher m = p.matcher(text);

        return m.matches();
    }

    /**
     * Returns null, not an empty map, for null or empty input.
     */
    public static HashMap<String, String> parseBracketPairs(String formatStr, String split) {
        if (formatStr == null || formatStr.length() <= 0) {
            return null;
        }

        HashMap<String, String> value = new HashMap<String, String>();

        String pattern = "\\[(.*?)\\]";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(formatStr);

        while (m.find()) {
            String result = m.group(1);
            // The separator is a regular expression for String.split. "[1,Yes]" maps 1 to Yes,
            // "[1]" maps 1 to null, and "[1,a,b]" keeps only "a". A repeated key keeps its last
            // value.
            String[] pair = result.split(split);
            value.put(pair[0], pair.length > 1 ? pair[1] : null);
        }

        return value;
    }

    public static HashMap<String, String> parseBoolPairs(String formatStr, String split) {
        if (formatStr == null || formatStr.length() <= 0) {
            return null;
        }

        HashMap<String, String> value = new HashMap<String, String>();

        String pattern = "\\[(.*?)\\]";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(formatStr);

        while (m.find()) {
            String result = m.group(1);
            String[] pair = result.split(split);
            // Keys "true" and "false" in any case are stored as "1" and "0", so
            // "[true,Yes][false,No]" gives the same map as "[1,Yes][0,No]".
            String key = StringHelper.equalsIgnoreCase(pair[0], "true") ? "1" : StringHelper.equalsIgnoreCase(pair[0], "false") ? "0" : pair[0];
            value.put(key, pair.length > 1 ? pair[1] : null);
        }

        return value;
    }

    public static ArrayList<String> parseBracketItems(String formatStr) {
        // Null or empty input gives null, but a string without brackets gives an empty list.
        if (formatStr == null || formatStr.length() <= 0) {
            return null;
        }

        String pattern = "\\[(.*?)\\]";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(formatStr);

        ArrayList<String> value = new ArrayList<String>();
        while (m.find()) {
            value.add(m.group(1));
        }

        return value;
    }

    public static List<String[]> splitBracketItems(String value) {
        ArrayList<String[]> adjlist = new ArrayList<String[]>();
        if (TextUtils.isEmpty(value)) {
            return adjlist;
        }
        // Upper-cases the whole text before splitting each bracket on commas, so "[a,b][c]" yields
        // {"A","B"} and {"C"}. Empty input returns an empty list rather than null.
        ArrayList<String> parts = parseBracketItems(value.toUpperCase());
        for (String part : parts) {
            adjlist.add(part.split(","));
        }
        return adjlist;
    }

    public static final TitleSubTitleItems createDisplayConfig(RCPDataTable table) {
        // A present, non-empty ITEMFORMAT table property defines the layout; otherwise the visible
        // columns decide it.
        String formatDefine = (table == null || !table.isExistExtendedPropertyKey("ITEMFORMAT")) ? null : table.GetExtendedPropertity("ITEMFORMAT");

        List<String> titleItems = null;
        List<String> subTitleItems = null;
        if (TextUtils.isEmpty(formatDefine)) {
            //当自定义区块为空时，自动取前2个可见字段作为标题，其后3个作为副标题
            titleItems = new ArrayList<String>();
            subTitleItems = new ArrayList<String>();
            int interatorindex = 0;
            columns:
            for (String colName : table.ColumnNames) {
                // A column is visible unless HIDDEN is exactly "1"; a missing property counts as
                // "0", unlike the HIDDEN rule in ColumnIndexHelper.
                boolean isHidden = TextUtils.equals(table.isExistColExtendedPropertityKey(colName, "HIDDEN") ? table.GetColExtendedPropertity(colName, "HIDDEN") : "0",
                        "1");
                if (!isHidden) {
                    switch (interatorindex) {
                        case 0:
                        case 1: {
                            titleItems.add(colName);

                            interatorindex++;
                            break;
                        }
                        case 2:
                        case 3:
                        case 4: {
                            subTitleItems.add(colName);
                            interatorindex++;
                            break;
                        }
                        default:
                            // The labeled break stops the loop at the sixth visible column, so at
                            // most two titles and three subtitles are taken.
                            break columns;
                    }
                }
            }
        } else {
            ArrayList<String> adjlist = parseBracketItems(formatDefine.toUpperCase());
            int adjsize = adjlist == null ? 0 : adjlist.size();
            // ITEMFORMAT must hold exactly two bracket groups, titles then subtitles.
            // "[name,code][qty]" gives the titles NAME and CODE and the subtitle QTY, and any
            // other count throws ArrayIndexOutOfBoundsException.
            if (adjsize != 2) {
                throw new ArrayIndexOutOfBoundsException("数据现显示块配置错误");
            }

            titleItems = Arrays.asList(adjlist.get(0).split(","));
            subTitleItems = Arrays.asList(adjlist.get(1).split(","));
        }
        TitleSubTitleItems displayConfig = new TitleSubTitleItems(titleItems, subTitleItems);
        return displayConfig;
    }

    public static String formatDate(Date d, String formatString) {
        if (d == null) {
            return null;
        }
        if (formatString == null || formatString.length() <= 0) {
            formatString = "yyyy-MM-dd";
        }
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(formatString);
        return formatter.format(d);
    }

}
