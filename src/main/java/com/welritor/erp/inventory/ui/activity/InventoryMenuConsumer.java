/*
 * Consumer bound at construction to one menu position, which it passes to selectMenu on each
 * event.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class InventoryMenuConsumer implements Consumer {
    final int position;
    final InventoryMenuActivity activity;

    InventoryMenuConsumer(final InventoryMenuActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void accept(Object o) {
        activity.selectMenu(position);
    }
}
