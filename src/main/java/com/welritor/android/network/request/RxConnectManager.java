/*
 * Sends connects over the shared OkHttp client and routes each outcome back to the connect's
 * delegate. submitRequest builds the request off the caller's thread, runs it synchronously, and
 * hands a successful reply to handleResponse. handleResponse then parses the body, reports an
 * error pair, or starts a token refresh that resubmits the same connect. Reported outcomes reach
 * the connect through notifyResult unless the base manager's checkConnect rejects it; in that case
 * only a canceled connect hears onCanceled. The class is a lazily created singleton.
 */
package com.welritor.android.network.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.Message;
import com.welritor.android.network.RxAuthTokenHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxConnectManager extends BaseConnectManager {
    private static volatile RxConnectManager instance = null;

    protected RxConnectManager() {
    }

    /**
     * refreshToken is true only for the resubmission after a token refresh. It skips the repeat
     * check and addConnect, since the first attempt already registered the connect.
     */
    private <C extends RxConnect> String submitRequest(final Context context, final C connect, final RxAuthTokenHandler authTokenHandler, final boolean refreshToken) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (connect == null) {
            throw new NullPointerException("request connect is null!");
        }
        // A connect the base manager treats as a repeat is not sent again; only its id is
        // returned.
        if (!refreshToken && isRepeat(connect)) {
            return connect.getId();
        }

        // subscribeOn and the first observeOn each use a new thread, so the blocking execute below
        // stays off the caller's thread. Results move to the main thread before notifyResult.
        Subscription subscription = Observable
                .just(connect)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .flatMap(new Func1<C, Observable<Pair<Message, Message>>>() {
                    @Override
                    public Observable<Pair<Message, Message>> call(C connect) {
                        Pair<Message, Message> result;
                        Request request;
                        try {
                            request = createRequest(connect);
                        } catch (Exception e) {
                            // A builder failure becomes a pair with no result and a code 1000 log
                            // message, not an error signal.
                            Message logMessage = connect.createErrorMessage(1000, e.getMessage());
                            return Observable.just(new Pair<Message, Message>(null, logMessage));
                        }
                        if (request != null) {
                            if (enableLog) {
                                Log.d(connect.getTag(), connect.toString());
                            }
                            if (!refreshToken) {
                                addConnect(connect);
                            }
                            Call call = okHttpClient.newCall(request);
                            try {
                                Response response = call.execute();
                                if (response.isSuccessful()) {
                                    // If handleResponse returns an empty Observable because a token
                                    // refresh is under way, nothing is emitted here and the retried
                                    // request reports the result.
                                    return handleResponse(context, connect, authTokenHandler, response);
                                } else {
                                    // A non-2xx status gives code 1001 with the status appended,
                                    // such as 404. The response is closed here because nothing
                                    // else reads it.
                                    Message logMessage = connect.createErrorMessage(1001, "连接服务异常.网络状态码:" + response.code());
                                    response.close();
                                    return Observable.just(new Pair<Message, Message>(null, logMessage));
                                }
                            } catch (IOException e) {
                                Message logMessage = connect.createErrorMessage(1000, e.getMessage());
                                result = new Pair<Message, Message>(null, logMessage);
                            }

                        } else {
                            Message logMessage = connect.createErrorMessage(1000, "未能成功创建服务器请求");
                            result = new Pair<Message, Message>(null, logMessage);
                        }
                        return Observable.just(result);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Message, Message>>() {
                    @Override
                    public void call(Pair<Message, Message> messageMessagePair) {
                        notifyResult(connect, messageMessagePair.first, messageMessagePair.second);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any exception escaping the chain is reported as code 1000 through the
                        // same notifyResult path.
                        notifyError(connect, 1000, throwable.getMessage());
                    }
                });
        connect.setConnectSubscriber(subscription);
        return connect.getId();
    }

    private Observable<Pair<Message, Message>> createErrorObservable(RxConnect connect, Response response, int defaultErrorCode, String errorMsg) {
        // With logging on, a code 0 log message pairs the response's status message with the
        // error. Otherwise an error message with the given default code is used.
        Message logMessage = enableLog() ? connect.createResultLogMessage(enableLog() ? response.message() : response.toString(), errorMsg) : connect.createErrorMessage(defaultErrorCode, errorMsg);
        return Observable.just(new Pair<Message, Message>(null, logMessage));
    }

    private void notifyCanceled(RxConnect connect) {
        connect.onSendCanceledAckResult();
    }

    private void notifyError(RxConnect connect, int errorCode, String errorMsg) {
        notifyResult(connect, null, connect.createErrorMessage(errorCode, errorMsg));
    }

    /**
     * checkConnect comes from the base manager. When it fails, the result is dropped,
     * completedConnect is skipped, and only a canceled connect gets onCanceled.
     */
    private void notifyResult(RxConnect connect, Message result, Message log) {
        if (!checkConnect(connect)) {
            notifyCanceled(connect);
            return;
        }
        connect.onSendAckResult(result, log);
        completedConnect(connect);
    }

    private Pair<Message, Message> createErrorPair(RxConnect connect, Response response, int defaultErrorCode, String errorMsg) {
        Message logMessage = enableLog() ? connect.createResultLogMessage(enableLog() ? response.message() : response.toString(), errorMsg) : connect.createErrorMessage(defaultErrorCode, errorMsg);
        return new Pair<Message, Message>(null, logMessage);
    }

    public static RxConnectManager getInstance() {
        RxConnectManager inst = instance;
        if (inst == null) {
            synchronized (RxConnectManager.class) {
                inst = instance;
                if (inst == null) {
                    inst = new RxConnectManager();
                    instance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * Returns null for a null connect or a null builder, which submitRequest turns into a code
     * 1000 error. The User-Agent replaces any the connect set: maker_model, then ' Android ', the
     * SDK level as a number, and ' Build/' plus the release string.
     */
    protected final <C extends RxConnect> Request createRequest(C connect) {
        if (connect != null) {
            Request.Builder builder = connect.onCreateRequestBuilder();
            if (builder != null) {
                int sdkVersion = Build.VERSION.SDK_INT;
                String agent = Build.MANUFACTURER + "_" + Build.MODEL;
                String androidVersion = Build.VERSION.RELEASE;
                String androidInfo = String.format("%s Android %d Build/%s", agent, sdkVersion, androidVersion);
                builder.header("User-Agent", androidInfo);
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Queues the call on OkHttp's dispatcher and returns the Call, which the caller can cancel.
     */
    @Override
    protected Call enqueue(Request request, Callback responseCallback) {
        Call call = okHttpClient.newCall(request);
        call.enqueue(responseCallback);
        return call;
    }

    /**
     * A successful reply is first checked with formatResponseError. A null or empty result means
     * the body is parsed on the io scheduler, and a ConnectException from parsing becomes a code
     * 1001 error pair.
     */
    protected <C extends RxConnect> Observable<Pair<Message, Message>> handleResponse(final Context context, final C connect, final RxAuthTokenHandler authTokenHandler, Response response) {
        if (response != null && response.isSuccessful()) {
            String errorMsg = null;
            try {
                // keeps the ConnectException catch below valid
                if (false) {
                    throw (ConnectException) null;
                }
                errorMsg = connect.formatResponseError(response);
            } catch (ConnectException e) {
                errorMsg = e.getMessage();
                FileLog.e(e);
            }
            if (TextUtils.isEmpty(errorMsg)) {
                return Observable.just(response)
                        .observeOn(Schedulers.io())
                        .map(new Func1<Response, Pair<Message, Message>>() {
                            @Override
                            public Pair<Message, Message> call(Response response) {
                                try {
                                    return connect.handleResponse(response);
                                } catch (ConnectException e) {
                                    return createErrorPair(connect, response, 1001, e.getMessage());
                                }
                            }
                        });
            } else {
                // Without a token handler, the server error passes through as code 1000. With one,
                // an auth timeout starts a refresh, and any other error is wrapped in a fixed text
                // under code 1001.
                if (authTokenHandler != null) {
                    if (isAuthTimeoutError(errorMsg)) {
                        // A null or empty string from the handler resubmits the same connect with
                        // refreshToken set and no handler, so a second auth timeout is reported
                        // rather than refreshed again. A non-empty string or an onError is
                        // reported as code 1000.
                        authTokenHandler.subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                notifyError(connect, 1000, e.getMessage());
                            }

                            @Override
                            public void onNext(String s) {
                                if (TextUtils.isEmpty(s)) {
                                    submitRequest(context, connect, null, true);
                                } else {
                                    notifyError(connect, 1000, s);
                                }
                            }
                        });
                        return Observable.<Pair<Message, Message>>empty();
                    }
                    return createErrorObservable(connect, response, 1001, String.format("服务器错误:%s", errorMsg == null ? "未知错误" : errorMsg));
                } else {
                    return createErrorObservable(connect, response, 1000, errorMsg);
                }
            }
        } else {
            // For a null or unsuccessful response the code is 1001, with the status code in the
            // text, or 0 when the response is null.
            Message logMessage = connect.createErrorMessage(1001, String.format("请求服务器异常(#%d)", response == null ? 0 : response.code()));
            return Observable.just(new Pair<Message, Message>(null, logMessage));
        }
    }

    public <C extends RxConnect> String request(Context context, C connect) {
        return submitRequest(context, connect, null, false);
    }

    public <C extends RxConnect> String request(Context context, C connect, RxAuthTokenHandler authTokenHandler) {
        return submitRequest(context, connect, authTokenHandler, false);
    }

}
