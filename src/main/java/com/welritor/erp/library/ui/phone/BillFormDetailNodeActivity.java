/*
 * Hosts a single BillNodeFragment under an action bar titled from the "title" extra, which is
 * empty when absent. The whole extras bundle becomes the fragment's arguments, so whatever the
 * caller put there reaches the fragment unchanged.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;
import com.welritor.erp.library.ui.bill.BillNodeFragment;

public class BillFormDetailNodeActivity extends CustomBaseDarkActivity {

    public static final String ARGUMENTS_KEY_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.library_layout_fragment, ViewIds.action_bar);

        // The extras are read without a null check, so the activity must be started with some.
        Bundle arguments = getIntent().getExtras();
        String title = arguments.getString(ARGUMENTS_KEY_TITLE, "");

        ActionBar bar = getMyActionBar();
        bar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finish();
                }
            }
        });
        setActionBarTitle(bar, title);

        Fragment fragment = new BillNodeFragment();
        fragment.setArguments(arguments);
        // Replacing rather than adding keeps a single fragment in the frame.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, fragment).commit();
    }
}
