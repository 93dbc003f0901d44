/*
 * Builds styled placeholder text for table cells and reads a table's ITEMFORMAT property into
 * lists of column-name arrays. When no format is given, visibleColumns takes up to two visible
 * columns as single-name entries.
 */
package com.welritor.erp.library.cellformat;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.TableFormatParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 文本数据同行配置显示格式化
 */
public class TableTextFormatter {

    public static SpannableString dashText() {
        // The color is an ARGB int, here a translucent black behind a tab-padded dash.
        return styled("\t-\t", 0x44000000);
    }

    public static SpannableString styled(String text, int color) {
        final int length = text.length();
        final SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Forces normal weight, so the text stays regular even inside bold surrounding text.
        spanString.setSpan(new StyleSpan(Typeface.NORMAL), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static CharSequence nullText(int color) {
        final SpannableString spanString = new SpannableString("NULL");
        // The span end of 4 equals the length of "NULL".
        spanString.setSpan(new StrikethroughSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(color), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static CharSequence orPlaceholder(CharSequence text, int color) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one becomes the
        // struck-through NULL marker.
        return TextUtils.isEmpty(text) ? TableTextFormatter.nullText(color) : text;
    }

    public static List<String[]> itemFormatOf(RCPDataTable dataTable) {
        HashMap<String, String> propertities = dataTable.GetExtendedPropertity();
        // A missing map, a missing key, or an empty value all end in an empty list.
        String propertity = (propertities == null) ? "" : propertities.get("ITEMFORMAT");
        return parseItemFormat(propertity);
    }

    public static List<String[]> parseItemFormat(String propertity) {
        ArrayList<String[]> items = new ArrayList<>();
        if (TextUtils.isEmpty(propertity)) {
            return items;
        }
        // Upper-cases before splitting, so "[a,b][c]" gives {"A","B"} and {"C"}.
        for (String span : TableFormatParser.parseBracketItems(propertity.toUpperCase())) {
            items.add(span.split(","));
        }
        return items;
    }

    public static List<String[]> visibleColumns(RCPDataTable dataTable) {
        List<String[]> columns = new ArrayList<>();
        for (int i = 0, size = dataTable.ColumnsCount(); i < size; i++) {
            // A column is hidden only when its HIDDEN property is "1". Any other value, or none,
            // keeps it visible.
            boolean hidden = TextHelper.equals(dataTable.GetColExtendedPropertity(i, "HIDDEN"), "1");
            if (!hidden) {
                // Stops once two visible columns are collected. For example, with A, B hidden, C
                // and D visible, the result is {A}, {C}.
                if (columns.size() > 1) {
                    return columns;
                }
                columns.add(new String[]{dataTable.GetColumnName(i)});
            }
        }
        return columns;
    }
}
