/*
 * Dialog button handler that only dismisses its dialog; onClick never uses the stored fragment.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final InventoryMenuFragment fragment;

    DismissDialogListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
