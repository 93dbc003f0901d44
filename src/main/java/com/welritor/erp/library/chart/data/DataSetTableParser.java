/*
 * Runs on the I/O thread to turn the data set response into entities. All rows replace
 * loader.dataSets and are cached, and one entity per report is returned for requestReports. Any
 * failure is rethrown as an IllegalArgumentException that carries only the message.
 */
package com.welritor.erp.library.chart.data;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.network.core.SimpleDataTable;
import com.welritor.erp.library.chart.model.BiDataSetEntity;

import java.util.List;

import rx.functions.Func1;

class DataSetTableParser implements Func1<JsonNode, List<BiDataSetEntity>> {
    final ChartDataLoader loader;
    final JsonNode node;

    DataSetTableParser(ChartDataLoader loader, JsonNode node) {
        this.loader = loader;
        this.node = node;
    }

    @Override
    public List<BiDataSetEntity> call(JsonNode jsonNode) {
        try {
            SimpleDataTable table = RCPJsonUtils.toObjectForSpecial(node.asText(), SimpleDataTable.class);
            // Cleared only after the response has parsed, so a malformed response leaves the
            // previous data sets in place.
            loader.dataSets.clear();
            Pair<List<BiDataSetEntity>, List<BiDataSetEntity>> pair = loader.parseTable(table);
            loader.dataSets.addAll(pair.first);
            ChartDbHelper.insertDataSets(pair.first);
            // Only the first entity per report id is returned, so each report is requested once.
            return pair.second;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }
}
