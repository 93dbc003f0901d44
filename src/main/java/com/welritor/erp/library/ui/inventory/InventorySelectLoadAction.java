/*
 * RxJava callback that switches the selection screen into input mode; the emitted value is
 * ignored.
 */
package com.welritor.erp.library.ui.inventory;

import rx.functions.Action1;

class InventorySelectLoadAction implements Action1 {
    final InventorySelectBaseActivity activity;

    InventorySelectLoadAction(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.enableInputMode();
    }
}
