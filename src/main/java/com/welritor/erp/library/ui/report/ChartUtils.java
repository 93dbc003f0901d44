/*
 * Turns an RCPDataTable into chart GridData and builds the description items shown for a chart
 * column or row. convertTableToGridData makes one GridDataSet per column, with X values numbered
 * from 1 per row. Each cell becomes a GridEntry whose type and format come from the column type
 * and its DATAFORMAT property, and each set's summary type comes from SUBTOTALEXPRESS or a default
 * by type. getGridChartCol and getGridChartRowForSort read that GridData back into label/value
 * pairs for ReportRowColumnDescAdapter.
 */
package com.welritor.erp.library.ui.report;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.ColumnTypes;
import com.welritor.extend.chart.data.GridData;
import com.welritor.extend.chart.data.GridDataSet;
import com.welritor.extend.chart.data.GridEntry;
import com.welritor.extend.chart.format.DataFormat;
import com.welritor.extend.chart.format.DateDataFormat;
import com.welritor.extend.chart.format.DecimalDataFormat;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class ChartUtils {
    /**
     * Same conversion, with ROWNUMBER kept as a normal column.
     */
    public static GridData convertTableToGridData(RCPDataTable dt) {
        return convertTableToGridData(dt, false);
    }

    /**
     * 将RCPDataTable格式数据转换成GridData格式数据
     *
     * @param dt 需要转换的数据
     * @return 返回转换后的GridData数据
     */
    public static GridData convertTableToGridData(RCPDataTable dt, boolean filterROWNUMBER) {
        // X labels are the 1-based row numbers as strings: 3 rows give "1", "2", "3".
        int count = dt == null ? 0 : dt.RowsCount();
        List<String> xValues = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            xValues.add(String.valueOf(i + 1));
        }

        List<GridDataSet> dataSets = new ArrayList<GridDataSet>();
        List<String> columnNames = dt.ColumnNames;

        // These working variables are reused across columns, and each is reassigned before use in
        // every pass.
        GridDataSet dataSet = null;
        List<GridEntry> yVals = null;
        GridEntry entry = null;
        String dgColumn = null;
        GridEntry.DataType dataType = null;
        DataFormat dataFormat = null;
        GridDataSet.AmountType amountType = null;
        String label = null;
        String customFormula = null;

        for (String columnName : columnNames) {
            // With the flag set, a column named exactly ROWNUMBER gets no data set, so data set
            // indices after it are one lower than the table's column indices.
            if (filterROWNUMBER && TextUtils.equals(columnName, "ROWNUMBER")){
                continue;
            }
            yVals = new ArrayList<>();
            dgColumn = columnName;
            label = columnName;
            // Type and format are computed once per column and shared by all of its entries.
            dataType = convertToGridEntryDataType(ColumnTypes.getColumnTypeByName(dt, dgColumn));
            dataFormat = createDataFormat(dt, columnName, dataType);
            for (int i = 0; i < count; i++) {
                entry = createGridEntry(dt, i, dgColumn, dataType, dataFormat);
                yVals.add(entry);
            }

            // Summary type: an explicit SUBTOTALEXPRESS property wins and is mapped by
            // convertToAmountType, where unknown text gives NONE; otherwise numeric columns
            // default to SUN and the rest to NONE.
            amountType = dt.isExistColExtendedPropertityKey(columnName, "SUBTOTALEXPRESS") ?
                    convertToAmountType(dt.GetColExtendedPropertity(columnName, "SUBTOTALEXPRESS")) :
                    dataType == GridEntry.DataType.Number ? GridDataSet.AmountType.SUN : GridDataSet.AmountType.NONE;
            // CUSTOMEXPRESS, when present, is passed as the data set's custom formula; otherwise
            // null is passed.
            customFormula = dt.isExistColExtendedPropertityKey(columnName, "CUSTOMEXPRESS") ?
                    dt.GetColExtendedPropertity(columnName, "CUSTOMEXPRESS") : null;
            dataSet = new GridDataSet(yVals, label, amountType, customFormula, dataFormat);
            dataSets.add(dataSet);
        }

        return new GridData(xValues, dataSets);
    }

    /**
     * Maps the five Chinese summary labels to amount types by exact match; any other text gives
     * NONE.
     */
    public static GridDataSet.AmountType convertToAmountType(String typeDesc) {
        if (TextUtils.equals(typeDesc, "笔数")) {
            return GridDataSet.AmountType.COUNT;
        }
        if (TextUtils.equals(typeDesc, "平均值")) {
            return GridDataSet.AmountType.AVG;
        }
        if (TextUtils.equals(typeDesc, "最大值")) {
            return GridDataSet.AmountType.MAX;
        }
        if (TextUtils.equals(typeDesc, "最小值")) {
            return GridDataSet.AmountType.MIN;
        }
        if (TextUtils.equals(typeDesc, "合计")) {
            return GridDataSet.AmountType.SUN;
        }
        return GridDataSet.AmountType.NONE;
    }

    /**
     * Inverse of convertToAmountType; for NONE it returns the custom-formula label when hasFormula
     * is true, else the label for no summary.
     */
    public static String convertToAmountTypeDesc(GridDataSet.AmountType amountType, boolean hasFormula) {
        if (amountType == GridDataSet.AmountType.COUNT) {
            return "笔数";
        }
        if (amountType == GridDataSet.AmountType.AVG) {
            return "平均值";
        }
        if (amountType == GridDataSet.AmountType.MAX) {
            return "最大值";
        }
        if (amountType == GridDataSet.AmountType.MIN) {
            return "最小值";
        }
        if (amountType == GridDataSet.AmountType.SUN) {
            return "合计";
        }
        return hasFormula ? "自定义公式" : "无";
    }

    /**
     * Decimal and int become Number, DateTime becomes Date, and every other type name becomes
     * Text.
     */
    public static GridEntry.DataType convertToGridEntryDataType(String typeName) {
        if (StringHelper.equals(typeName, "Decimal", "int")) {
            return GridEntry.DataType.Number;
        }
        if (StringHelper.equals(typeName, "DateTime")) {
            return GridEntry.DataType.Date;
        }
        return GridEntry.DataType.Text;
    }

    /**
     * DATAFORMAT is read only when the column has it; otherwise a null format string is passed to
     * the chosen formatter.
     */
    public static DataFormat createDataFormat(RCPDataTable dt, String columnName, GridEntry.DataType dataType) {
        String formatString = null;
        if (ColumnTypes.hasExtendedProperty(dt, columnName, "DATAFORMAT")) {
            formatString = ColumnTypes.getColumnExtendedProperty(dt, columnName, "DATAFORMAT");
        }
        // The formatter class follows the entry type: DecimalDataFormat for Number, DateDataFormat
        // for Date, plain DataFormat for Text.
        if (dataType == GridEntry.DataType.Number) {
            return new DecimalDataFormat(formatString);
        } else if (dataType == GridEntry.DataType.Date) {
            return new DateDataFormat(formatString);
        }

        return new DataFormat(formatString);
    }

    /**
     * Single-cell overloads derive the type and format on each call, whereas the conversion loop
     * passes values it computed once per column.
     */
    public static GridEntry createGridEntry(RCPDataTable dt, int rowIndex, String column) {
        GridEntry.DataType dataType = convertToGridEntryDataType(ColumnTypes.getColumnTypeByName(dt, column));
        return createGridEntry(dt, rowIndex, column, dataType);
    }

    public static GridEntry createGridEntry(RCPDataTable dt, int rowIndex, String column, GridEntry.DataType dataType) {
        return createGridEntry(dt, rowIndex, column, dataType, createDataFormat(dt, column, dataType));
    }

    /**
     * The entry's value comes from CellFormatter.getTypedCellText, and the row index is passed
     * along with the type and format.
     */
    public static GridEntry createGridEntry(RCPDataTable dt, int rowIndex, String column, GridEntry.DataType dataType, DataFormat dataFormat) {
        return new GridEntry(CellFormatter.getTypedCellText(dt, rowIndex, column), rowIndex, dataType, dataFormat);
    }

    /**
     * Builds the description list for one data set: its type and, when a summary is enabled, the
     * max, min, summary kind and summary value, always followed by the row count. The pair's first
     * element is the set label.
     */
    public static Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>> getGridChartCol(GridData gridData, int col) {
        ArrayList<ReportRowColumnDescAdapter.ReportDescItem> descItems = new ArrayList<>();
        // col is a data set index, not a table column index, which matters when ROWNUMBER was
        // filtered out.
        GridDataSet set = gridData.getDataSetByIndex(col);
        ArrayList<GridEntry> yVals = set.getYVals();
        int len = yVals.size();
        if(len > 0){

            String colType = null;
            // The column type is read from the first entry, so an empty set gets only the
            // row-count item.
            GridEntry.DataType dataType = yVals.get(0).getDataType();
            if (dataType == GridEntry.DataType.Date) {
                colType = "日期";
            } else if (dataType == GridEntry.DataType.Number) {
                colType = "数字";
            } else {
                colType = "文本";
            }
            descItems.add(new ReportRowColumnDescAdapter.ReportDescItem("类型", colType));
            if (set.enableAmount()) {
                String valueText;
                GridDataSet.AmountType amountType = set.getAmountType();
                // Max and min are left out when the summary itself is MAX or MIN, since the
                // summary value already shows that extreme.
                if(amountType != GridDataSet.AmountType.MAX && amountType != GridDataSet.AmountType.MIN){
                    valueText = set.formatValue(set.getYMax());
                    descItems.add(new ReportRowColumnDescAdapter.ReportDescItem("最大值", valueText));

                    valueText = set.formatValue(set.getYMin());
                    descItems.add(new ReportRowColumnDescAdapter.ReportDescItem("最小值", valueText));
                }

                valueText = convertToAmountTypeDesc(amountType, set.hasFormula());
                descItems.add(new ReportRowColumnDescAdapter.ReportDescItem("汇总方式", valueText));
                valueText = set.getAmountValueText();
                descItems.add(new ReportRowColumnDescAdapter.ReportDescItem("汇总值", valueText));
            }
        }
        // Added even for an empty set, so a set with 0 rows still produces one item.
        descItems.add(new ReportRowColumnDescAdapter.ReportDescItem("当前列数据行数", String.valueOf(len)));
        return new Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>>(set.getLabel(), descItems);
    }

    public static Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>> getGridChartRow(GridData gridData, int row) {
        return getGridChartRowForSort(gridData, row, null);
    }

    /**
     * With a non-empty sortList, items follow the set indices it lists, e.g. [2, 0] gives set 2
     * then set 0; a null or empty list uses every set in order. Each item pairs a set label with
     * that set's value at X index row, and the pair's first element is that row's X label.
     */
    public static Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>> getGridChartRowForSort(GridData gridData, int row, ArrayList<Integer> sortList) {
        ArrayList<ReportRowColumnDescAdapter.ReportDescItem> descItems = new ArrayList<>();
        if (gridData != null) {
            boolean sort = false;
            if (sortList != null && sortList.size() > 0) {
                sort = true;
            }
            int len = sort ? sortList.size() : gridData.getDataSetCount();
            for (int i = 0; i < len; i++) {
                GridDataSet set = gridData.getDataSetByIndex(sort ? sortList.get(i) : i);
                descItems.add(new ReportRowColumnDescAdapter.ReportDescItem(set.getLabel(), set.getYValForXIndex(row)));
            }
        }
        return new Pair<String, ArrayList<ReportRowColumnDescAdapter.ReportDescItem>>(gridData.getXVal(row), descItems);
    }

}
