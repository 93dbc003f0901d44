/*
 * Callback for the device code lookup that stores the code or shows the error state. It may also
 * advance the slide on its own.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;

import com.welritor.android.www.erp.ERPDelegate;

class HomeDeviceCodeCallback implements ERPDelegate<String> {
    final HomeActivity.DeviceRegisterSlide slide;

    HomeDeviceCodeCallback(final HomeActivity.DeviceRegisterSlide slide) {
        this.slide = slide;
    }

    public void run(final String s, final Exception ex) {
        // Loading is cleared before either branch, so a failed lookup does not leave the slide
        // marked as loading.
        slide.setLoading(false);
        if (ex == null) {
            slide.setInventoryDeviceCode(s);
            // The slide advances on its own only when it was not opened from inventory mode and
            // the code is non-empty; null or "" leaves it in place.
            if (!slide.fromInventoryMode && !TextUtils.isEmpty(s)) {
                slide.onNextPressed();
            }
        }
        else {
            slide.setErrorVisible(true);
        }
    }
}
