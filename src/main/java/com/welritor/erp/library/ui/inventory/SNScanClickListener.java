/*
 * Adds the typed text to the list when the add button next to the serial-number input is tapped.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class SNScanClickListener implements View.OnClickListener {
    final SNScanActivity activity;

    SNScanClickListener(SNScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitInput();
    }
}
