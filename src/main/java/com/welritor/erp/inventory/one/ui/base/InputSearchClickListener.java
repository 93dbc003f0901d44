/*
 * Search-button handler that reads the activity's search field at click time and passes its text
 * to the abstract onSearch.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.view.View;

class InputSearchClickListener implements View.OnClickListener {
    final InventoryInputActivity activity;

    InputSearchClickListener(InventoryInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads the shared searchInput field, so onCreate must have built the input before any
        // click can arrive.
        String input = activity.searchInput.getText().toString();
        activity.onSearch(input);
    }
}
