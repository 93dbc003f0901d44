/*
 * Check-change listener that stores the toggle's state in the table screen's checkedTypes map
 * under key 4, replacing any earlier value for that key.
 */
package com.welritor.erp.inventory.ui.activity;

import android.widget.CompoundButton;

class InventoryAgainTableCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InventoryAgainTableActivity activity;

    InventoryAgainTableCheckListener(InventoryAgainTableActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onCheckedChanged(CompoundButton button,boolean isChecked) {
        this.activity.checkedTypes.put(4, isChecked);
    }
}
