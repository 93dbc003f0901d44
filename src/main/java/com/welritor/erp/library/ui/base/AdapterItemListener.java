/*
 * Row click listener of a BaseListActivity's list. Only the tapped position goes on to
 * onItemSelected; the view and the row id are ignored.
 */
package com.welritor.erp.library.ui.base;

import android.view.View;
import android.widget.AdapterView;

class AdapterItemListener implements AdapterView.OnItemClickListener {

    final BaseListActivity activity;

    AdapterItemListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemSelected(position);
    }
}
