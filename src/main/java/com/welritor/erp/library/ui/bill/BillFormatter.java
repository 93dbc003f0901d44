/*
 * Builds display text for bill cards from a BillData source. The collect methods map each node to
 * a title and value pair, keeping node order. The build methods lay out at most two lines from a
 * list of metric rows, joining the columns of a row with TableTextFormatter.dashText and showing
 * titles, values or highlighted values.
 */
package com.welritor.erp.library.ui.bill;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.erp.library.cellformat.TableTextFormatter;
import com.welritor.erp.library.ui.AppUtils2;
import com.welritor.erp.library.ui.bill.adapter.BillBriefAdapter;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class BillFormatter {

    /**
     * Returns "" when the column has no TITLE property, otherwise the title followed by a colon,
     * e.g. "Amount" gives "Amount:".
     */
    private static CharSequence titleOf(BillData source, String name) {
        String title = source.getColumnProperty(name, "TITLE");
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return TextUtils.concat(title, ":");
    }

    /**
     * Like collectPairs, but a node is kept only if its cell in the given row is valid, not merely
     * if its column exists.
     */
    public static LinkedHashMap<String, Pair<CharSequence, CharSequence>> collectPolicyPairs(String[] nodes,
                                                                                             BillBriefAdapter.SearchableBillData source, int row) {
        LinkedHashMap<String, Pair<CharSequence, CharSequence>> titlePairs = new LinkedHashMap<>();
        if (nodes != null) {
            for (String node : nodes) {
                // Lookups use the stripped name, while the map key stays the original node string.
                String name = DataSelectBubbleUtils.stripTrailingHashes(node);
                if (!source.isValidCell(row, name)) {
                    continue;
                }
                CharSequence title = source.getTitle(name);
                CharSequence value = source.formatValue(row, name);
                Pair<CharSequence, CharSequence> pair = new Pair<>(title, value);
                // LinkedHashMap keeps first-seen order; a repeated node overwrites its pair but
                // keeps its original position.
                titlePairs.put(node, pair);
            }
        }
        return titlePairs;
    }

    /**
     * Produces placeholder pairs: for each node whose column exists, the title is wrapped as
     * #title# and the value is empty.
     */
    public static LinkedHashMap<String, Pair<CharSequence, CharSequence>> collectMaskedPairs(String[] nodes, BillData source) {
        LinkedHashMap<String, Pair<CharSequence, CharSequence>> titlePairs = new LinkedHashMap<>();
        if (nodes != null) {
            for (String node : nodes) {
                String name = DataSelectBubbleUtils.stripTrailingHashes(node);
                if (!source.hasColumn(name)) {
                    continue;
                }
                CharSequence title = source.getTitle(name);
                CharSequence value = "";
                Pair<CharSequence, CharSequence> pair = new Pair<>(String.format("#%s#", title), value);
                titlePairs.put(node, pair);
            }
        }
        return titlePairs;
    }

    /**
     * For each node whose column exists, pairs its title with the value formatted from the given
     * row; nodes without a column are left out.
     */
    public static LinkedHashMap<String, Pair<CharSequence, CharSequence>> collectPairs(String[] nodes, BillData source, int row) {
        LinkedHashMap<String, Pair<CharSequence, CharSequence>> titlePairs = new LinkedHashMap<>();
        if (nodes != null) {
            for (String node : nodes) {
                String name = DataSelectBubbleUtils.stripTrailingHashes(node);
                if (!source.hasColumn(name)) {
                    continue;
                }
                CharSequence title = source.getTitle(name);
                CharSequence value = source.formatValue(row, name);
                Pair<CharSequence, CharSequence> pair = new Pair<>(title, value);
                titlePairs.put(node, pair);
            }
        }
        return titlePairs;
    }

    public static CharSequence[] buildSpannedRows(List<String[]> metrics, BillData source) {
        CharSequence[] rows = new CharSequence[2];
        // 1. 逐行
        for (int id = 0; id < metrics.size(); id++) {
            if (id > 1) {
                break;
            }
            SpannableStringBuilder line = new SpannableStringBuilder();
            // 2. 逐列
            int index = 0;
            for (String key : metrics.get(id)) {
                if (index > 0) {
                    line.append(TableTextFormatter.dashText());
                }
                CharSequence spans = String.format("#%s#", source.getTitle(key));
                line.append(spans);
                index++;
            }
            if (id < rows.length)
                rows[id] = line;
        }
        return rows;
    }

    public static CharSequence[] buildValueRows(List<String[]> metrics, BillData source, int i) {
        CharSequence[] rows = new CharSequence[2];
        for (int id = 0; id < metrics.size(); id++) {
            if (id > 1) {
                break;
            }
            SpannableStringBuilder line = new SpannableStringBuilder();
            int index = 0;
            for (String key : metrics.get(id)) {
                if (index > 0) {
                    line.append(TableTextFormatter.dashText());
                }
                CharSequence spans = TableTextFormatter.orPlaceholder(source.formatValue(i, key), 1610612736);
                CharSequence title = id == 1 ? titleOf(source, key) : "";
                line.append(title);
                line.append(spans);
                index++;
            }
            if (id < rows.length)
                rows[id] = line;
        }
        return rows;
    }

    /**
     * @param metrics 所有metrics
     * @param source 数据源
     * @param i 行号
     * @param keyword 关键字，用于高亮
     * @param valueFilter 返回true表示对该value进行高亮设置
     */
    public static CharSequence[] buildHighlightedRows(List<String[]> metrics,
                                                      BillData source,
                                                      int i, CharSequence keyword,
                                                      BillValueFilter valueFilter) {
        // Uses metric rows 1 and 2 and skips row 0. Row 1 fills rows[0], and row 2 fills rows[1]
        // with "Title:" prefixes. With only two metric rows rows[1] stays null, and with one or
        // none both stay null.
        CharSequence[] rows = new CharSequence[2];
        for (int id = 1; id < metrics.size(); id++) {
            if (id > 2) {
                break;
            }
            SpannableStringBuilder line = new SpannableStringBuilder();
            int index = 0;
            for (String key : metrics.get(id)) {
                if (index > 0) {
                    line.append(TableTextFormatter.dashText());
                }
                String value = source.formatValue(i, key);
                // For accepted cells, every occurrence of keyword is wrapped in braces and
                // highlighted, e.g. value "AB12AB" with keyword "AB" becomes "{AB}12{AB}". An
                // accepted empty value gets TableTextFormatter.nullText. A rejected cell, or any
                // cell when no filter is given, falls back to orPlaceholder.
                CharSequence spans = valueFilter != null && valueFilter.accept(i, key) ?
                        (!TextUtils.isEmpty(value) ?
                                AppUtils2.highlightBraces(value.replace(keyword, "{" + keyword + "}")) :
                                TableTextFormatter.nullText(1610612736)) :
                        TableTextFormatter.orPlaceholder(value, 1610612736);
                CharSequence title = id == 2 ? titleOf(source, key) : "";
                line.append(title);
                line.append(spans);
                index++;
            }
            if (id - 1 < rows.length)
                rows[id - 1] = line;
        }
        return rows;
    }

    /**
     * Decides, per row index and column key, whether buildHighlightedRows highlights a value.
     */
    public interface BillValueFilter {

        boolean accept(int index, String key);
    }
}
