/*
 * Rx consumer whose accept ignores the emitted value, sets the slide's form code to FORM_CHECK and
 * selects mode index 0, where the refresh variant selects 1.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class FormCheckStartConsumer implements Consumer {

    final HomeActivity.InventoryModeSlide action;
    final HomeActivity activity;

    FormCheckStartConsumer(HomeActivity.InventoryModeSlide action, HomeActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        action.formCode = "FORM_CHECK";
        action.selectMode(0);
    }
}
