/*
 * Click handler that clears all options at once through setAllOptionsChecked(false); the matching
 * handler passes true to set them all.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;

class AgainTableOffClickListener implements View.OnClickListener {
    final InventoryAgainTableActivity activity;

    AgainTableOffClickListener(final InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.setAllOptionsChecked(false);
    }
}
