/*
 * Click consumer on the device registration slide that blocks repeated queries: while a lookup is
 * loading it only shows a toast, and after an error it queries the device code again.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

import com.welritor.erp.library.ui.Toaster;

class HomeCheckConsumer implements Consumer {
    final HomeActivity.DeviceRegisterSlide slide;
    final HomeActivity activity;

    HomeCheckConsumer(final HomeActivity.DeviceRegisterSlide slide, final HomeActivity activity) {
        this.slide = slide;
        this.activity = activity;
    }

    public void accept(final Object o) throws Exception {
        if (slide.loading) {
            Toaster.show(slide.getContext(), "正在查询盘点机设备编号...");
        } else if (slide.errorShown) {
            slide.queryDeviceCode();
        }
    }
}
