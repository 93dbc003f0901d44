/*
 * Decides which table columns form an item's title line, subtitle line and bubbles. create reads
 * the table's ITEMFORMAT property: without a bracketed format it takes up to two title and three
 * subtitle columns from the visible columns in order. Otherwise it takes both lists from the first
 * two bracketed blocks. Columns whose names end in '#' become bubble columns, which
 * createBubbleValues formats for one row.
 */
package com.welritor.erp.library.ui.components;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.TableFormatParser;
import com.welritor.erp.library.ui.TitleSubTitleItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class DataSelectItemBlock extends TitleSubTitleItems {
    private final List<String> bubbleColumns = new ArrayList<>();

    public DataSelectItemBlock(List<String> titleItems, List<String> subTitleItems, List<String> bubbleColumns) {
        super(titleItems, subTitleItems);
        // Copies the given names so later changes to the caller's list do not reach this block;
        // null or empty leaves no bubbles.
        if (bubbleColumns != null && bubbleColumns.size() > 0) {
            this.bubbleColumns.addAll(bubbleColumns);
        }
    }

    public static DataSelectItemBlock create(RCPDataTable sourceTable) {
        List<String> titleItems;
        List<String> subTitleItems;
        String cellFormat;
        boolean userFormat = sourceTable != null && sourceTable.isExistExtendedPropertyKey("ITEMFORMAT");
        if (userFormat) {
            cellFormat = sourceTable.GetExtendedPropertity("ITEMFORMAT");
        } else {
            cellFormat = null;
        }
        // Also taken when ITEMFORMAT is absent; a format is parsed only when it starts with "[".
        if (TextUtils.isEmpty(cellFormat) || !cellFormat.startsWith("[")) {
            int titleCount = 0;
            int subtitleCount = 0;
            int count = 0;
            titleItems = new ArrayList<>();
            subTitleItems = new ArrayList<>();
            for (String s : sourceTable.ColumnNames) {
                String display = "0";
                // Only a HIDDEN value of exactly "1" skips a column; a missing or any other value
                // keeps it.
                if (sourceTable.isExistColExtendedPropertityKey(s, "HIDDEN")) {
                    display = sourceTable.GetColExtendedPropertity(s, "HIDDEN");
                }
                if (TextUtils.equals(display, "1")) {
                    continue;
                }
                if (titleCount < 2) {
                    titleCount++;
                    titleItems.add(s);
                    count++;
                    continue;
                }
                if (subtitleCount < 3) {
                    subtitleCount++;
                    subTitleItems.add(s);
                    count++;
                    continue;
                }
                // Reached only after two titles and three subtitles are taken, so the loop stops
                // at the sixth visible column.
                if (count >= 5) {
                    break;
                }
            }
        } else {
            // Upper-cases the format before extracting blocks, so the title and subtitle names
            // come out in upper case.
            ArrayList<String> blocks = TableFormatParser.extractBracketed(cellFormat.toUpperCase());
            if ((blocks == null ? 0 : blocks.size()) < 2) {
                throw new ArrayIndexOutOfBoundsException("数据现显示块配置错误");
            }
            // Arrays.asList yields fixed-size lists, so callers cannot add to these titles or
            // subtitles.
            titleItems = Arrays.asList(blocks.get(0).split(","));
            String cellFormat2 = blocks.get(1);
            subTitleItems = TextUtils.isEmpty(cellFormat2) ? new ArrayList<String>() : Arrays.asList(cellFormat2.split(","));
        }
        final List<String> bubbleColumns = new ArrayList<>();

        // Bubble columns are chosen by name alone, whether hidden or not.
        for (String names : sourceTable.ColumnNames) {
            if (names.endsWith("#")) {
                bubbleColumns.add(names);
            }
        }
        return new DataSelectItemBlock(titleItems, subTitleItems, bubbleColumns);
    }

    public LinkedHashMap<String, String> createBubbleValues(RCPDataTable table, int rowIndex) {
        LinkedHashMap<String, String> bubbles = new LinkedHashMap<>();
        // Keeps bubbleColumns order and drops columns whose formatted text is empty.
        for (String column : bubbleColumns) {
            String text = CellFormatter.getCellText(table, rowIndex, column);
            if (!TextUtils.isEmpty(text)) {
                bubbles.put(column, text);
            }
        }
        return bubbles;
    }

}
