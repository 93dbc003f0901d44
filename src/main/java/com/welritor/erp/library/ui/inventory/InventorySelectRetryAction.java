/*
 * RxJava callback that refreshes the selection screen's adapter; the emitted value is ignored.
 */
package com.welritor.erp.library.ui.inventory;

import rx.functions.Action1;

class InventorySelectRetryAction implements Action1 {
    final InventorySelectBaseActivity activity;

    InventorySelectRetryAction(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.updateAdapter();
    }
}
