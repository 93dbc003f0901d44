/*
 * Forwards a tap on a row's middle area to the adapter's listener as onItemSelected, with the row
 * position taken from the view tag.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class ItemSelectClickListener implements View.OnClickListener {
    final DataSelectListAdapter owner;

    ItemSelectClickListener(DataSelectListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            final int buttonRowIndex = Integer.parseInt(v.getTag().toString());
            owner.listener.onItemSelected(buttonRowIndex);
        }
    }
}
