/*
 * Shows the child entries of one menu folder inside a single-fragment layout. The intent extras
 * set the action bar title and are passed unchanged as the fragment's arguments. The Up button
 * closes the activity.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.menu.MenuChildesFragment;

/**
 * Hosts MenuChildesFragment for one menu folder (extras menuparent_key, menuparent_name).
 */
public class MenuDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_base_fragment);
        // The extras must be present; a null bundle would fail on the title lookup below.
        Bundle extras = getIntent().getExtras();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(extras.getString("menuparent_name"));
        MenuChildesFragment childesFragment = new MenuChildesFragment();
        childesFragment.setArguments(extras);
        // replace runs on every onCreate, including after recreation, so the fragment is created
        // anew each time.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, childesFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes this activity; it does not navigate to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
