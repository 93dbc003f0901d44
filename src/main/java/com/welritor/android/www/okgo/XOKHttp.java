/*
 * Builds POST requests for X protocols and cancels requests through the single OkGo instance.
 * doXRequest copies the protocol's OkGo parameters into this package's form type and returns an
 * unsent PostRequest; the caller adds a tag if it needs one and then calls execute.
 */
package com.welritor.android.www.okgo;

import com.welritor.android.www.okgo.request.PostRequest;
import com.welritor.android.www.x.XProtocol;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

/**
 * X 请求的入口; 请求与 OkGo 共用一个 OkHttpClient, 按标记取消对两者都有效
 */
public class XOKHttp {
    private static final XOKHttp instance = new XOKHttp();

    public static XOKHttp getInstance() {
        return instance;
    }

    public void cancelAll() {
        OkGo.getInstance().cancelAll();
    }

    public void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * A POST of the protocol's form (UserGuid, QueryType, Params) to its url.
     */
    public static PostRequest doXRequest(XProtocol protocol) {
        com.welritor.android.www.okgo.model.HttpParams form = new com.welritor.android.www.okgo.model.HttpParams();
        HttpParams params = protocol.createParams();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                // The form keeps one value per key, so when a key has several values only the last
                // one survives.
                form.put(entry.getKey(), value);
            }
        }
        return new PostRequest(protocol.getUrl()).params(form);
    }
}
