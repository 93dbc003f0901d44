/*
 * Click handler that forwards a Next button press to the device registration slide's
 * onNextPressed.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;

class HomeNextClickListener implements View.OnClickListener {
    final HomeActivity.DeviceRegisterSlide slide;
    final HomeActivity activity;

    HomeNextClickListener(final HomeActivity.DeviceRegisterSlide slide, final HomeActivity activity) {
        this.slide = slide;
        this.activity = activity;
    }

    public void onClick(final View view) {
        slide.onNextPressed();
    }
}
