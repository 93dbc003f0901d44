/*
 * Singleton that turns a Connect into an OkHttp request, sends it asynchronously or synchronously,
 * and hands each outcome back to the Connect on the Android main thread. The public request
 * methods check for a duplicate, build the request with createRequest, register the Connect with
 * addConnect, and then run the call. handleResponse chooses between a parsed result, an auth-token
 * retry and an error message. Results go through sendAckResult, which checks the Connect again
 * with checkConnect and then either delivers the result and calls completedConnect or sends a
 * cancel ack. Codes 1000 and 1001 tag the error messages built here.
 */
package com.welritor.android.network.request;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.Message;
import com.welritor.android.network.RetryAuthTokenDelegate;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public final class ConnectManager extends BaseConnectManager {

    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile ConnectManager instance = null;


    protected ConnectManager() {
        super();
    }

    /**
     * ConnectManager单例常量
     */
    public static ConnectManager getInstance() {
        // The volatile field is read once into a local, so an already created instance costs one
        // volatile read. The second check inside the lock stops two threads that both saw null
        // from each creating an instance.
        ConnectManager localInstance = instance;
        if (localInstance == null) {
            synchronized (ConnectManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new ConnectManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * 是否开启日志
     */
    public static void setEnableLog(boolean enable) {
        BaseConnectManager.setEnableLog(enable);
    }

    /**
     * Returns null, not an exception, when the context, the connect or its builder is missing;
     * callers turn that null into error 1000. A ConnectException from onCreateRequestBuilder
     * propagates. The User-Agent header replaces any earlier one. For example, manufacturer X,
     * model Y, SDK 29 and release 10 give "X_Y Android 29 Build/10".
     */
    protected final <C extends Connect> Request createRequest(Context context, C connect) throws ConnectException {
        if (context == null) {
            return null;
        }
        if (connect == null) {
            return null;
        }
        Request.Builder builder = connect.onCreateRequestBuilder();
        if (builder == null) {
            return null;
        }
        int sdkVersion = Build.VERSION.SDK_INT;
        String deviceVersion = Build.MANUFACTURER + "_" + Build.MODEL;
        String release = Build.VERSION.RELEASE;
        builder.header("User-Agent", String.format("%s Android %d Build/%s", deviceVersion, sdkVersion, release));
        return builder.build();
    }

    /**
     * 取消特定类发出的请求
     */
    public void destroyInitiator(Class<?> clazz) {
        cancelConnect(clazz);
    }

    /**
     * Switches to the main thread before calling onSendCanceledAckResult, so the cancel callback
     * runs there whichever OkHttp or caller thread saw the cancel.
     */
    private void sendCanceledAck(final Connect connect) {
        Observable.just(connect)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Connect>() {
                    @Override
                    public void call(Connect connect) {
                        connect.onSendCanceledAckResult();
                    }
                });
    }

    /**
     * Wraps the code and text in the Connect's own error Message and delivers it as the log half
     * of an ack with a null result.
     */
    private void sendError(Connect connect, final int code, final String msg) {
        Message errMsg = connect.createErrorMessage(code, msg);
        sendAckResult(connect, null, errMsg);
    }

    /**
     * 异步方式发送
     */
    private void sendAckResult(Connect originConnect, final Message protocol, final Message parseLog) {
        // checkConnect runs inside map on the thread that called sendAckResult, before observeOn
        // moves work to the main thread. Only the subscriber, including completedConnect, runs on
        // the main thread.
        Observable.just(originConnect)
                .map(new Func1<Connect, Pair<Connect, Boolean>>() {
                    @Override
                    public Pair<Connect, Boolean> call(Connect connect) {
                        boolean checked = ConnectManager.this.checkConnect(connect);
                        return new Pair<>(connect, checked);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Connect, Boolean>>() {
                    @Override
                    public void call(Pair<Connect, Boolean> pair) {
                        Connect connect = pair.first;
                        boolean checked = pair.second;
                        // A Connect that fails the check gets the cancel ack instead of its
                        // result, and completedConnect is not called for it.
                        if (checked) {
                            connect.onSendAckResult(protocol, parseLog);
                            completedConnect(connect);
                        } else {
                            sendCanceledAck(connect);
                        }
                    }
                });
    }

    /**
     * When logging is on, the error carries the HTTP response message and msg through
     * createResultLogMessage, and response must then be non-null. When logging is off, only code
     * and msg are sent.
     */
    private void sendResponseError(Connect connect, Response response, int code, String msg) {
        Message errMsg;
        if (BaseConnectManager.enableLog()) {
            String content = BaseConnectManager.enableLog() ? response.message() : response.toString();
            errMsg = connect.createResultLogMessage(content, msg);
        } else {
            errMsg = connect.createErrorMessage(code, msg);
        }
        sendAckResult(connect, null, errMsg);
    }


    /**
     * Returns the Connect's id once the call is queued. Returns null for a duplicate, or when the
     * request cannot be built, in which case the error has already been sent. ignoreRepeat is true
     * only on the auth-retry path, which skips both the duplicate check and a second addConnect
     * because the first attempt already called it.
     */
    private <C extends Connect> String executeAsync(final Context context, final C connect, final AuthTokenHandler handler, boolean ignoreRepeat) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (connect == null) {
            throw new NullPointerException("request connect is null!");
        }
        if (!ignoreRepeat && isRepeat(connect)) {
            return null;
        }
        Request request;
        try {
            // Any exception from building the request becomes error 1000. This includes
            // ConnectException and runtime exceptions such as the NullPointerException RCPConnect
            // throws for an empty content type.
            request = createRequest(context, connect);
            if (request == null) {
                sendError(connect, 1000, "未成功创建请求!");
                return null;
            }
        } catch (Exception ex) {
            sendError(connect, 1000, ex.getMessage());
            return null;
        }
        if (BaseConnectManager.enableLog) {
            Log.d(connect.getTag(), connect.toString());
        }
        if (!ignoreRepeat) {
            addConnect(connect);
        }
        String uuid = connect.getId();
        // Both callbacks run on an OkHttp worker thread. In both, a cancelled call is reported as
        // a cancel ack rather than as error 1001.
        enqueue(request, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (null != call && call.isCanceled()) {
                    sendCanceledAck(connect);
                } else {
                    if (null != e) {
                        sendError(connect, 1001, e.getMessage());
                    } else {
                        sendError(connect, 1001, "网络未连接或连接服务器超时,请重试!");
                    }
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                if (null != call && call.isCanceled()) {
                    sendCanceledAck(connect);
                } else {
                    // Non-2xx responses are also passed on; handleResponse reports them with their
                    // status code.
                    handleResponse(context, connect, handler, response);
                }
            }
        });
        return uuid;
    }

    @Override
    protected okhttp3.Call enqueue(Request request, okhttp3.Callback responseCallback) {
        // Queues the call on the shared okHttpClient's dispatcher; the callback fires later on one
        // of its threads.
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(responseCallback);
        return call;
    }

    /**
     * Runs the same checks and registration as executeAsync, but blocks the calling thread in
     * call.execute() until a response or an IOException arrives. The Call is stored on the Connect
     * before it executes. Results are still posted to the main thread through sendAckResult, so
     * the returned id does not mean the callback has already run.
     */
    private <C extends Connect> String executeSync(final Context context, final C connect, final AuthTokenHandler handler, boolean ignoreRepeat) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (connect == null) {
            throw new NullPointerException("request connect is null!");
        }
        if (!ignoreRepeat && isRepeat(connect)) {
            return null;
        }
        Request request;
        try {
            request = createRequest(context, connect);
            if (request == null) {
                sendError(connect, 1000, "未成功创建请求!");
                return null;
            }
        } catch (Exception ex) {
            sendError(connect, 1000, ex.getMessage());
            return null;
        }
        if (BaseConnectManager.enableLog) {
            Log.d(connect.getTag(), connect.toString());
        }
        if (!ignoreRepeat) {
            addConnect(connect);
        }
        String uuid = connect.getId();
        okhttp3.Call call = okHttpClient.newCall(request);
        connect.setConnectCall(call);
        Response response = null;
        try {
            response = call.execute();
            // For example, a 404 is reported here as 1001 with the status code appended, and its
            // body is closed. Successful responses go to handleResponse.
            if (response.isSuccessful()) {
                handleResponse(context, connect, handler, response);
            } else {
                sendError(connect, 1001, "连接服务异常.网络状态码:" + response.code());
                response.close();
            }
        } catch (IOException e) {
            // Transport failures on this synchronous path use code 1000, while the async onFailure
            // uses 1001.
            sendError(connect, 1000, e.getMessage());
        }
        return uuid;
    }

    /**
     * For a 2xx response, formatResponseError first asks the Connect whether the server signalled
     * an error. Empty text means the body is parsed by connect.handleResponse and its (result,
     * log) pair is sent. Non-empty text with a handler and an auth-timeout error starts a token
     * refresh, and restoreRequest then resends the same Connect without a handler, so a second
     * timeout is reported rather than retried. A null or non-2xx response becomes error 1001 with
     * the status code (0 for null).
     */
    protected <C extends Connect> void handleResponse(Context context, C connect, AuthTokenHandler handler, Response
            response) {
        if (response != null && response.isSuccessful()) {
            String responseError = null;
            try {
                responseError = connect.formatResponseError(response);
            } catch (ConnectException e) {
                responseError = e.getMessage();
                FileLog.e(e);
            }
            if (TextUtils.isEmpty(responseError)) {
                Pair<Message, Message> msg;
                try {
                    msg = connect.handleResponse(response);
                    sendAckResult(connect, msg.first, msg.second);
                } catch (ConnectException e) {
                    sendResponseError(connect, response, 1000, e.getMessage());
                    FileLog.e(e);
                }
            } else {
                if (handler != null) {
                    if (BaseConnectManager.isAuthTimeoutError(responseError)) {
                        handler.auth(new RetryAuthTokenDelegate() {
                            @Override
                            public void authFail(String msg) {
                                sendError(connect, 1000, msg);
                            }

                            @Override
                            public void restoreRequest() {
                                executeAsync(context, connect, null, true);
                            }
                        });
                        // Nothing is sent yet; the outcome comes later from authFail or from the
                        // retried request.
                        return;
                    } else {
                        sendResponseError(connect, response, 1001
                                , String.format("服务器错误:%s", responseError == null ? "未知错误" : responseError));
                    }
                } else {
                    sendResponseError(connect, response, 1000, responseError);
                }
            }
            return;
        }
        sendError(connect, 1001, String.format("请求服务器异常(#%d)", response == null ? 0 : response.code()));
        if (response != null) {
            response.close();
        }
    }

    /**
     * Queued without an auth handler, so auth-timeout errors are reported as ordinary errors.
     */
    public <C extends Connect> String request(final Context context, final C connect) {
        return executeAsync(context, connect, null, false);
    }

    public <C extends Connect> String request(final Context context, final C connect, final AuthTokenHandler handler) {
        return executeAsync(context, connect, handler, false);
    }

    /**
     * Synchronous variant with no auth-retry handler; it blocks the calling thread.
     */
    public <C extends Connect> String requestNoAsync(final Context context, final C connect) {
        return executeSync(context, connect, null, false);
    }
}
