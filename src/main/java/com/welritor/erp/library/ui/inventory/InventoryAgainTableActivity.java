/*
 * Shows the re-count table screen by putting an InventoryAgainTableFragment, given the activity's
 * own intent extras, into the data frame under an action bar whose item clicks go to
 * InventoryAgainTableBackClick.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.inventory.fragment.InventoryAgainTableFragment;

public class InventoryAgainTableActivity extends LibDarkActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; the window neither resizes nor pans for the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);

        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("复盘表");
        actionBar.setActionBarMenuOnItemClick(new InventoryAgainTableBackClick(this));
        Fragment fragment = new InventoryAgainTableFragment();
        fragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, fragment).commit();
    }
}
