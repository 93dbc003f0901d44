/*
 * Static helpers that turn one row of a table or bill source into one node item per column. They
 * also parse a column reference out of a format string and open the detail screen for a node.
 * openItemDetail forwards a node's tree field, tree target, title and value to
 * BillMessageNavigator in a bundle.
 */
package com.welritor.erp.library.ui.bill;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.TableFormatParser;

import java.util.ArrayList;

public class BillNodeHelper {
    /**
     * Builds items from the first row, so an empty or null table gives an empty list.
     */
    public static ArrayList<BillNodeItem> createItems(RCPDataTable table) {
        return createRowItems(table, 0);
    }

    /**
     * Returns one item per column of the given row. The list is empty when the table is null or
     * the row is out of range, e.g. rowIndex 3 on a three-row table.
     */
    public static ArrayList<BillNodeItem> createRowItems(RCPDataTable table, int rowIndex) {
        ArrayList<BillNodeItem> items = new ArrayList<>();
        if (table != null && rowIndex >= 0 && rowIndex < table.RowsCount()) {
            int columnCount = table.ColumnsCount();
            for (int i = 0; i < columnCount; i++) {
                items.add(new BillNodeItem(table, rowIndex, i));
            }
        }
        return items;
    }

    /**
     * Unlike createRowItems, this does no range check, so data must be non-null and rowIndex must
     * be valid for its formatValue.
     */
    public static ArrayList<BillNodeItem> createSourceItems(BillData data, int rowIndex) {
        ArrayList<BillNodeItem> items = new ArrayList<>();
        int columnCount = data.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            items.add(new BillNodeItem(data, rowIndex, i));
        }
        return items;
    }

    /**
     * Only the first bracket item is read. It must split into exactly two comma parts, and its
     * second part into exactly two dot parts. "CODE,ORDERS.ID" gives column CODE, table ORDERS and
     * payload ID, while "CODE,ORDERS", "CODE," or "CODE,A.B.C" give null.
     */
    public static BillReference parseReference(String format) {
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        ArrayList<String> patterns = TableFormatParser.parseBracketItems(format);
        if (patterns != null && patterns.size() > 0) {
            String[] patternItems = patterns.get(0).split(",");
            if (patternItems != null && patternItems.length == 2) {
                String columnName = patternItems[0];
                String patternPart = patternItems[1];

                if (TextUtils.isEmpty(patternPart)) {
                    return null;
                }

                String[] patternInfoItems = patternPart.split("\\.");

                if (patternInfoItems != null && patternInfoItems.length == 2) {
                    String tableName = patternInfoItems[0];
                    String payload = patternInfoItems[1];

                    return new BillReference(columnName, tableName, payload);
                }
            }
        }
        return null;
    }

    /**
     * The tree field goes under message_name and the tree target under message_type. The item's
     * title must be non-null for toString.
     */
    public static void openItemDetail(Activity activity, BillNodeItem item) {
        Bundle args = new Bundle();
        args.putString("message_name", item.treeField);
        args.putString("message_type", item.treeTarget);
        args.putString("message_title", item.title.toString());
        args.putString("message_value", item.value);
        BillMessageNavigator.navigate(activity, args);
    }
}
