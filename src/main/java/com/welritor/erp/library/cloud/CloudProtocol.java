/*
 * Base class for cloud web API requests: each instance sends its arguments with ParamsMethod.BODY
 * and exposes a HeadersProvider for its request headers.
 */
package com.welritor.erp.library.cloud;

import com.welritor.android.http.webapi.ParamsMethod;
import com.welritor.android.http.webapi.WebApiProtocol;

import java.util.Map;

public abstract class CloudProtocol extends WebApiProtocol {

    public CloudProtocol(String serverUrl, String handlerName, String queryType, Map<String, String> args) {
        super(serverUrl, handlerName, queryType, args);
        setParamsMethod(ParamsMethod.BODY);
    }

    /**
     * Supplies the object that builds this request's headers.
     */
    public abstract HeadersProvider getParamsProvider();
}
