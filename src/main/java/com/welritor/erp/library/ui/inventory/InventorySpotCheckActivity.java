/*
 * Hosts InventorySpotCheckFragment as a spot-check scan screen, giving it the launch extras and a
 * SpotCheckScanListener. Scanner input is forwarded to the fragment. A PowerManagerHandler gets
 * closeLock on resume and openLock on pause, so the two calls pair over the time the screen is in
 * the foreground.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.extend.utils.PowerManagerHandler;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.inventory.fragment.InventoryScanFragment;
import com.welritor.erp.library.ui.inventory.fragment.InventorySpotCheckFragment;

public class InventorySpotCheckActivity extends ScannerActivity {
    /**
     * Created in onCreate, so it exists before the first onResume uses it.
     */
    private PowerManagerHandler powerManager;

    private InventoryScanFragment scanFragment;

    @Override
    protected void onScanData(String result) {
        // A scan that arrives before the fragment is created is dropped.
        if (scanFragment != null) {
            scanFragment.handleScanData(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        powerManager = new PowerManagerHandler();
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("抽盘");
        actionBar.setActionBarMenuOnItemClick(new SpotCheckBackClick(this));
        scanFragment = new InventorySpotCheckFragment();
        scanFragment.setArguments(getIntent().getExtras());
        scanFragment.setScanFragmentListener(new SpotCheckScanListener(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, scanFragment).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        powerManager.openLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        powerManager.closeLock(this);
    }
}
