/*
 * Rx consumer that ignores the emitted value, sets the InventoryModeSlide form code to "FORM_FP"
 * and selects mode 1.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class HomeFormConsumer implements Consumer {
    final HomeActivity.InventoryModeSlide handler;
    final HomeActivity activity;

    HomeFormConsumer(HomeActivity.InventoryModeSlide handler, HomeActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        // Assigned before selectMode runs, so the new code is already in place during that call.
        this.handler.formCode = "FORM_FP";
        handler.selectMode(1);
    }
}
