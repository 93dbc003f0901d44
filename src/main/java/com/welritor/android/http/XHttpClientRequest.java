package com.welritor.android.http;

import b.b.a.b_2;
import b.b.a.j.e;
import b.b.a.k.a.a_2;
import b.b.a.k.a.g;
import b.b.a.k.f;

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
     * Returns whether a re-authentication was started; on success the same request is sent again
     * under the same id and tag.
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

    /**
     * Always sent as POST with a body built by the protocol; isZip decides how the converter reads
     * the response.
     */
    public <T> void sendERPRequest(final int id, final ERPProtocol protocol, final ERPDelegate<T> erpDelegate, final Object tag) {
        f request = b_2.f(protocol.getUrl());
        ((g) request).tag(tag);
        ((f) request).headers(protocol.createHeaders());
        ((a_2) request).upRequestBody(protocol.createRequestBody());
        ((f) request).converter(new ERPConvert<T>(protocol.isZip()));

        ((Observable<e<T>>) request.adapt(new b.b.b.a.b_2()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<e<T>>() {
                            // Retried requests register under the original id, so dispose(id) also
                            // cancels any retry.
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                addDisposable(id, d);
                            }

                            @Override
                            public void onNext(@NonNull e<T> response) {
                                try {
                                    if (response.f()) {
                                        // A successful HTTP response can still carry an ERP error,
                                        // which is checked before the delegate is called.
                                        ERPException erpException = new ERPException(response.e());
                                        if (erpException.hasError()) {
                                            boolean callBackError = true;
                                            // When a re-auth is started the error is held back;
                                            // the retried request will report instead.
                                            if (erpException.isAuthTimeoutError()) {
                                                callBackError = !retryRequestAfterAuth(id, protocol, erpDelegate, tag);
                                            }
                                            if (callBackError) {
                                                erpDelegate.run(response.a(), erpException);
                                            }
                                        } else {
                                            erpDelegate.run(response.a(), null);
                                        }
                                    } else {
                                        erpDelegate.run(null, XException.toException(response.c()));
                                    }
                                } catch (Exception e) {
                                    onError(e);
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Auth timeouts that arrive as stream errors get the same single
                                // retry attempt as those found in the body.
                                if (e instanceof ERPException && ((ERPException) e).isAuthTimeoutError() && retryRequestAfterAuth(id, protocol, erpDelegate, tag)) {
                                    return;
                                }
                                // erpDelegate is null-checked here but not in onNext, so a null
                                // delegate only works on the error path.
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
     * The request tag is the id itself, not a caller-supplied object.
     */
    public <D extends XDelegate> void sendXRequest(final int id, final XProtocol protocol, @NonNull final D delegate) {
        f request = b_2.f(protocol.getUrl());
        ((g) request).tag(id);
        ((f) request).headers(protocol.createHeaders());
        ((f) request).params(protocol.createParams());
        ((f) request).converter(new XJsonNodeConvert());
        ((Observable<e<JsonNode>>) request.adapt(new b.b.b.a.b_2()))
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
                        new Observer<e<JsonNode>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                addDisposable(id, d);
                            }

                            @Override
                            public void onNext(@NonNull e<JsonNode> response) {
                                try {
                                    if (response.f()) {
                                        JsonNode rootNode = response.a();

                                        // A present "ERROR" field is reported with the parsed
                                        // root, so the caller receives both the data and the
                                        // message.
                                        if (rootNode == null) {
                                            delegate.run(null, new Exception("response is null !"));
                                        } else if (rootNode.has("ERROR")) {
                                            JsonNode errorNode = rootNode.get("ERROR");
                                            delegate.run(rootNode, new Exception(errorNode.asText()));
                                        } else {
                                            delegate.run(rootNode, null);
                                        }
                                    } else {
                                        // Example message for a 500 response:
                                        // "Response=>Code=500;Error=<message>;".
                                        String format = String.format("Response=>Code=%d;Error=%s;", response.b(), response.c().getMessage());
                                        delegate.run(null, XException.toException(new Exception(format)));
                                    }
                                } catch (Exception e) {
                                    onError(e);
                                }
                            }

                            // For an XAuthDelegate, an auth timeout calls only unAuth(); run() and
                            // running(false) are skipped.
                            @Override
                            public void onError(@NonNull Throwable e) {
                                if (delegate instanceof XAuthDelegate) {
                                    boolean authTimeoutError = XException.isAuthTimeoutError(e.getMessage());
                                    if (authTimeoutError) {
                                        ((XAuthDelegate) delegate).unAuth();
                                        return;
                                    }
                                }
                                delegate.run(null, XException.toException(e));
                            }

                            @Override
                            public void onComplete() {
                                delegate.running(false);
                            }
                        });
    }

}
