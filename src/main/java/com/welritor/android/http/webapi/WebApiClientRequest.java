/*
 * Turns a WebApiProtocol into an OkGo request and runs it as an RxJava stream, reporting each
 * outcome to a WebApiDelegate. The protocol overload of request builds the request through
 * buildRequest, which hands POST to buildPostRequest and maps every other HttpMethod to its OkGo
 * factory. Both builders then attach headers, parameters and the ERPApiConvert converter. The
 * other request overload subscribes on the io scheduler, delivers callbacks on the Android main
 * thread and registers each subscription with the base manager under the caller's requestId.
 */
package com.welritor.android.http.webapi;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableResponse;

import com.welritor.android.http.HttpClientBaseManager;
import com.welritor.android.www.erpapi.ERPApiConvert;
import com.welritor.android.www.erpapi.ResponseResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class WebApiClientRequest extends HttpClientBaseManager {

    public WebApiClientRequest() {
    }

    /**
     * POST is split off because only the PostRequest branch can carry a raw body. For other
     * methods, BODY is treated like PARAMS, so a protocol asking for BODY still sends createParams
     * here.
     */
    private <P extends IParamsProtocol, A extends WebApiProtocol<P>> Request<ResponseResult, ? extends Request> buildRequest(A protocol) {
        HttpMethod method = protocol.getHttpMethod();
        if (method == HttpMethod.POST) {
            return buildPostRequest(protocol);
        }


        String url = protocol.createApiURL();
        Request deliver;
        if (method == HttpMethod.GET) {
            deliver = OkGo.get(url);
        } else if (method == HttpMethod.PUT) {
            deliver = OkGo.put(url);
        } else if (method == HttpMethod.DELETE) {
            deliver = OkGo.delete(url);
        } else if (method == HttpMethod.HEAD) {
            deliver = OkGo.head(url);
        } else if (method == HttpMethod.PATCH) {
            deliver = OkGo.patch(url);
        } else if (method == HttpMethod.OPTIONS) {
            deliver = OkGo.options(url);
        } else if (method == HttpMethod.TRACE) {
            deliver = OkGo.trace(url);
        } else {
            // Any method not matched above, including a null one, falls back to GET.
            deliver = OkGo.get(url);
        }
        deliver.headers(protocol.createHeaders());
        // A null map from createUrlParams (the WebApiProtocol default) adds no query parameters.
        // Each key may carry several values.
        if (protocol.getParamsMethod() == ParamsMethod.URLPARAMS) {
            Map<String, List<String>> uriParams = protocol.createUrlParams();
            if (uriParams != null) {
                for (Map.Entry<String, List<String>> entry : uriParams.entrySet()) {
                    deliver.addUrlParams(entry.getKey(), entry.getValue());
                }
            }
        } else {
            deliver.params(protocol.createParams());
        }
        // Sets the converter on every built request, so the adapted stream below emits
        // ResponseResult bodies.
        deliver.converter(new ERPApiConvert());
        return deliver;
    }

    private <P extends IParamsProtocol, A extends WebApiProtocol<P>> Request<ResponseResult, ? extends Request> buildPostRequest(A protocol) {
        PostRequest<ResponseResult> deliver = OkGo.post(protocol.createApiURL());
        deliver.headers(protocol.createHeaders());


        // Order of checks matters: BODY wins, then URLPARAMS, and anything else, PARAMS included,
        // goes through createParams.
        ParamsMethod paramMethod = protocol.getParamsMethod();
        if (paramMethod == ParamsMethod.BODY) {
            // For WebApiJsonProtocol this is the JSON text of the signed map; for WebApiProtocol
            // it is the key=value&… text from createRequestBody.
            deliver.upRequestBody(protocol.createRequestBody());
        } else if (paramMethod == ParamsMethod.URLPARAMS) {
            Map<String, List<String>> uriParams = protocol.createUrlParams();
            if (uriParams != null) {
                for (Map.Entry<String, List<String>> entry : uriParams.entrySet()) {
                    deliver.addUrlParams(entry.getKey(), entry.getValue());
                }
            }
        } else {
            deliver.params(protocol.createParams());
        }
        deliver.converter(new ERPApiConvert());
        return deliver;
    }

    /**
     * Callers can pass a prebuilt request; requestId is only a key for the base manager's
     * disposable bookkeeping, so reusing an id hands the same key to addDisposable again.
     */
    public void request(final int requestId, Request<ResponseResult, ? extends Request> request, @NonNull final WebApiDelegate delegate) {
        request.adapt(new ObservableResponse<ResponseResult>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Runs when the subscription is made, so the delegate sees running(true)
                        // before any result.
                        delegate.running(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseResult>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Stores the disposable so the base manager can dispose this call by
                        // requestId.
                        addDisposable(requestId, disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<ResponseResult> responseResultEntity) {
                        // Non-successful responses are not raised as errors; their exception is
                        // wrapped in a ResponseResult and passed to the same run callback as a
                        // success.
                        if (responseResultEntity.isSuccessful()) {
                            delegate.run(responseResultEntity.body());
                        } else {
                            delegate.run(new ResponseResult(responseResultEntity.getException()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Stream errors also go through run, followed by running(false), so the
                        // delegate sees exactly one terminal running(false) whether the stream
                        // errors or completes.
                        delegate.run(new ResponseResult(e));
                        delegate.running(false);
                    }

                    @Override
                    public void onComplete() {
                        delegate.running(false);
                    }
                });
    }

    /**
     * Builds and sends in one step. The generic bounds only tie the protocol to its parameter
     * type.
     */
    public <P extends IParamsProtocol, A extends WebApiProtocol<P>> void request(final int requestId, A protocol, @NonNull final WebApiDelegate delegate) {
        request(requestId, buildRequest(protocol), delegate);
    }

}
