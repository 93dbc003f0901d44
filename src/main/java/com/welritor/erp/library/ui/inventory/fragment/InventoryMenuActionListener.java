/*
 * Picks the menu fragment's action on click: a non-empty planCode finishes the spot check, and a
 * null or empty planCode queries the plan instead.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.view.View;

class InventoryMenuActionListener implements View.OnClickListener {
    final InventoryMenuFragment fragment;

    InventoryMenuActionListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (!TextUtils.isEmpty(fragment.planCode)) {
            fragment.finishSpotCheck();
        } else {
            fragment.queryPlan();
        }
    }
}
