/*
 * Handler that keeps the bill edit menu up to date. Message 0 shows its obj text as a toast when
 * it is non-empty, then refreshes the menu items. Message 1 only refreshes them. Any other what is
 * ignored.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.ui.cells.ToastCell;

class BillEditMessageHandler extends Handler {
    final BillEditActivity activity;

    BillEditMessageHandler(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        String msgStr;
        switch (msg.what) {
            case 0:
                msgStr = msg.obj == null ? null : msg.obj.toString();
                if (!TextUtils.isEmpty(msgStr)) {
                    ToastCell.show(activity, msgStr);
                }
                activity.updateMenuItems();
                break;
            case 1:
                activity.updateMenuItems();
                break;
        }
    }
}
