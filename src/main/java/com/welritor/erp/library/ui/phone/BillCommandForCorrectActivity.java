/*
 * Hosts BillCommandForCorrectFragment in one container, titles the action bar with the bill title
 * from the intent, and finishes when Up is pressed.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.bill.common.BillCommandForCorrectFragment;

public class BillCommandForCorrectActivity extends BaseActivity {
    public static final String ARGUMENTS_TITLE="title";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_base_fragment);
        // The intent must carry extras. The whole Bundle, including ARGUMENTS_TITLE, becomes the
        // fragment's arguments.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString(ARGUMENTS_TITLE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is inserted into the fixed pattern; a null title is formatted as "null".
        actionBar.setTitle(String.format("批改(%s)", title));
        Fragment correctFragment = new BillCommandForCorrectFragment();
        correctFragment.setArguments(extras);
        // replace swaps out any fragment already in the container, so it holds one correction
        // fragment after each onCreate.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, correctFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity rather than navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }
}
