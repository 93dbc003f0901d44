/*
 * Action bar item handler for BillSettingActivity: item -1 finishes the activity, and any other
 * item is ignored.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.ui.ActionBar.ActionBar;

class BillSettingMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final BillSettingActivity activity;

    BillSettingMenuListener(BillSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        if (position == -1) {
            activity.finish();
        }
    }
}
