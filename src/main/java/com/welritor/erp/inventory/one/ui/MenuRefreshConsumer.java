/*
 * Runs the menu activity's primary action for each emitted item and ignores the item's value.
 */
package com.welritor.erp.inventory.one.ui;

import io.reactivex.functions.Consumer;

class MenuRefreshConsumer implements Consumer {
    final InventoryMenuActivity activity;

    MenuRefreshConsumer(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        this.activity.runPrimaryAction();
    }
}
