/*
 * Loads pages of RCPDataTable results through ApiDataLoader and tracks paging state for a list.
 * load records the requested page. On success it makes that page current, keeps the server's
 * PAGEFILTER from the first page and reports whether HASNEXTPAGE is "1". The StreamStatus methods
 * forward the loader's loading, error and more-results state.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.ApiDataLoader;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

public class DataSelectLoader implements StreamStatus {
    private final ApiDataLoader loader;
    private final String cookieKey;
    private final boolean needPage;

    /**
     * Set only after a successful response, whereas targetPage changes as soon as a load starts.
     */
    private int currPage = 0;
    private int targetPage = 0;

    private String pageFilter;

    public DataSelectLoader(Context context, String cookieKey) {
        this(context, cookieKey, true);
    }

    public DataSelectLoader(Context context, String cookieKey, boolean needPage) {
        this.cookieKey = cookieKey;
        this.needPage = needPage;
        this.loader = new ApiDataLoader(context, cookieKey);
    }

    public String getCurrCookieKey() {
        return cookieKey;
    }

    public int getCurrPage() {
        return currPage;
    }

    public String getPageFilter() {
        // Never returns null; returns "" until a first page has supplied a filter.
        return TextUtils.isEmpty(pageFilter) ? "" : pageFilter;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public boolean isNeedPage() {
        return needPage;
    }

    @Override
    public boolean isStreamLoading() {
        if (loader != null) {
            return loader.isLoading();
        }
        return false;
    }

    public void load(int pageIndex, FacadeProtocol2 facadeProtocol, final Delegate delegate) {
        // Recorded before the request, so streamFirstLoad already reflects the page being fetched.
        targetPage = pageIndex;

        loader.load(facadeProtocol, new DataSteamBaseLoader.LoaderDelegate() {
            @Override
            public void run(RCPDataTable rcpDataTableResponse, Exception readErr) {

                if (readErr == null) {
                    currPage = targetPage;

                    boolean hasNext = false;
                    // With needPage false, hasNext stays false and pageFilter is never set.
                    if (needPage && rcpDataTableResponse != null) {
                        // Only page 1 or lower replaces the filter; later pages keep the one
                        // already stored.
                        if (currPage <= 1) {
                            pageFilter = rcpDataTableResponse.GetExtendedPropertity("PAGEFILTER");
                        }

                        hasNext = TextUtils.equals(rcpDataTableResponse.GetExtendedPropertity("HASNEXTPAGE"), "1");
                    }
                    // Updates the loader's state before the delegate runs, so the delegate sees
                    // the new stream status.
                    loader.loadSuccess(hasNext);

                    delegate.run(rcpDataTableResponse, null);
                } else {
                    loader.loadFail(readErr.getMessage());
                    // The delegate gets a new exception carrying the message, not the original
                    // one, and currPage keeps its old value.
                    delegate.run(null, new Exception(String.format("加载数据发生异常！原因：%s", readErr.getMessage())));
                }
            }
        });
    }

    public void load(FacadeProtocol2 facadeProtocol, final Delegate delegate) {
        // Starts from page 1, so it also refreshes pageFilter.
        load(1, facadeProtocol, delegate);
    }

    @Override
    public String streamError() {
        if (loader != null) {
            return loader.getError();
        }
        return null;
    }

    @Override
    public boolean streamFirstLoad() {
        // True while page 1 or lower is being requested or is current.
        return targetPage <= 1;
    }

    @Override
    public boolean streamHasError() {
        if (loader != null) {
            return loader.hasError();
        }
        return false;
    }

    @Override
    public boolean streamHasMoreResults() {
        if (loader != null) {
            return loader.hasMoreResult();
        }
        return false;
    }

    public interface Delegate {
        void run(RCPDataTable dataTable, Exception err);
    }
}
