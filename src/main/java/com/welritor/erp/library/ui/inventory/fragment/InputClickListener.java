/*
 * Click handler that submits the fragment's scanned input through submitScanInput and makes no
 * checks of its own.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InputClickListener implements View.OnClickListener {
    final InventoryInputFragment fragment;

    InputClickListener(InventoryInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitScanInput();
    }
}
