/*
 * Callback for a device code request that clears loading, then stores the returned code on success
 * or shows the error state. Unlike HomeDeviceCodeCallback, it never advances the slide.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.www.erp.ERPDelegate;

class HomeDeviceCodeResultCallback implements ERPDelegate<String> {
    final HomeActivity.DeviceRegisterSlide slide;

    HomeDeviceCodeResultCallback(final HomeActivity.DeviceRegisterSlide slide) {
        this.slide = slide;
    }

    public void run(final String s, final Exception ex) {
        slide.setLoading(false);
        if (ex == null) {
            slide.setInventoryDeviceCode(s);
        }
        else {
            slide.setErrorVisible(true);
        }
    }
}
