/*
 * Action-bar handler for the bill edit screen. An id of -1 goes back and 0 advances the current
 * page. Ids 30 through 99 load a bill card, but only when the bill has a body table. Every other
 * id, including 30 to 99 without a body table, goes to the activity's menu handler.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.ui.ActionBar.ActionBar;

class BillEditMenuClick extends ActionBar.ActionBarMenuOnItemClick {
    final BillEditActivity activity;

    BillEditMenuClick(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 0) {
            // 下一步
            activity.getPage(activity.currentPageId).onNextPressed();

        } else if (activity.hasBodyTable && id < 100 && id >= 30) {
            // Card ids start at 30, so id 32 loads card index 2.
            int index = id - 30;
            activity.loadBillCard(index);
        } else {
            activity.onActionBarMenuClick(id);
        }
    }
}
