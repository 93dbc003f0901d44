/*
 * Rx click action for the confirm activity that opens its subtract dialog and ignores the emitted
 * value.
 */
package com.welritor.erp.inventory.one.ui.base;

import rx.functions.Action1;

class ConfirmAction implements Action1 {

    final InventoryConfirmActivity activity;

    ConfirmAction(InventoryConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        activity.showSubtractDialog();
    }
}
