/*
 * Lets a request protocol declare how its parameters travel and build each form.
 */
package com.welritor.android.http.webapi;

import com.lzy.okgo.model.HttpParams;

import java.util.List;
import java.util.Map;

public interface IParamsProtocol {

    ParamsMethod getParamsMethod();

    okhttp3.RequestBody createBody();

    HttpParams createParams();

    Map<String, List<String>> createUrlParams();
}
