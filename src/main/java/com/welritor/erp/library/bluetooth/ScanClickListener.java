/*
 * Scan button listener that starts a new discovery in BTListFragment, which also resets the found
 * devices.
 */
package com.welritor.erp.library.bluetooth;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final BTListFragment fragment;

    ScanClickListener(BTListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startScan();
    }
}
