/*
 * Runs a request result through ErrorMessageMapper on an IO thread and hands the resulting error
 * text, null on success, to the success action on the main thread. Only that one action is
 * subscribed, so callers must test the string for emptiness to tell success from failure.
 */
package com.welritor.erp.library.ui.auth;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.request.RxAckDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

final class StringAckDelegate extends RxAckDelegate {
    final Action1 onSuccess;

    StringAckDelegate(Action1 successAction) {
        onSuccess = successAction;
    }

    @Override
    public void onResult(Observable<Pair<Message, Message>> task) {
        task
                .observeOn(Schedulers.io())
                .map(new ErrorMessageMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess);
    }
}
