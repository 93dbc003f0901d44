package com.welritor.erp.library.ui.base;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands the position of a tapped row of a BaseClipActivity's list to the activity.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseClipActivity activity;

    ListItemClickListener(BaseClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed on unchanged, as the list reports it.
        activity.onItemSelected(position);
    }
}
