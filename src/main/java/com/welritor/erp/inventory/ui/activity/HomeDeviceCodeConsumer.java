/*
 * Click consumer on the device registration slide that picks one of three actions. While loading
 * it shows a toast; with no stored device code it registers the device; with a code already
 * present it asks to confirm a reset.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;

import com.welritor.erp.library.ui.Toaster;
import io.reactivex.functions.Consumer;

class HomeDeviceCodeConsumer implements Consumer {
    final HomeActivity.DeviceRegisterSlide slide;
    final HomeActivity activity;

    HomeDeviceCodeConsumer(final HomeActivity.DeviceRegisterSlide slide, final HomeActivity activity) {
        this.slide = slide;
        this.activity = activity;
    }

    public void accept(final Object o) throws Exception {
        if (slide.loading) {
            Toaster.show(slide.getContext(), "正在查询盘点机设备编号...");
        } else if (TextUtils.isEmpty(slide.inventoryDeviceCode)) {
            // TextUtils.isEmpty treats both null and "" as no code, so either case leads to
            // registration.
            slide.registerInventoryDevice();
        } else {
            slide.confirmReset();
        }
    }
}
