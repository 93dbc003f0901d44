package com.welritor.erp.library.chart.data;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.node.TextNode;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.network.core.SimpleDataTableCreator;
import com.welritor.erp.library.chart.model.BiDataSetEntity;
import com.welritor.erp.library.chart.series.ChartData2;
import com.welritor.erp.library.db.DBInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A report's response (its table named by the report code) gives the charts of that report's data sets only. */
@RunWith(RobolectricTestRunner.class)
public class ChartDataParserTest {

    private static BiDataSetEntity dataSet(String guid, String tableId, String tableName) {
        Map<String, String> row = new HashMap<>();
        row.put("GUID", guid);
        row.put("TABLEID", tableId);
        row.put("TABLENAME", tableName);
        row.put("TABLETYPE", "BARCHAR");
        row.put("XCOLUMN", "STORE");
        row.put("YCOLUMN", "AMOUNT");
        return new BiDataSetEntity(row);
    }

    @Test
    public void buildsOnlyTheAnsweredReportsDataSets() throws Exception {
        DBInterface.instance().updateDBConn(RuntimeEnvironment.getApplication());
        ChartDataLoader loader = new ChartDataLoader();
        loader.dataSets.add(dataSet("DS-1", "XSRB", "门店销售额"));
        loader.dataSets.add(dataSet("DS-2", "CGHZ", "门店采购额"));
        String report = RCPJsonUtils.toJsonForSpecial(new SimpleDataTableCreator("XSRB").addColumns("STORE", "AMOUNT")
                .addRow("一店", "120.5").addRow("二店", "80").create());

        List<ChartData2> charts = new ChartDataParser(loader, new TextNode(report)).call(new TextNode(report));
        assertEquals(1, charts.size());
        assertEquals("门店销售额", charts.get(0).title);
        assertEquals(2, DBInterface.instance().openReadableDb().getBiDataTableDao().loadAll().size());
    }
}
