/*
 * Splits a request result into success and error paths for string responses. StringResponseMapper
 * runs on an IO thread and may throw, then results are observed on the main thread. The success
 * action gets the response string and the error action gets any thrown exception.
 */
package com.welritor.erp.library.ui.auth;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.request.RxAckDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

final class StringRxAckDelegate extends RxAckDelegate {
    final Action1 onSuccess;
    final Action1 onError;

    StringRxAckDelegate(Action1 successAction, Action1 errorAction) {
        onSuccess = successAction;
        onError = errorAction;
    }

    @Override
    public void onResult(Observable<Pair<Message, Message>> task) {
        task
                .observeOn(Schedulers.io())
                .map(new StringResponseMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
