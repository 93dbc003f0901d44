/*
 * Click listener that finishes the preference activity it was built with, whatever view is
 * clicked.
 */
package com.welritor.erp.library.bluetooth;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final BluetoothPreferenceActivity activity;

    FinishActivityClickListener(BluetoothPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
