/*
 * Click handler that cancels the selection screen by calling the fragment's onCanceled with null,
 * whichever view was clicked.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    CancelClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCanceled(null);
    }
}
