/*
 * Forwards taps on a row's extra button to the adapter's listener, skipping them when no listener
 * is set.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class ExtraButtonClickListener implements View.OnClickListener {
    final DataSelectListAdapter owner;

    ExtraButtonClickListener(DataSelectListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The tag holds the row position set in getViewForData, and parsing its string form
            // gives back the integer.
            final int buttonRowIndex = Integer.parseInt(v.getTag().toString());
            owner.listener.onItemMoreSelected(buttonRowIndex);
        }
    }
}
