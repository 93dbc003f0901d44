/*
 * Sends POST requests for two protocol families and routes their results to delegates on the
 * Android main thread, with handling for authentication timeouts. sendERPRequest takes its headers
 * and body from an ERPProtocol and decodes with ERPConvert. On an auth-timeout error it asks the
 * protocol, through retryRequestAfterAuth, to re-authenticate and then re-send the same request.
 * sendXRequest takes form params from an XProtocol, decodes with XJsonNodeConvert, and treats an
 * ERROR field in the JSON as a failure. Both methods register subscriptions under id, so the base
 * class can cancel them.
 */
package com.welritor.android.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableResponse;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.http.convert.XJsonNodeConvert;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.android.www.erp.ERPConvert;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.android.www.erp.ERPException;
import com.welritor.android.www.erp.ERPProtocol;
import com.welritor.android.www.x.XAuthDelegate;
import com.welritor.android.www.x.XDelegate;
import com.welritor.android.www.x.XException;
import com.welritor.android.www.x.XProtocol;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class XHttpClientRequest extends HttpClientBaseManager {

    /**
     * Returns what protocol.retryAuth returns, and callers read true as "the retry now owns this
     * result" and stay silent. The callback either reports the auth failure message to erpDelegate
     * or re-sends through sendERPRequest with the same id, protocol, delegate and tag. The retried
     * subscription therefore joins the same id group and can be cancelled with it.
     */
    private boolean retryRequestAfterAuth(final int id, final ERPProtocol protocol, final ERPDelegate erpDelegate, final Object args) {
        return protocol.retryAuth(new RetryAuthTokenDelegate() {
            @Override
            public void authFail(String msg) {
                if (erpDelegate != null) {
                    erpDelegate.run(null, new Exception(msg));
                }
            }

            @Override
            public void restoreRequest() {
                sendERPRequest(id, protocol, erpDelegate, args);
            }

        });
    }

    public <T> void sendERPRequest(final int id, final ERPProtocol protocol, final ERPDelegate<T> erpDelegate, final Object tag) {
        PostRequest request = OkGo.post(protocol.getUrl());
        ((Request) request).tag(tag);
        request.headers(protocol.createHeaders());
        ((BodyRequest) request).upRequestBody(protocol.createRequestBody());
        // The converter gets the protocol's zip flag and decodes the body into the delegate's type
        // T.
        request.converter(new ERPConvert<T>(protocol.isZip()));

        ((Observable<Response<T>>) request.adapt(new ObservableResponse()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Response<T>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                addDisposable(id, d);
                            }

                            @Override
                            public void onNext(@NonNull Response<T> response) {
                                try {
                                    if (response.isSuccessful()) {
                                        // The ERP error state is read from the raw OkHttp response
                                        // rather than from the decoded body. A successfully
                                        // converted reply can therefore still be reported as an
                                        // error, and in that case the body is passed along with
                                        // the ERPException.
                                        ERPException erpException = new ERPException(response.getRawResponse());
                                        if (erpException.hasError()) {
                                            boolean callBackError = true;
                                            if (erpException.isAuthTimeoutError()) {
                                                // For example, if the error is an auth timeout and
                                                // retryAuth returns true, callBackError becomes
                                                // false and erpDelegate hears nothing now. Its
                                                // result comes later from the re-sent request.
                                                callBackError = !retryRequestAfterAuth(id, protocol, erpDelegate, tag);
                                            }
                                            if (callBackError) {
                                                erpDelegate.run(response.body(), erpException);
                                            }
                                        } else {
                                            erpDelegate.run(response.body(), null);
                                        }
                                    } else {
                                        erpDelegate.run(null, XException.toException(response.getException()));
                                    }
                                } catch (Exception e) {
                                    // Exceptions thrown while checking the response or inside the
                                    // delegate are routed through onError, so the auth-timeout
                                    // retry and the error callback apply to them too.
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // The order of the checks matters: retryRequestAfterAuth runs only
                                // for an auth-timeout ERPException, and a true result ends
                                // handling here without notifying erpDelegate.
                                if (e instanceof ERPException && ((ERPException) e).isAuthTimeoutError() && retryRequestAfterAuth(id, protocol, erpDelegate, tag)) {
                                    return;
                                }
                                if (erpDelegate != null) {
                                    erpDelegate.run(null, XException.toException(e));
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });

    }

    /**
     * Unlike sendERPRequest, this method tags the request with the numeric id, not a
     * caller-supplied tag. The delegate gets running(true) at subscription, one run call, and
     * running(false) on completion or on a non-auth error.
     */
    public <D extends XDelegate> void sendXRequest(final int id, final XProtocol protocol, @NonNull final D delegate) {
        PostRequest request = OkGo.post(protocol.getUrl());
        ((Request) request).tag(id);
        request.headers(protocol.createHeaders());
        request.params(protocol.createParams());
        request.converter(new XJsonNodeConvert());
        ((Observable<Response<JsonNode>>) request.adapt(new ObservableResponse()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                delegate.running(true);
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Response<JsonNode>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                addDisposable(id, d);
                            }

                            @Override
                            public void onNext(@NonNull Response<JsonNode> response) {
                                try {
                                    if (response.isSuccessful()) {
                                        JsonNode rootNode = response.body();

                                        // There are three outcomes for a successful response. A
                                        // null body gives run(null, exception). A body with an
                                        // ERROR field gives the root node plus an exception whose
                                        // message is that field's text, so {"ERROR":"x"} becomes
                                        // run(root, Exception("x")). Any other body gives
                                        // run(root, null).
                                        if (rootNode == null) {
                                            delegate.run(null, new Exception("response is null !"));
                                        } else if (rootNode.has("ERROR")) {
                                            JsonNode errorNode = rootNode.get("ERROR");
                                            delegate.run(rootNode, new Exception(errorNode.asText()));
                                        } else {
                                            delegate.run(rootNode, null);
                                        }
                                    } else {
                                        // The message combines the status code and the failure
                                        // text. For example, code 500 gives
                                        // "Response=>Code=500;Error=<message>;".
                                        String format = String.format("Response=>Code=%d;Error=%s;", response.code(), response.getException().getMessage());
                                        delegate.run(null, XException.toException(new Exception(format)));
                                    }
                                } catch (Exception e) {
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // An auth timeout is detected from the exception's message text.
                                // For an XAuthDelegate it goes to unAuth, and the method returns
                                // before run and running(false) are called.
                                if (delegate instanceof XAuthDelegate) {
                                    boolean authTimeoutError = XException.isAuthTimeoutError(e.getMessage());
                                    if (authTimeoutError) {
                                        ((XAuthDelegate) delegate).unAuth();
                                        return;
                                    }
                                }
                                delegate.run(null, XException.toException(e));
                                // RxJava does not call onComplete after onError, so running(false)
                                // is reported here for a failed request.
                                delegate.running(false);
                            }

                            @Override
                            public void onComplete() {
                                delegate.running(false);
                            }
                        });
    }

}
