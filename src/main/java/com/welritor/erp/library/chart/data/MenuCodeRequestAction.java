/*
 * Sends the data set request for a menu code on the main thread after the cache has been cleared.
 * It keeps the loader, request id and callback, which DataSetResponseHandler reads back when the
 * response arrives.
 */
package com.welritor.erp.library.chart.data;

import java.util.HashMap;
import java.util.Map;

import com.welritor.erp.library.cloud.CloudRequests.RequestBuilder;

import rx.functions.Action1;

class MenuCodeRequestAction implements Action1<String> {
    final ChartDataLoader loader;
    final int requestId;
    final ChartDataLoader.ChartLoadCallback callback;

    MenuCodeRequestAction(ChartDataLoader loader, int requestId, ChartDataLoader.ChartLoadCallback callback) {
        this.loader = loader;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void call(String menuCode) {
        Map<String, String> args = new HashMap<String, String>();
        // An empty menu code is sent as it is.
        args.put("MENUCODE", menuCode);
        RequestBuilder builder = new RequestBuilder("YYZSRAPI");
        builder.setHandlerName("NewBI");
        builder.setQueryType("GetDataSet");
        builder.setArgs(args);
        builder.execute(requestId, new DataSetResponseHandler(this));
    }
}
