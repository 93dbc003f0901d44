/*
 * Sends a row's extra-button click to the adapter's listener, taking the row position from the
 * button's tag; the click is ignored while no listener is set.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class ItemExtraClickListener implements View.OnClickListener {
    final DataSelectAdapter2 adapter;

    ItemExtraClickListener(DataSelectAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onExtraClick(Integer.parseInt(view.getTag().toString()));
        }
    }
}
