/*
 * Pages bill brief data from the CloudFacade GetBillBriefData call. Callers set the data source
 * and filters, then call reload for page 1 or loadNextPage for the page after pageIndex. Each
 * request carries the template, data source, right model, filters as JSON and the page number, and
 * its result goes to a BillBriefCardLoaderDelegate built around this loader. The StreamStatus
 * methods read loading, error and more-results state from the ProtocolDataLoader.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.cellformat.ProtocolDataLoader;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillBriefStreamLoader implements StreamStatus {

    final ProtocolDataLoader loader;
    BillBriefLoaderListener listener;
    int pageIndex = 0;
    /**
     * Page number of the most recent request; it stays 0 until the first one is sent.
     */
    int loadedPage = 0;
    private final String appName;
    private String billTemplateGuid;
    private String dataSourceCode;
    private String rightModel;
    private List<FilterValue> filters;

    public BillBriefStreamLoader(Context context, String appName, String billTemplateGuid, String rightModel) {
        this.appName = appName;
        this.billTemplateGuid = billTemplateGuid;
        this.rightModel = rightModel;
        // The loader falls back to "facade_app" when appName is null or empty, while requests
        // still pass appName as given.
        loader = new ProtocolDataLoader(context, TextUtils.isEmpty(appName) ? "facade_app" : appName);
    }

    private void loadPage(int page) {
        Map<String, String> para = new HashMap<>();
        para.put("BILLTEMPLATEGUID", billTemplateGuid);
        para.put("BILLDATASOURCECODE", dataSourceCode);
        para.put("RIGHTMODEL", rightModel);
        // With no filters, FILTERS is sent as an empty string rather than the JSON of an empty
        // list.
        List<FilterValue> filters = copyFilters();
        String filter = "";
        if (filters != null && filters.size() > 0) {
            Gson gson = new Gson();
            filter = gson.toJson(filters);
        }
        para.put("FILTERS", filter);
        para.put("PAGE", String.valueOf(page));

        // Recorded before the request is sent, so streamFirstLoad reflects the page in flight
        // rather than the last page received.
        loadedPage = page;

        ERPAPIProtocol request = new ERPAPIProtocol(appName, "CloudFacade", "GetBillBriefData", para);
        loader.load(request, new BillBriefCardLoaderDelegate(this));
    }

    private List<FilterValue> copyFilters() {
        List<FilterValue> filters = new ArrayList<>();
        if (this.filters != null && this.filters.size() > 0) {
            filters.addAll(this.filters);
        }
        return filters;
    }

    public void cancelLoading() {
        if (loader != null && loader.isLoading()) {
            loader.cancel();
        }
    }

    public void setListener(BillBriefLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores values; nothing is fetched until reload or loadNextPage.
     */
    public void updateFilters(String dataSourceCode, List<FilterValue> filters) {
        this.dataSourceCode = dataSourceCode;
        this.filters = filters;
    }

    public void resetFilters(String dataSourceCode, List<FilterValue> filters) {
        this.dataSourceCode = dataSourceCode;
        this.filters = filters;
    }

    /**
     * Cancels any request in flight and starts again at page 1; it always returns true.
     */
    public boolean reload() {
        if (loader.isLoading()) {
            cancelLoading();
        }
        loadPage(1);
        return true;
    }

    /**
     * Returns false without loading while a request runs or the loader reports no more results;
     * e.g. with pageIndex 2 and more results, page 3 is requested and true is returned.
     */
    public boolean loadNextPage() {
        if (loader.isLoading()) {
            return false;
        }
        if (!streamHasMoreResults())
            return false;

        int newPage = pageIndex + 1;
        loadPage(newPage);
        return true;
    }

    @Override
    public boolean isStreamLoading() {
        return loader != null ? loader.isLoading() : false;
    }

    @Override
    public String streamError() {
        return loader != null ? loader.getError() : null;
    }

    @Override
    public boolean streamFirstLoad() {
        // True before any request (0) and for page 1, false for later pages.
        return loadedPage <= 1;
    }

    @Override
    public boolean streamHasError() {
        return loader != null ? loader.hasError() : false;
    }

    @Override
    public boolean streamHasMoreResults() {
        return loader != null ? loader.hasMoreResult() : false;
    }

    /**
     * BillBriefDataCallback implements this: onDataLoaded replaces the fragment's data and
     * onMoreDataLoaded appends to it.
     */
    public static interface BillBriefLoaderListener {

        public void onDataLoaded(RCPDataTable table);

        public void onLoadError(String error);

        public void onMoreDataLoaded(RCPDataTable table);
    }
}
