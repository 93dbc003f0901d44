/*
 * Consumer that switches the home screen to page 1 and passes a flag recording that it was reached
 * from inventory mode.
 */
package com.welritor.erp.inventory.ui.activity;

import android.os.Bundle;

import io.reactivex.functions.Consumer;

class HomeSetPageConsumer implements Consumer {
    final HomeActivity.InventoryModeSlide slide;
    final HomeActivity activity;

    HomeSetPageConsumer(final HomeActivity.InventoryModeSlide slide, final HomeActivity activity) {
        this.slide = slide;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Bundle args = new Bundle();
        // The key matches DeviceRegisterSlide.fromInventoryMode, which, when true, stops
        // HomeDeviceCodeCallback from advancing on its own.
        args.putBoolean("fromInventoryMode", true);
        slide.homeActivity.setPage(1, true, args, false);
    }
}
