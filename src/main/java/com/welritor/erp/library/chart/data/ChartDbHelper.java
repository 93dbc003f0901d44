/*
 * Gives static access to the two chart cache tables, data sets and their data rows, through the
 * app's database interface. Each table can be emptied completely or filled from a list in one
 * transaction.
 */
package com.welritor.erp.library.chart.data;

import com.welritor.erp.library.chart.model.BiDataSetEntity;
import com.welritor.erp.library.chart.model.BiDataTableEntity;
import com.welritor.erp.library.db.DBInterface;

import java.util.List;

public class ChartDbHelper {
    /**
     * Deletes every cached data set; the loader calls it together with clearDataTables before each
     * menu load.
     */
    public static void clearDataSets() {
        DBInterface.instance().openReadableDb().getBiDataSetDao().deleteAll();
    }

    public static void clearDataTables() {
        DBInterface.instance().openReadableDb().getBiDataTableDao().deleteAll();
    }

    public static void insertDataSets(List<BiDataSetEntity> dataSets) {
        DBInterface.instance().openWritableDb().getBiDataSetDao().insertInTx(dataSets);
    }

    public static void insertDataTables(List<BiDataTableEntity> data) {
        DBInterface.instance().openWritableDb().getBiDataTableDao().insertInTx(data);
    }
}
