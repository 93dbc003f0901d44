/*
 * List click adapter that passes only the clicked position to NoClosePDActivity.onRowClicked and
 * drops the view and row id.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final NoClosePDActivity activity;

    ItemClickListener(NoClosePDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onRowClicked(position);
    }
}
