/*
 * Answers every error from the menu stream by showing the activity's operator error, whatever the
 * throwable is.
 */
package com.welritor.erp.inventory.one.ui;

import io.reactivex.functions.Consumer;

class MenuErrorConsumer implements Consumer<Throwable> {
    final InventoryMenuActivity activity;

    MenuErrorConsumer(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        activity.showOperatorError();
    }
}
