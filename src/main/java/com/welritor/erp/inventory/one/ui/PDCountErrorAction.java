/*
 * On any count failure, sets the PD activity's entryCount to 0 and refreshes its rows, so the
 * display falls back to zero.
 */
package com.welritor.erp.inventory.one.ui;

import rx.functions.Action1;

class PDCountErrorAction implements Action1<Throwable> {
    final InventoryPDActivity activity;

    PDCountErrorAction(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        activity.entryCount = 0;
        activity.refreshRows();
    }
}
