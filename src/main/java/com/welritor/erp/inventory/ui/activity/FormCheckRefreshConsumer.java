/*
 * Rx consumer whose accept ignores the emitted value, sets the shared inventory-mode slide's form
 * code to FORM_CHECK and then selects mode index 1.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class FormCheckRefreshConsumer implements Consumer {

    final HomeActivity.InventoryModeSlide action;
    final HomeActivity activity;

    FormCheckRefreshConsumer(HomeActivity.InventoryModeSlide action, HomeActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        action.formCode = "FORM_CHECK";
        action.selectMode(1);
    }
}
