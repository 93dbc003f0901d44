/*
 * Progress listener for card data updates. It wraps each flag in a one-item Observable observed on
 * the Android main thread, so BillEditProgressAction shows or hides progress and refreshes
 * bodyPage on the UI thread.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.input.actions.BillCardInput;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class BillEditDataUpdateListener implements BillCardInput.DataUpdateProgressListener {

    final BillEditActivity activity;

    BillEditDataUpdateListener(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void onDataUpdateProgress(boolean isUpdated) {
        Observable.just(Boolean.valueOf(isUpdated))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BillEditProgressAction(this));
    }
}
