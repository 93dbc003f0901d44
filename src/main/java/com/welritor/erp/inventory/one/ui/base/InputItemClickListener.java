/*
 * Passes list row taps to InventoryInputActivity.onRowClick using only the row position. The
 * activity compares that position with its current row indices.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.view.View;
import android.widget.AdapterView;

class InputItemClickListener implements AdapterView.OnItemClickListener {
    final InventoryInputActivity activity;

    InputItemClickListener(InventoryInputActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onRowClick(position);
    }
}
