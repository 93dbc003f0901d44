/*
 * Tracks the state of a paged load: whether a request is in flight, whether the last one failed
 * and why, whether more pages remain, and how many pages have succeeded. Subclasses only send the
 * request. Neither load nor loadMoreResult waits for the reply, so the outcome is reported back
 * through loadSuccess or loadFail. load resets paging and then works as loadMoreResult.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2;

import android.content.Context;

import com.welritor.android.network.core.RCPDataTable;

public abstract class DataSteamBaseLoader<P> {
    private Context context;
    private String error;
    private boolean loading = false;
    /**
     * Starts true so the first page can be requested.
     */
    private boolean moreResult = true;

    private boolean failed = false;
    /**
     * Counts successful pages; load resets it to zero.
     */
    private int loadedPages = 0;

    public DataSteamBaseLoader(Context context) {
        this.context = context;
        this.loading = false;
    }

    /**
     * Clears loading and failure state but keeps moreResult and loadedPages.
     */
    public void cancel() {
        loading = false;
        failed = false;
        error = null;
    }

    protected Context getContext() {
        return context;
    }

    public abstract String getCookieKey();

    public String getError() {
        return error;
    }

    public boolean hasError() {
        return failed;
    }

    protected void hasMoreResult(boolean more) {
        moreResult = more;
    }

    public boolean hasMoreResult() {
        return moreResult;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean load(P protocol, LoaderDelegate delegate) {
        loadedPages = 0;
        moreResult = true;
        // Always returns true, as loadMoreResult does.
        return loadMoreResult(protocol, delegate);
    }

    public void loadFail() {
        loading = false;
        failed = true;
        // After this overload, hasError is true while getError returns null.
        error = null;
    }

    public void loadFail(String errorMsg) {
        loading = false;
        failed = true;
        error = errorMsg;
    }

    public boolean loadMoreResult(P protocol, LoaderDelegate delegate) {
        loading = true;
        failed = false;
        error = null;
        // The flags are set before the request goes out, so a reply that comes back at once
        // through loadSuccess or loadFail is not overwritten afterwards.
        sendLoadRequest(protocol, delegate);
        return true;
    }

    public void loadSuccess(boolean hasMoreKey) {
        loadedPages++;
        loading = false;
        failed = false;
        error = null;
        // Passing false makes hasMoreResult report false until load is called again.
        hasMoreResult(hasMoreKey);
    }

    protected abstract void sendLoadRequest(P protocol, LoaderDelegate delegate);

    public interface LoaderDelegate {

        /**
         * In the API loader the result is either a table with a null error, or a null table with
         * an error.
         */
        public abstract void run(RCPDataTable table, Exception error);
    }
}
