/*
 * Mode consumer that selects the FORM_JJB form code and then mode 0, so the code is already set
 * when selectMode runs.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class HomeFormJjbConsumer implements Consumer {
    final HomeActivity.InventoryModeSlide slide;
    final HomeActivity activity;

    HomeFormJjbConsumer(final HomeActivity.InventoryModeSlide slide, final HomeActivity activity) {
        this.slide = slide;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        slide.formCode = "FORM_JJB";
        slide.selectMode(0);
    }
}
