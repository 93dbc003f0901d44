/*
 * Writes this switch's checked state into the activity's shared checkedTypes map under key 0,
 * replacing any earlier value, so the map holds its latest state.
 */
package com.welritor.erp.inventory.ui.activity;

import android.widget.CompoundButton;

class AgainTableToggle0Listener implements CompoundButton.OnCheckedChangeListener {
    final InventoryAgainTableActivity activity;

    AgainTableToggle0Listener(final InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        activity.checkedTypes.put(0, isChecked);
    }
}
