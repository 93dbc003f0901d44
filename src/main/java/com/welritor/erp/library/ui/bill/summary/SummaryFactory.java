/*
 * Turns SUMMARY type strings into AggregateType values and builds summary columns from bill data
 * or from a data table. Each builder makes two passes. The first keeps each column whose HIDDEN
 * property is empty or "0", whose SUMMARY property is set, and whose type parses to something
 * other than NULL. The second accumulates every kept column over all rows when selected is null,
 * or over just the listed row indices. The builders differ only in how a cell becomes text:
 * formatValue on the bill data, or StringHelper.obj2Strchar on the table cell.
 */
package com.welritor.erp.library.ui.bill.summary;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.bill.BillData;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇总工厂
 */
public class SummaryFactory {

    /**
     * 将字符串解析为聚合类型
     */
    public static AggregateType parseType(String type) {
        // An empty or null type throws instead of giving NULL; the builders reach this through
        // SummaryColumn only after checking that SUMMARY is not empty.
        if (TextUtils.isEmpty(type)) {
            throw new NullPointerException("合计类型不能为空");
        }
        // Matching ignores case, so "sum" and "Sum" both give SUM.
        if (type.equalsIgnoreCase("COUNT")) {
            return AggregateType.COUNT;
        } else if (type.equalsIgnoreCase("SUM")) {
            return AggregateType.SUM;
        } else if (type.equalsIgnoreCase("AVG")) {
            return AggregateType.AVG;
        } else {
            // Any other text gives NULL, which SummaryColumn.isValid rejects, so such columns are
            // never added.
            return AggregateType.NULL;
        }
    }

    /**
     * 从单据数据中解析出需要进行合计的列表
     */
    public static List<SummaryColumn> createSummaries(BillData billData, List<Integer> selected) {
        final List<SummaryColumn> summaries = new ArrayList<>();
        if (billData == null) {
            return summaries;
        }
        int count = billData.getColumnCount();
        for (int i = 0; i < count; i++) {
            String hidden = billData.getColumnProperty(i, "HIDDEN");
            boolean visible = TextUtils.isEmpty(hidden) || hidden.equals("0");
            if (visible) {// 不隐藏的列才考虑
                String type = billData.getColumnProperty(i, "SUMMARY");
                if (!TextUtils.isEmpty(type)) {
                    String columnName = billData.getColumnName(i);
                    String columnTitle = billData.getColumnProperty(i, "TITLE");
                    SummaryColumn column = new SummaryColumn(columnName, columnTitle, type);
                    String decimalPlaces = billData.getColumnProperty(i, "DECIMALPLACES");
                    // A missing DECIMALPLACES means 0 places; non-numeric text throws
                    // NumberFormatException out of this method.
                    column.setDecimalPlaces(parseDecimalPlaces(decimalPlaces));
                    if (column.isValid()) {
                        summaries.add(column);
                    }
                }
            }
        }

        // A null selection means every row. An empty list means no rows, leaving COUNT at 0, AVG
        // shown as 0 and SUM shown as zero at its scale, e.g. 0.00 for 2 places.
        if (selected == null) {
            int rc = billData.getRowCount();
            for (int i = 0; i < rc; i++) {
                for (SummaryColumn column : summaries) {
                    column.accumulate(billData.formatValue(i, column.getColumnName(), null));
                }
            }
        } else {
            // Each index is used as a row number as given, so a duplicate index is counted twice.
            for (Integer index : selected) {
                int key = index.intValue();
                for (SummaryColumn column : summaries) {
                    column.accumulate(billData.formatValue(key, column.getColumnName(), null));
                }
            }
        }
        return summaries;
    }

    /**
     * 从RCP返回数据中解析出需要进行合计的列表
     */
    public static List<SummaryColumn> createSummaries(RCPDataTable table) {
        // Summarizes over all rows of the table.
        return createSummaries(table, null);
    }

    /**
     * 从RCP返回数据中解析出需要进行合计的列表
     */
    public static List<SummaryColumn> createSummaries(RCPDataTable table, final List<Integer> selected) {
        final List<SummaryColumn> summaries = new ArrayList<>();
        if (table == null) {
            return summaries;
        }
        int count = table.ColumnsCount();
        for (int i = 0; i < count; i++) {
            String hidden = table.GetColExtendedPropertity(i, "HIDDEN");
            boolean visible = TextUtils.isEmpty(hidden) || hidden.equals("0");
            if (visible) {// 不隐藏的列才考虑
                String type = table.GetColExtendedPropertity(i, "SUMMARY");
                if (!TextUtils.isEmpty(type)) {
                    String columnName = table.GetColumnName(i);
                    String columnTitle = table.GetColExtendedPropertity(i, "TITLE");
                    SummaryColumn column = new SummaryColumn(columnName, columnTitle, type);
                    String decimalPlaces = table.GetColExtendedPropertity(i, "DECIMALPLACES");
                    column.setDecimalPlaces(parseDecimalPlaces(decimalPlaces));
                    if (column.isValid()) {
                        summaries.add(column);
                    }
                }
            }
        }

        if (selected == null) {
            int rc = table.RowsCount();
            for (int i = 0; i < rc; i++) {
                for (SummaryColumn column : summaries) {
                    // Cells are turned into text here before SummaryColumn parses them as numbers
                    // for SUM and AVG.
                    column.accumulate(StringHelper.obj2Strchar(table.GetDataCell(i, column.getColumnName())));
                }
            }
        } else {
            for (Integer index : selected) {
                int key = index.intValue();
                for (SummaryColumn column : summaries) {
                    column.accumulate(StringHelper.obj2Strchar(table.GetDataCell(key, column.getColumnName())));
                }
            }
        }

        return summaries;
    }

    /**
     * Empty text gives 0 places; any other text must parse as an integer.
     */
    public static int parseDecimalPlaces(String decimalPlaces) {
        return TextUtils.isEmpty(decimalPlaces) ? 0 : Integer.parseInt(decimalPlaces);
    }
}
