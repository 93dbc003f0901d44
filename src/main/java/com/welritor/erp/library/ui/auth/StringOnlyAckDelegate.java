/*
 * Maps the result pair through StringMessageMapper on an IO thread and delivers it on the main
 * thread. A single action receives either the response body or the transport error text.
 */
package com.welritor.erp.library.ui.auth;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.request.RxAckDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

final class StringOnlyAckDelegate extends RxAckDelegate {
    final Action1 onSuccess;

    StringOnlyAckDelegate(Action1 successAction) {
        onSuccess = successAction;
    }

    @Override
    public void onResult(Observable<Pair<Message, Message>> task) {
        task
                .observeOn(Schedulers.io())
                .map(new StringMessageMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess);
    }
}
