/*
 * Dialog button handler that only dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final InventoryMenuActivity activity;

    DismissClickListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        dialog.dismiss();
    }
}
