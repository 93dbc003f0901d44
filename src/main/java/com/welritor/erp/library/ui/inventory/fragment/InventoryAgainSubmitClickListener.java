/*
 * Submit click listener that starts the quantity update only when the check button shows no
 * progress and validation passes, so taps made during a request are ignored.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryAgainSubmitClickListener implements View.OnClickListener {
    final InventoryAgainFragment fragment;

    InventoryAgainSubmitClickListener(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.checkButton.isProgress() && fragment.validateQuantity()) {
            fragment.updateQuantity();
        }
    }
}
