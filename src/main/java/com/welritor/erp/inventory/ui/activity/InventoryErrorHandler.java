/*
 * Rx error consumer for InventoryPDActivity: any failure resets historyCount to 0 and redraws the
 * rows, so the screen falls back to showing no history.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class InventoryErrorHandler implements Consumer<Throwable> {
    final InventoryPDActivity activity;

    InventoryErrorHandler(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.historyCount = 0;
        activity.updateRows();
    }
}
