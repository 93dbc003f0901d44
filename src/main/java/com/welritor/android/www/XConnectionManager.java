/*
 * Serves as one shared entry point for HTTP work: it configures the OkGo client at startup, then
 * routes each request to one of three request helpers or straight to XOKHttp. Requests are keyed
 * by an int token or an arbitrary tag, and the cancel methods reach the same helpers by those
 * keys. initDefault has to run before sending for its timeouts, cookies and common parameters to
 * take effect.
 */
package com.welritor.android.www;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.http.HttpClientRequest;
import com.welritor.android.http.XHttpClientRequest;
import com.welritor.android.http.webapi.WebApiClientRequest;
import com.welritor.android.http.webapi.WebApiDelegate;
import com.welritor.android.http.webapi.WebApiJsonProtocol;
import com.welritor.android.http.webapi.WebApiProtocol;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.android.www.erp.ERPProtocol;
import com.welritor.android.www.okgo.XOKHttp;
import com.welritor.android.www.x.XAuthCallback;
import com.welritor.android.www.x.XAuthDelegate;
import com.welritor.android.www.x.XCallback;
import com.welritor.android.www.x.XDelegate;
import com.welritor.android.www.x.XProtocol;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class XConnectionManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile XConnectionManager instance;
    private int guidCounter = 1;
    private final HttpClientRequest httpClientRequest = new HttpClientRequest();
    private final XHttpClientRequest xHttpClientRequest = new XHttpClientRequest();
    private final WebApiClientRequest webApiClientRequest = new WebApiClientRequest();

    XConnectionManager() {
    }

    public static XConnectionManager getInstance() {
        // Reads the field once into a local, so after creation the common path costs a single
        // volatile read.
        XConnectionManager localInstance = instance;
        if (localInstance == null) {
            synchronized (XConnectionManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new XConnectionManager();
                }
            }
        }
        return localInstance;
    }

    /**
     * Disposes pending work in both token-based helpers and cancels every OkGo call.
     */
    public void cancelAllRequest() {
        xHttpClientRequest.disposeAll();
        webApiClientRequest.disposeAll();
        XOKHttp.getInstance().cancelAll();
    }

    @Deprecated
    public void cancelXRequest(int requestToken) {
        xHttpClientRequest.dispose(requestToken);
        webApiClientRequest.dispose(requestToken);
        // Also cancels OkGo calls tagged with the token boxed to an Integer.
        cancelRequest(requestToken);
    }

    public void cancelRequest(Object tag) {
        if (tag != null) {
            XOKHttp.getInstance().cancelTag(tag);
        }
    }

    public void cancelRequestsForGuid(int guid) {
        XOKHttp.getInstance().cancelTag(guid);
    }

    /**
     * guid自增方式从1开始编号
     *
     * @return 唯一GUID号
     */
    public int generateClassGuid() {
        // Post-increment returns the current value then advances, so calls yield 1, 2, 3 and so
        // on.
        return guidCounter++;
    }

    /**
     * 初始化,默认非debug模式
     */
    public void initDefault(Application application) {
        initDefault(application, false);
    }

    public void initDefault(Application application, boolean debug) {
        OkGo.getInstance().init(application);
        try {
            OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
            if (debug) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
                loggingInterceptor.setColorLevel(Level.INFO);
                configBuilder.addInterceptor(loggingInterceptor);
            }
            // Read, write and connect timeouts are each 60000 ms, i.e. 60 seconds.
            configBuilder.readTimeout(60000L, TimeUnit.MILLISECONDS);
            configBuilder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
            configBuilder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
            // Cookies are persisted through SPCookieStore, which keeps them in SharedPreferences.
            configBuilder.cookieJar(new CookieJarImpl(new SPCookieStore(application)));

            HttpParams params = new HttpParams();
            String packageName = application.getPackageName();
            // Adds PackName with the app's package name as a common parameter on every OkGo
            // request.
            params.put("PackName", packageName);

            OkGo config = OkGo.getInstance();
            config.init(application);
            config.setOkHttpClient(configBuilder.build());
            config.setCacheMode(CacheMode.NO_CACHE);
            config.setCacheTime(-1L);
            // Caching is off and OkGo retries a failed call up to 3 times.
            config.setRetryCount(3);
            config.addCommonParams(params);
        } catch (Exception e) {
            // A failure while configuring is only printed, leaving the settings applied before it.
            e.printStackTrace();
        }
    }

    public void sendAuthRequest(int requestToken, XProtocol protocol, XAuthDelegate authDelegate) {
        sendXAuthRequest(requestToken, protocol, authDelegate);
    }

    @Deprecated
    public void sendAuthRequest(XProtocol protocol, Object tag, final XAuthDelegate authDelegate) {
        // Wraps the delegate in an XAuthCallback that forwards both results and unAuth, skipping
        // each call when the delegate is null.
        XOKHttp.doXRequest(protocol).tag(tag).execute(new XAuthCallback() {
            @Override
            public void run(JsonNode response, Exception error) {
                if (authDelegate != null) {
                    authDelegate.run(response, error);
                }
            }

            @Override
            public void unAuth() {
                if (authDelegate != null) {
                    authDelegate.unAuth();
                }
            }
        });
    }

    /**
     * 封装的发送GET请求
     *
     * @param requestToken
     * @param path    请求接口
     * @param params  普通参数
     * @param fileParams  文件参数
     * @param callback 请求回调
     */
    public void sendGetRequest(int requestToken, String path, HttpParams params, HttpParams fileParams, XDelegate callback, Object tag) {
        httpClientRequest.request(requestToken, HttpMethod.GET, path, null, params, callback, tag);
    }

    /**
     * 封装的发送POST请求
     *
     * @param requestToken
     * @param path   请求接口
     * @param params  普通参数
     * @param fileParams  文件参数
     * @param callback 请求回调
     */
    public void sendPostRequest(int requestToken, String path, HttpParams params, HttpParams fileParams, XDelegate callback) {
        // The token doubles as the tag, boxed to an Integer.
        sendPostRequest(requestToken, path, params, fileParams, callback, requestToken);
    }

    /**
     * 封装的发送POST请求
     *
     * @param requestToken
     * @param path   请求接口
     * @param params  普通参数
     * @param fileParams  文件参数
     * @param callback 请求回调
     * @param tag 发送标识
     */
    public void sendPostRequest(int requestToken, String path, HttpParams params, HttpParams fileParams, XDelegate callback, Object tag) {
        // Plain and file parameters are merged into one HttpParams so both go in a single POST.
        HttpParams allParams = new HttpParams();
        allParams.put(params);
        allParams.put(fileParams);
        httpClientRequest.request(requestToken, HttpMethod.POST, path, null, allParams, callback, tag);
    }

    public <T> void sendRequest(int requestToken, ERPProtocol protocol, ERPDelegate<T> delegate) {
        // The int token becomes an Integer tag whose hashCode is the value itself, so token 7 is
        // sent onward as request token 7.
        sendRequest(protocol, requestToken, delegate);
    }

    public void sendRequest(int requestToken, XProtocol protocol, XDelegate delegate) {
        sendRequest(protocol, requestToken, delegate);
    }

    public void sendRequest(int requestToken, XProtocol protocol, XCallback callback) {
        sendRequest(protocol, requestToken, callback);
    }

    public <T> void sendRequest(ERPProtocol protocol, Object tag, final ERPDelegate<T> delegate) {
        // tag must not be null, since its hashCode serves as the request token; for non-Integer
        // tags that token is their hash, not a generated guid.
        xHttpClientRequest.sendERPRequest(tag.hashCode(), protocol, delegate, tag);
    }

    public void sendRequest(XProtocol protocol, Object tag, XDelegate delegate) {
        XOKHttp.doXRequest(protocol).tag(tag).execute(new XCallback() {
            @Override
            public void run(JsonNode response, Exception error) {
                if (delegate != null) {
                    delegate.run(response, error);
                }
            }
        });
    }

    public void sendRequest(XProtocol protocol, Object tag, XCallback callback) {
        XOKHttp.doXRequest(protocol).tag(tag).execute(callback);
    }

    public void sendWebApiJsonGetRequest(int requestToken, WebApiJsonProtocol protocol, WebApiDelegate delegate) {
        // Sets GET on the caller's protocol object itself, so it stays set to GET after this call.
        protocol.withHttpMethod(HttpMethod.GET);
        webApiClientRequest.request(requestToken, protocol,delegate);
    }

    public void sendWebApiJsonRequest(int requestToken, WebApiJsonProtocol protocol, WebApiDelegate delegate) {
        webApiClientRequest.request(requestToken, protocol,delegate);
    }

    public void sendWebApiRequest(int requestToken, WebApiProtocol protocol, WebApiDelegate delegate) {
        webApiClientRequest.request(requestToken, protocol,delegate);
    }

    /**
     * 发送带认证回调的X请求
     *
     * @param requestToken
     * @param xProtocol   请求接口
     * @param xAuthDelegate 认证请求回调
     */
    public void sendXAuthRequest(int requestToken, XProtocol xProtocol, XAuthDelegate xAuthDelegate) {
        xHttpClientRequest.sendXRequest(requestToken, xProtocol, xAuthDelegate);
    }

    public int sendXRequest(XProtocol xProtocol, XDelegate xDelegate) {
        // Draws a fresh token and returns it so the caller can cancel this request later with
        // cancelXRequest.
        int requestToken = generateClassGuid();
        sendXRequest(requestToken, xProtocol, xDelegate);
        return requestToken;
    }

    public void sendXRequest(int requestToken, XProtocol xProtocol, XDelegate xDelegate) {
        xHttpClientRequest.sendXRequest(requestToken, xProtocol, xDelegate);
    }

    /**
     * Holds a debug switch; withEnableDebug returns this so calls can be chained.
     */
    public static class Config {
        boolean enableDebug = false;

        public Config withEnableDebug(boolean enableDebug) {
            this.enableDebug = enableDebug;
            return this;
        }

    }
}
