/*
 * Adapts an RxJava Action1 so any emitted value, whatever it is, triggers the activity's
 * primary-click handler.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import rx.functions.Action1;

class InventoryLoadAction implements Action1 {

    final InventoryMenuActivity activity;

    InventoryLoadAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        activity.onPrimaryClick();
    }
}
