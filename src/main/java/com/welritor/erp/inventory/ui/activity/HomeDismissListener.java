/*
 * Dialog button handler whose only effect is dismissing the dialog; the device registration
 * slide's state stays as it was.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.DialogInterface;

class HomeDismissListener implements DialogInterface.OnClickListener {
    final HomeActivity.DeviceRegisterSlide slide;

    HomeDismissListener(final HomeActivity.DeviceRegisterSlide slide) {
        this.slide = slide;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
