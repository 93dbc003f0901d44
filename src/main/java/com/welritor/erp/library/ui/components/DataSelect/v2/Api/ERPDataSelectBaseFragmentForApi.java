/*
 * Builds the cloud request for each page of a data-select list and supplies the API loader that
 * executes it. onCreateProtocol gathers page arguments into a map and lets subclasses add theirs
 * through formatRequestArgs. It then copies every entry into a RequestBuilder along with the
 * handler name and query type.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2.Api;

import android.text.TextUtils;

import com.welritor.erp.library.cloud.CloudRequests;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectBaseFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class ERPDataSelectBaseFragmentForApi extends DataSelectBaseFragment<CloudRequests.RequestBuilder, DataStreamLoaderForApi> {
    @Override
    protected CloudRequests.RequestBuilder onCreateProtocol(int pageIndex) {
        HashMap<String, Object> headers = new HashMap<>();
        headers.put("PAGE", pageIndex);
        // Page 1 sends only PAGE. Later pages also send PAGEFILTER, as an empty string when
        // pageFilter is null or empty, so page 2 with no filter sends PAGE=2 and PAGEFILTER="".
        if (pageIndex > 1) {
            headers.put("PAGEFILTER", TextUtils.isEmpty(pageFilter) ? "" : pageFilter);
        }
        // Subclass arguments are added after PAGE and PAGEFILTER, so a subclass using either key
        // replaces its value.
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
