/*
 * Retry button handler for a dialog that starts device registration on the slide again.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.DialogInterface;

class HomeRetryDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity.DeviceRegisterSlide slide;

    HomeRetryDialogListener(final HomeActivity.DeviceRegisterSlide slide) {
        this.slide = slide;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        slide.registerInventoryDevice();
    }
}
