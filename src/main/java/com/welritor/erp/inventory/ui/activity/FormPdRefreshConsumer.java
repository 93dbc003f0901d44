/*
 * Rx consumer whose accept ignores the emitted value, sets the slide's form code to FORM_PD and
 * selects mode index 1, the refresh counterpart of the start consumer.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class FormPdRefreshConsumer implements Consumer {

    final HomeActivity.InventoryModeSlide action;
    final HomeActivity activity;

    FormPdRefreshConsumer(HomeActivity.InventoryModeSlide action, HomeActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        action.formCode = "FORM_PD";
        action.selectMode(1);
    }
}
