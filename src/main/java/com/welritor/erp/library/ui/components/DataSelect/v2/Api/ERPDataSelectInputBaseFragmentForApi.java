/*
 * Builds the cloud request for each page of an input-driven data-select list and supplies the API
 * loader that executes it. Page arguments and the input arguments from formatRequestArgs are
 * collected into one map. Each entry is then set on a RequestBuilder together with the handler
 * name and query type.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2.Api;

import android.text.TextUtils;

import com.welritor.erp.library.cloud.CloudRequests;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectInputBaseFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class ERPDataSelectInputBaseFragmentForApi extends DataSelectInputBaseFragment<CloudRequests.RequestBuilder, DataStreamLoaderForApi> {
    @Override
    protected CloudRequests.RequestBuilder onCreateProtocol(int pageIndex) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("PAGE", pageIndex);
        // PAGEFILTER is sent only from page 2 on, with an empty string when no filter is set. For
        // example, page 3 with filter "x" sends PAGE=3 and PAGEFILTER="x".
        if (pageIndex > 1) {
            headers.put("PAGEFILTER", TextUtils.isEmpty(pageFilter) ? "" : pageFilter);
        }
        // Runs after the page keys are set, so INPUTINFO, the extra bundle entries and SELECTFLAG
        // can overwrite them.
        formatRequestArgs(pageIndex, headers);
        CloudRequests.RequestBuilder builder = new CloudRequests.RequestBuilder(getCookieKey());
        builder.setHandlerName(handlerName);
        builder.setQueryType(queryType);
        for (Map.Entry<String, Object> item : headers.entrySet()) {
            builder.putArg(item.getKey(), item.getValue());
        }
        return builder;
    }

    @Override
    protected DataStreamLoaderForApi onCreateSteamLoader() {
        return new DataStreamLoaderForApi(getActivity(), getCookieKey());
    }
}
