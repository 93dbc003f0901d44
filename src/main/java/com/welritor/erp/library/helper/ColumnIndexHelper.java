/*
 * Supplies display text for single cells and ordered lists of the column indexes a view should
 * show. getCellDisplayText reads a row's value and column type and renders the value by type.
 * getVisibleColumnIndexes and getTabOrderColumns filter columns on the HIDDEN extended property,
 * and the latter also sorts them by TABINDEX.
 */
package com.welritor.erp.library.helper;

import android.text.Html;
import android.text.Spanned;

import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ColumnIndexHelper {
    public static String getCellDisplayText(RCPDataTable mDataTable, int row, int col){
        String colType = mDataTable.DataTypes.get(col);
        Object o = mDataTable.GetDataRows().get(row).getCellValue(mDataTable, col);
        return formatByDataType(colType, o);
    }

    private static String formatByDataType(String colType, Object value){
        String ret = "";
        if (colType.equalsIgnoreCase("DateTime")){
            // A DateTime value is cast to Date without a check. Null shows as empty, and any other
            // value is formatted as yyyy-MM-dd.
            ret = value != null ? TableFormatParser.formatDate((Date) value, null) : ret;
        }else if (colType.equalsIgnoreCase("Boolean")){
            // Boolean.valueOf accepts only "true" in any case, so a stored "1" shows a cross here,
            // unlike in the Int16 branch.
            boolean bl = value != null ? Boolean.valueOf(String.valueOf(value)) : false;
            Spanned spanned = bl ? Html.fromHtml("&#10003;") : Html.fromHtml("&#10007;");

            ret = spanned.toString();
        }else if (colType.equalsIgnoreCase("Int16")){
            // Int16 shows a check only for 1, and non-numeric text throws NumberFormatException.
            int bl = value != null ? Integer.valueOf(String.valueOf(value)) : 0;
            Spanned spanned = bl == 1 ? Html.fromHtml("&#10003;") : Html.fromHtml("&#10007;");

            ret = spanned.toString();
        }else{
            ret = value != null ? String.valueOf(value) : ret;
        }

        return ret;
    }

    public static ArrayList<Integer> getVisibleColumnIndexes(RCPDataTable dataTable){
        ArrayList<Integer> retList = new ArrayList<Integer>();
        if (dataTable != null) {
            int count = dataTable.ColumnNames.size();
            for (int i = 0; i < count; i++) {
                HashMap<String, String> columnExtendedPropertityMap = dataTable.ColumnExtendedPropertites.get(i);
                // A column counts as visible only when HIDDEN is present and exactly "0", so a
                // column without the property is left out.
                if (columnExtendedPropertityMap.containsKey("HIDDEN")){
                    String hiddenStr = columnExtendedPropertityMap.get("HIDDEN");
                    if (hiddenStr.equals("0")){
                        retList.add(i);
                    }
                }
            }
        }
        return retList;
    }

    public static ArrayList<Integer> getTabOrderColumns(RCPDataTable dataTable, boolean isShowHidden){
        ArrayList<Integer> columnList = new ArrayList<Integer>();

        if (dataTable != null && dataTable.ColumnsCount() > 0) {
            int count = dataTable.ColumnNames.size();
            for (int i = 0; i < count; i++) {
                // With isShowHidden every column passes. Otherwise the same HIDDEN equals "0" rule
                // as getVisibleColumnIndexes applies.
                boolean flag = isShowHidden ? true
                        : dataTable.GetColExtendedPropertity(i).containsKey(
                        "HIDDEN")
                        && dataTable.GetColExtendedPropertity(i).get(
                        "HIDDEN").equals("0");
                if (!flag) {
                    continue;
                }

                String TabIndex = dataTable.GetColExtendedPropertity(i).get(
                        "TABINDEX");
                // Columns whose TABINDEX is missing or not an integer are dropped, even when they
                // are visible.
                if (TableFormatParser.isInteger(TabIndex)) {
                    int index = Integer.parseInt(TabIndex);

                    boolean hasInserted = false;
                    // Insertion sort: the column goes before the first listed column with a larger
                    // TABINDEX, so equal indexes keep column order. For example, TABINDEX 3, 1, 3
                    // on columns 0, 1, 2 gives [1, 0, 2].
                    for (int n = 0; n < columnList.size(); n++) {
                        String tabIndex = dataTable.GetColExtendedPropertity(
                                columnList.get(n).intValue()).get(
                                "TABINDEX");
                        if (index < Integer.valueOf(tabIndex)) {
                            columnList.add(n, i);
                            hasInserted = true;
                            break;
                        }

                    }

                    if (!hasInserted) {
                        columnList.add(i);
                    }
                }
            }
        }

        return columnList;
    }

}
