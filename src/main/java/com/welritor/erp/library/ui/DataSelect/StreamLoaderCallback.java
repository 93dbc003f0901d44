/*
 * Handles the result of a page load. On success it records the requested page as loaded and tells
 * the stream loader whether the server reported another page. A first load then stops the refresh
 * indicator and goes to onLoadFinished; later pages go to onLoadMoreFinished.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

class StreamLoaderCallback implements DataSteamBaseLoader.LoaderDelegate {
    final DataSelectBaseFragment fragment;

    StreamLoaderCallback(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run(RCPDataTable resultTable, Exception exception) {
        if (exception == null) {
            fragment.loadedPage = fragment.requestPage;

            boolean hasNext = false;
            if (resultTable != null) {
                String hasNextPage = resultTable.GetExtendedPropertity("HASNEXTPAGE");
                // Only the exact value "1" counts as a next page; a missing property or a null
                // table means none.
                hasNext = TextUtils.equals(hasNextPage, "1");
            }
            fragment.streamLoader.loadSuccess(hasNext);

            if (fragment.streamFirstLoad()) {
                fragment.refreshHelper.stopRefreshing();
                fragment.onLoadFinished(resultTable);
            } else {
                fragment.onLoadMoreFinished(resultTable);
            }
        } else {
            // On failure the loaded page stays the same and only the exception message is passed
            // on; the refresh indicator stops, as on success.
            fragment.streamLoader.loadFail(exception.getMessage());
            fragment.refreshHelper.stopRefreshing();
        }
    }
}
