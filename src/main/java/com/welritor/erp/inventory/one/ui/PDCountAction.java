/*
 * Stores the history count in the PD activity's entryCount, then refreshes its rows so the new
 * count is shown.
 */
package com.welritor.erp.inventory.one.ui;

import rx.functions.Action1;

class PDCountAction implements Action1<Integer> {
    final InventoryPDActivity activity;

    PDCountAction(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Integer integer) {
        activity.entryCount = integer;
        activity.refreshRows();
    }
}
