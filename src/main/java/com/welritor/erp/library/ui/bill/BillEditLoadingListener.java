/*
 * Progress listener that moves each data-update flag onto the Android main thread through a
 * one-item Observable. There BillEditLoadingAction toggles progress and refreshes valueView.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.input.actions.BillCardInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class BillEditLoadingListener implements BillCardInput.DataUpdateProgressListener {

    final BillEditActivity activity;

    BillEditLoadingListener(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void onDataUpdateProgress(boolean isUpdated) {
        Observable.just(Boolean.valueOf(isUpdated)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BillEditLoadingAction(this));
    }
}
