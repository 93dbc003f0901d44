/*
 * Click listener that closes the spot-check completion fragment through dismiss when the attached
 * view is clicked.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class SpotCheckCompleteCloseListener implements View.OnClickListener {
    final InventorySpotCheckCompleteFragment fragment;

    SpotCheckCompleteCloseListener(InventorySpotCheckCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
