/*
 * Runs on the I/O thread before a menu's data set request and empties both cached chart tables;
 * the menu code it receives does not change what is cleared.
 */
package com.welritor.erp.library.chart.data;

import rx.functions.Action1;

class CacheClearAction implements Action1<String> {
    final ChartDataLoader loader;

    CacheClearAction(ChartDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(String menuCode) {
        ChartDbHelper.clearDataSets();
        ChartDbHelper.clearDataTables();
    }
}
