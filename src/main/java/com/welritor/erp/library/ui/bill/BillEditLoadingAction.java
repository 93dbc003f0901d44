/*
 * Main-thread action for BillEditLoadingListener's progress flag. True hides the progress
 * indicator and refreshes valueView when it exists. False shows the processing-data progress
 * message.
 */
package com.welritor.erp.library.ui.bill;

import rx.functions.Action1;

class BillEditLoadingAction implements Action1 {
    final BillEditLoadingListener listener;

    BillEditLoadingAction(BillEditLoadingListener billEditLoadingListener) {
        listener = billEditLoadingListener;
    }

    public void updateProgress(Boolean isUpdated) {
        if (isUpdated) {
            listener.activity.needHideProgress();
            if (listener.activity.valueView != null) {
                listener.activity.valueView.refreshAdapter();
            }
        } else {
            listener.activity.needShowProgress("正在处理数据...");
        }
    }

    @Override
    public void call(Object o) {
        // The item always comes from the listener's Observable.just, so the cast to Boolean holds.
        updateProgress((Boolean) o);
    }
}
