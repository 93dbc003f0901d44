/*
 * On a load-more click, asks the listener to start the next page and redraws the list only if a
 * load started, so the footer picks up the new loading state.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final DataSelectAdapter2 adapter;

    LoadMoreClickListener(DataSelectAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null && this.adapter.listener.canRefresh()) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
