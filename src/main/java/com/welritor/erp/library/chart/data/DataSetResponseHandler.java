/*
 * Receives the menu's data set response. On success it passes the node, together with the
 * originating request's id and callback, to loadDataSets. On failure it reports the error to that
 * callback, if there is one.
 */
package com.welritor.erp.library.chart.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;

class DataSetResponseHandler implements ERPDelegate<JsonNode> {
    final MenuCodeRequestAction request;

    DataSetResponseHandler(MenuCodeRequestAction request) {
        this.request = request;
    }

    @Override
    public void run(JsonNode node, Exception e) {
        if (e == null) {
            request.loader.loadDataSets(request.requestId, node, request.callback);
        } else if (request.callback != null) {
            request.callback.onResult(null, e);
        }
    }
}
