/*
 * Stores the checkbox's new state in the table fragment's checkedTypes under key 1, replacing the
 * earlier value, so the map always holds the latest state.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.CompoundButton;

class InventoryAgainTableCheckListener1 implements CompoundButton.OnCheckedChangeListener {
    final InventoryAgainTableFragment fragment;

    InventoryAgainTableCheckListener1(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.checkedTypes.put(1, isChecked);
    }
}
