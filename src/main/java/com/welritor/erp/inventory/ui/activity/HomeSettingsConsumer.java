/*
 * Consumer that opens the scanner settings screen, using the slide's homeActivity reference as the
 * context rather than this consumer's own activity field.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

import com.welritor.erp.inventory.session.Navigator;

class HomeSettingsConsumer implements Consumer {
    final HomeActivity.InventoryModeSlide slide;
    final HomeActivity activity;

    HomeSettingsConsumer(final HomeActivity.InventoryModeSlide slide, final HomeActivity activity) {
        this.slide = slide;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        Navigator.openScannerSettings(slide.homeActivity);
    }
}
