/*
 * Main-thread action for BillEditDataUpdateListener's flag. True hides progress and refreshes
 * bodyPage if it exists; false shows the processing-data message. It matches the loading action
 * except that it refreshes bodyPage instead of valueView.
 */
package com.welritor.erp.library.ui.bill;

import rx.functions.Action1;

class BillEditProgressAction implements Action1 {
    final BillEditDataUpdateListener listener;

    BillEditProgressAction(BillEditDataUpdateListener billEditDataUpdateListener) {
        listener = billEditDataUpdateListener;
    }

    public void updateProgress(Boolean isUpdated) {
        if (isUpdated) {
            listener.activity.needHideProgress();
            if (listener.activity.bodyPage != null) {
                listener.activity.bodyPage.refreshAdapter();
            }
        } else {
            listener.activity.needShowProgress("正在处理数据...");
        }
    }

    @Override
    public void call(Object o) {
        updateProgress((Boolean) o);
    }
}
