/*
 * Turns a BIReportData table into chart data for bar, line, pie and grid charts, and adds helpers
 * for column typing, number parsing and report date ranges. The bar, line and pie builders share
 * one scheme: the column named by xColName gives one label per row, and yColName, split on '|',
 * names the value columns. Each value column becomes a data set whose entries use the row index as
 * x and the parsed cell as y. The grid builder instead makes one data set per table column. A null
 * table counts as zero rows, so every set comes back with no entries.
 */
package com.welritor.erp.library.bi;

import android.text.TextUtils;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.bi.chart.ChartColors;
import com.welritor.erp.library.bi.model.BIReportData;
import com.welritor.erp.library.bi.model.ReportItem;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.ColumnTypes;
import com.welritor.erp.library.helper.DateUtils2;
import com.welritor.erp.library.ui.report.ChartUtils;
import com.welritor.extend.chart.data.GridData;
import com.welritor.extend.chart.data.GridDataSet;
import com.welritor.extend.chart.data.GridEntry;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BIChartDataBuilder {

    public static BarData buildBarData(BIReportData reportData) {
        RCPDataTable data = reportData.getData();
        // A null table gives a row count of zero, so the loops below never read cells from it.
        int rowsCount = (data == null) ? 0 : data.RowsCount();

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < rowsCount; i++) {
            String name = CellFormatter.getCellStringByName(data, i, reportData.xColName);
            // Null labels become "" so that every row keeps a label and the label count matches
            // the entry count.
            xVals.add((name == null) ? "" : name);
        }

        // The pipe is escaped because split takes a regular expression, where a bare '|' means
        // alternation. For example, "Sales|Cost" yields two data sets, named "Sales" and "Cost".
        String[] yColNames = reportData.yColName.split("\\|");
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        List<Integer> colors = ChartColors.getColors();
        for (int i = 0; i < yColNames.length; i++) {
            ArrayList<BarEntry> yVals = new ArrayList<>();
            for (int row = 0; row < rowsCount; row++) {
                // The row index is used as the x value, so entry n lines up with label n in xVals.
                yVals.add(new BarEntry(parseFloatValue(CellFormatter.getCellStringByName(data, row, yColNames[i])), row));
            }
            BarDataSet dataSet = new BarDataSet(yVals, yColNames[i]);
            // Data set i takes palette color i, so the same value column gets the same color in
            // the bar and line charts.
            dataSet.setColor(colors.get(i));
            dataSets.add(dataSet);
        }
        return new BarData(xVals, dataSets);
    }

    public static final BIReportData cloneReport(ReportItem reportItem) {
        return BIReportData.cloneReportItem(reportItem);
    }

    /**
     * "Decimal" and "int" map to Number and "DateTime" maps to Date. Any other type string is
     * treated as Text.
     */
    public static GridEntry.DataType parseDataType(String columnType) {
        if (StringHelper.equals(columnType, "Decimal", "int")) {
            return GridEntry.DataType.Number;
        } else if (StringHelper.equals(columnType, "DateTime")) {
            return GridEntry.DataType.Date;
        } else {
            return GridEntry.DataType.Text;
        }
    }

    /**
     * Looks up the column's declared type for every cell and passes it to ChartUtils, which builds
     * the typed grid cell.
     */
    public static GridEntry buildGridEntry(RCPDataTable data, int rowIndex, String columnName) {
        String columnType = ColumnTypes.getColumnTypeByName(data, columnName);
        GridEntry.DataType dataType = parseDataType(columnType);
        GridEntry entry = ChartUtils.createGridEntry(data, rowIndex, columnName, dataType);
        return entry;
    }

    /**
     * Maps a period code to a start or end date through DateUtils2. Codes 1 and 2 ignore start and
     * return the same date for both ends. Codes 3 to 10 choose between a start call and an end
     * call. For example, (true, 5) returns startOfLastMonth. Any other code falls back to the
     * current date.
     */
    public static Date getReportDate(boolean start, int periodType) {
        switch (periodType) {
            case 1: {
                return DateUtils2.yesterday();
            }
            case 2: {
                return DateUtils2.now();
            }
            case 3: {
                return start ? DateUtils2.startOfLastWeek() : DateUtils2.endOfLastWeek();
            }
            case 4: {
                return start ? DateUtils2.startOfCurrentWeek() : DateUtils2.endOfCurrentWeek();
            }
            case 5: {
                return start ? DateUtils2.startOfLastMonth() : DateUtils2.endOfLastMonth();
            }
            case 6: {
                return start ? DateUtils2.startOfCurrentMonth() : DateUtils2.endOfCurrentMonth();
            }
            case 7: {
                return start ? DateUtils2.startOfCurrentQuarter() : DateUtils2.endOfLastQuarter();
            }
            case 8: {
                return start ? DateUtils2.startOfCurrentHalfYear() : DateUtils2.endOfCurrentQuarter();
            }
            case 9: {
                return start ? DateUtils2.startOfLastYear() : DateUtils2.endOfLastYear();
            }
            case 10: {
                return start ? DateUtils2.startOfYear() : DateUtils2.endOfYear();
            }
        }

        return DateUtils2.now();
    }

    /**
     * Null or empty input returns 0. "12.5" returns 12.5f. Text such as "abc" throws
     * NumberFormatException, which is caught, so the result is 0. Bad cells therefore plot as zero
     * instead of failing the whole chart.
     */
    public static float parseFloatValue(String valueString) {
        try {
            return TextUtils.isEmpty(valueString) ? 0 : Float.parseFloat(valueString);
        } catch (NumberFormatException ignored) {
        }
        return 0;
    }

    public static GridData buildGridData(BIReportData reportData) {
        RCPDataTable data = reportData.getData();
        int rowsCount = (data == null) ? 0 : data.RowsCount();

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < rowsCount; i++) {
            // Grid x labels are 1-based row numbers; three rows give "1", "2", "3".
            xVals.add(String.valueOf(i + 1));
        }

        ArrayList<GridDataSet> dataSets = new ArrayList<>();
        if (data != null) {
            // One data set per column, in ColumnNames order, each holding one typed entry per row.
            for (String columnName : data.ColumnNames) {
                ArrayList<GridEntry> yVals = new ArrayList<>();
                for (int row = 0; row < rowsCount; row++) {
                    GridEntry entry = buildGridEntry(data, row, columnName);
                    yVals.add(entry);
                }
                GridDataSet dataSet = new GridDataSet(yVals, columnName);
                dataSets.add(dataSet);
            }
        }
        return new GridData(xVals, dataSets);
    }

    public static LineData buildLineData(BIReportData reportData) {
        RCPDataTable data = reportData.getData();
        int rowsCount = (data == null) ? 0 : data.RowsCount();

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < rowsCount; i++) {
            String name = CellFormatter.getCellStringByName(data, i, reportData.xColName);
            xVals.add(name);
        }

        String[] yColNames = reportData.yColName.split("\\|");
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        List<Integer> colors = ChartColors.getColors();
        for (int i = 0; i < yColNames.length; i++) {
            ArrayList<Entry> yVals = new ArrayList<>();
            for (int row = 0; row < rowsCount; row++) {
                yVals.add(new Entry(parseFloatValue(CellFormatter.getCellStringByName(data, row, yColNames[i])), row));
            }
            LineDataSet dataSet = new LineDataSet(yVals, yColNames[i]);
            // Every line set gets the same width and circle size, and its line and circles share
            // one palette color.
            dataSet.setLineWidth(3.0f);
            dataSet.setCircleSize(5.0f);
            dataSet.setColor(colors.get(i));
            dataSet.setCircleColor(colors.get(i));
            dataSets.add(dataSet);
        }
        return new LineData(xVals, dataSets);
    }

    public static PieData buildPieData(BIReportData reportData) {
        RCPDataTable data = reportData.getData();
        int rowsCount = (data == null) ? 0 : data.RowsCount();

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < rowsCount; i++) {
            String name = CellFormatter.getCellStringByName(data, i, reportData.xColName);
            xVals.add(name);
        }

        String[] yColNames = reportData.yColName.split("\\|");
        ArrayList<Entry> yVals = new ArrayList<>();
        // A pie shows a single series, so only the first value column is used; "Sales|Cost" charts
        // Sales alone.
        String yColName = yColNames[0];
        for (int row = 0; row < rowsCount; row++) {
            yVals.add(new Entry(parseFloatValue(CellFormatter.getCellStringByName(data, row, yColName)), row));
        }
        PieDataSet dataSet = new PieDataSet(yVals, yColName);
        dataSet.setSliceSpace(5.0f);
        // The whole palette is given to the single set, so the slices take successive colors.
        dataSet.setColors(ChartColors.getColors());
        return new PieData(xVals, dataSet);
    }
}
