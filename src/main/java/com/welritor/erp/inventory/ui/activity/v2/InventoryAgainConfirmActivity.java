/*
 * Reuses the PD confirm screen and only retitles its action bar. The title is set after
 * super.onCreate so it replaces any title the parent set there.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import android.os.Bundle;

import com.welritor.erp.inventory.ui.activity.InventoryPDConfirmActivity;

public class InventoryAgainConfirmActivity extends InventoryPDConfirmActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyActionBar().setTitle("复盘");
    }
}
