/*
 * Holds the menu adapter and, for each emitted item, opens settings through the adapter's owner
 * activity.
 */
package com.welritor.erp.inventory.one.ui;

import io.reactivex.functions.Consumer;

class MenuStartConsumer implements Consumer {
    final InventoryMenuActivity.MenuAdapter activity;

    MenuStartConsumer(InventoryMenuActivity.MenuAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        activity.owner.openSettings();
    }
}
