/*
 * Consumer that refreshes the confirm screen by calling updateDisplay on each event it receives.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class InventoryConfirmRefreshConsumer implements Consumer {
    final InventoryConfirmActivity activity;

    InventoryConfirmRefreshConsumer(final InventoryConfirmActivity activity) {
        this.activity = activity;
    }

    public void accept(final Object o) throws Exception {
        activity.updateDisplay();
    }
}
