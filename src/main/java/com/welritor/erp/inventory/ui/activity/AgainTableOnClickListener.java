/*
 * Click handler that sets all options at once through setAllOptionsChecked(true); the matching
 * handler passes false to clear them.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;

class AgainTableOnClickListener implements View.OnClickListener {
    final InventoryAgainTableActivity activity;

    AgainTableOnClickListener(final InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.setAllOptionsChecked(true);
    }
}
