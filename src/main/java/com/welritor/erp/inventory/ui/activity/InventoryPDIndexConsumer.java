/*
 * Rx consumer that stores each emitted count as the PD activity's historyCount and then calls
 * updateRows, in that order.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class InventoryPDIndexConsumer implements Consumer<Integer> {

    final InventoryPDActivity activity;

    InventoryPDIndexConsumer(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Integer count) {
        activity.historyCount = count;
        activity.updateRows();
    }
}
