/*
 * List item click handler that forwards only the clicked row's position to
 * InventoryInputActivity.onRowClick; the view and id are not used.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class InventoryInputItemClickListener implements AdapterView.OnItemClickListener {
    final InventoryInputActivity activity;

    InventoryInputItemClickListener(final InventoryInputActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        activity.onRowClick(position);
    }
}
