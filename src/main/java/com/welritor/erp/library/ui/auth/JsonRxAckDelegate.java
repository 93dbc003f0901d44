/*
 * Delivers a request's result to a success action and an error action. The result pair is mapped
 * to JSON on an IO thread, then observed on the main thread, so both actions run there. An
 * RxException from the mapper, or any other error in the chain, reaches the error action.
 */
package com.welritor.erp.library.ui.auth;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.request.RxAckDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

final class JsonRxAckDelegate extends RxAckDelegate {
    final Action1 onSuccess;
    final Action1 onError;

    JsonRxAckDelegate(Action1 successAction,Action1 errorAction) {
        onSuccess = successAction;
        onError=errorAction;
    }

    @Override
    public void onResult(Observable<Pair<Message, Message>> task) {
        task
                .observeOn(Schedulers.io())
                .map(new JsonResponseMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }
}
