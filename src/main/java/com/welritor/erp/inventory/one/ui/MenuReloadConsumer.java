/*
 * Holds the menu adapter and, for each emitted item, runs the complete action on the adapter's
 * owner activity.
 */
package com.welritor.erp.inventory.one.ui;

import io.reactivex.functions.Consumer;

class MenuReloadConsumer implements Consumer {
    final InventoryMenuActivity.MenuAdapter activity;

    MenuReloadConsumer(InventoryMenuActivity.MenuAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        activity.owner.runCompleteAction();
    }
}
