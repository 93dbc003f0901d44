/*
 * Asks the listener to load more results, and refreshes the list only when a load actually
 * started, so the footer redraws with its progress view.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final DataSelectListAdapter owner;

    LoadMoreClickListener(DataSelectListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            if (owner.listener.loadMoreIfAvailable()) {
                owner.notifyDataSetChanged();
            }
        }
    }
}
