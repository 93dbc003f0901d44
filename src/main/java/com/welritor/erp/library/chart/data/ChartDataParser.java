/*
 * Runs on the I/O thread for one report response and turns it into charts for the entries of
 * loader.dataSets whose table id equals reportCode, so DataSetTableParser must have filled that
 * list first. The response text is parsed again for each matching data set. Each row supplies an x
 * label, a y number and one cached row. Any exception, including a bad number, becomes an
 * IllegalArgumentException, which the loader's error action passes to the callback.
 */
package com.welritor.erp.library.chart.data;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.network.core.SimpleDataTable;
import com.welritor.erp.library.chart.model.BiDataSetEntity;
import com.welritor.erp.library.chart.model.BiDataTableEntity;
import com.welritor.erp.library.chart.series.BarChartData;
import com.welritor.erp.library.chart.series.ChartData2;
import com.welritor.erp.library.chart.series.LineChartData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.functions.Func1;

/**
 * Builds one chart per cached data set of the answered report from its response and caches the
 * rows.
 */
class ChartDataParser implements Func1<JsonNode, List<ChartData2>> {
    final ChartDataLoader loader;
    final JsonNode node;
    final String reportCode;

    ChartDataParser(ChartDataLoader loader, JsonNode node, String reportCode) {
        this.loader = loader;
        this.node = node;
        this.reportCode = reportCode;
    }

    @Override
    public List<ChartData2> call(JsonNode jsonNode) {
        List<ChartData2> result = new ArrayList<>();
        // Every row cached from this one response carries the same millisecond stamp.
        String guid = String.valueOf(System.currentTimeMillis());
        try {
            List<BiDataTableEntity> dbItems = new ArrayList<>();
            // Each report response gives the charts of that report's data sets only.
            for (BiDataSetEntity dataSet : loader.dataSets) {
                String title = dataSet.getTableName();
                String xFieldName = dataSet.getXColumn();
                String yFieldName = dataSet.getYColumn();
                String tableType = dataSet.getTableType();
                if (!TextUtils.equals(dataSet.getTableId(), reportCode)) {
                    continue;
                }
                // Reads the node given at construction, not the jsonNode argument; loadChartData
                // passes the same object for both.
                SimpleDataTable simpleDataTable = RCPJsonUtils.toObjectForSpecial(node.asText(), SimpleDataTable.class);
                List<String> xValues = new ArrayList<>();
                List<Float> yValues = new ArrayList<>();
                // Each data set reads its own x and y columns from the shared rows. For example, x
                // column MONTH and y column AMOUNT on the row {MONTH=Jan, AMOUNT=3.5} give the
                // labels [Jan] and the values [3.5f].
                for (LinkedHashMap<String, String> data : simpleDataTable.getData()) {
                    String xValue = data.get(xFieldName);
                    String yValue = data.get(yFieldName);
                    xValues.add(xValue);
                    // A missing or non-numeric y value throws here and aborts the whole report,
                    // including its cache insert.
                    yValues.add(Float.valueOf(yValue));
                    BiDataTableEntity dataTable = new BiDataTableEntity(dataSet.getGuid(), guid, title, xValue, yValue);
                    dbItems.add(dataTable);
                }
                ChartData2 chartData2;
                // Only the exact type BARCHAR gives a bar chart; any other or missing type gives a
                // line chart.
                if (TextUtils.equals(tableType, "BARCHAR")) {
                    chartData2 = new BarChartData(title, xFieldName, yFieldName, xValues, yValues);
                } else {
                    chartData2 = new LineChartData(title, xFieldName, yFieldName, xValues, yValues);
                }
                result.add(chartData2);
            }
            // Rows are inserted once, after every matching data set is built, so a failure in any
            // one set caches none of them.
            ChartDbHelper.insertDataTables(dbItems);
        } catch (Exception e) {
            // Only the message is kept; the original exception and its stack trace are dropped.
            throw new IllegalArgumentException(e.getMessage());
        }
        return result;
    }
}
