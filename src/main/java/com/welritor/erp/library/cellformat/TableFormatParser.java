/*
 * Turns a table's ITEMFORMAT extended property into top and bottom column lists for a two-row
 * title/subtitle layout, with a fallback that picks visible columns in order. It also has helpers
 * that pull bracketed groups out of a format string, upper-case map keys, and split bracket items
 * into column-name arrays.
 */
package com.welritor.erp.library.cellformat;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.TitleSubTitleItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TableFormatParser {
    /**
     * Without a usable ITEMFORMAT, the first two non-hidden columns become top items, the next
     * three become bottom items, and the rest are ignored.
     */
    public static final TitleSubTitleItems buildColumnLayout(RCPDataTable dataTable) {
        String itemFormat = null;
        if (dataTable != null && dataTable.isExistExtendedPropertyKey("ITEMFORMAT")) {
            itemFormat = dataTable.GetExtendedPropertity("ITEMFORMAT");
        }
        List<String> topItems;
        List<String> bottomItems;
        // A format that does not start with "[" is treated as absent and falls back to column
        // order.
        if (itemFormat == null || !itemFormat.startsWith("[")) {
            topItems = new ArrayList<>();
            bottomItems = new ArrayList<>();
            int i = 0;
            for (String columnName : dataTable.ColumnNames) {
                // Starts as false, so a column is shown unless its HIDDEN property is exactly "1".
                boolean hidden = "1".equals("0");
                if (dataTable.isExistColExtendedPropertityKey(columnName, "HIDDEN")) {
                    hidden = "1".equals(dataTable.GetColExtendedPropertity(columnName, "HIDDEN"));
                }
                if (hidden) {
                    continue;
                }
                // The counter only advances for visible columns. For example, with columns A, B
                // (hidden), C, D, E, F, G, the top is A, C and the bottom is D, E, F.
                switch (i) {
                    case 0:
                    case 1:
                        topItems.add(columnName);
                        i++;
                        break;
                    case 2:
                    case 3:
                    case 4:
                        bottomItems.add(columnName);
                        i++;
                        break;
                    default:
                        break;
                }
            }
        } else {
            // The format is upper-cased before parsing, so "[a,b][c,d,e]" gives top A, B and
            // bottom C, D, E.
            ArrayList<String> children = extractBracketed(itemFormat.toUpperCase());
            int count = children == null ? 0 : children.size();
            // Any count other than exactly two bracket groups throws, so one group or three groups
            // are both rejected.
            if (count == 2) {
                topItems = Arrays.asList(children.get(0).split(","));
                bottomItems = Arrays.asList(children.get(1).split(","));
            } else {
                throw new ArrayIndexOutOfBoundsException("数据现显示块配置错误");
            }
        }
        return new TitleSubTitleItems(topItems, bottomItems);
    }

    /**
     * The non-greedy match takes each "[...]" separately. "[A][B,C]" gives "A" and "B,C", and null
     * or empty input gives an empty list.
     */
    public static ArrayList<String> extractBracketed(String input) {
        if (input != null && input.length() > 0) {
            Matcher matcher = Pattern.compile("\\[(.*?)\\]").matcher(input);
            ArrayList<String> rlt = new ArrayList<>();
            while (matcher.find()) {
                rlt.add(matcher.group(1));
            }
            return rlt;
        }
        return new ArrayList<>();
    }

    /**
     * Keys that differ only in case collide, and the one iterated last wins, which depends on
     * HashMap order.
     */
    public static HashMap<String, String> upperKeys(HashMap<String, Object> args) {
        HashMap<String, String> map = new HashMap<>();
        if (args != null) {
            for (Map.Entry<String, Object> enter : args.entrySet()) {
                map.put(enter.getKey().toUpperCase(), enter.getValue().toString());
            }
        }
        return map;
    }

    /**
     * Returns one comma-split array per bracket item after upper-casing the format. An empty or
     * null format gives an empty list.
     */
    public static List<String[]> splitItems(String format) {
        List<String[]> items = new ArrayList<>();
        if (TextUtils.isEmpty(format)) {
            return items;
        } else {
            format = format.toUpperCase();
        }

        for (String span : com.welritor.erp.library.helper.TableFormatParser.parseBracketItems(format)) {
            items.add(span.split(","));
        }
        return items;
    }
}
