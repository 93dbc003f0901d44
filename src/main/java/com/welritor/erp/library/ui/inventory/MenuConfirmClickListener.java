/*
 * Dialog confirm handler that asks the menu activity to activate the device, whichever button
 * index is passed.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.DialogInterface;

class MenuConfirmClickListener implements DialogInterface.OnClickListener {
    final InventoryMenuActivity activity;

    MenuConfirmClickListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        activity.activateDevice();
    }
}
