/*
 * Hosts the inventory-count screen: onCreate builds an InventoryFragment from the launching
 * intent's extras and puts it in the data frame, and each scan delivered to onScanData is
 * forwarded to that fragment. A PowerManagerHandler is toggled with the screen's visibility,
 * closeLock on resume and openLock on pause.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.extend.utils.PowerManagerHandler;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.inventory.fragment.InventoryFragment;

public class InventoryActivity extends ScannerActivity {

    private InventoryFragment fragment;

    @Override
    protected void onScanData(String data) {
        // Scans that arrive before onCreate has created the fragment are dropped, not queued.
        if (fragment != null) {
            fragment.handleScanData(data);
        }
    }

    /**
     * Empty, so this screen does nothing when the scanner base class asks it to restart scanning.
     */
    @Override
    protected void restartScanning() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which always runs before onResume and onPause, so both find it
        // non-null.
        powerLock = new PowerManagerHandler();
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);

        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("盘点");
        actionBar.setActionBarMenuOnItemClick(new InventoryBackClick(this));

        fragment = new InventoryFragment();
        // The fragment gets the activity's own extras bundle, so it sees the same keys the caller
        // sent.
        fragment.setArguments(getIntent().getExtras());

        fragment.setScanFragmentListener(new InventoryScanResultListener(this));

        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, fragment).commit();
    }

    private PowerManagerHandler powerLock;

    @Override
    protected void onPause() {
        super.onPause();
        powerLock.openLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        powerLock.closeLock(this);
    }
}
