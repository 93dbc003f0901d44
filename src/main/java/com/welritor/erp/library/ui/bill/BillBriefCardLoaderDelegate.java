/*
 * Completion delegate for the brief stream loader that turns one page result into loader state and
 * listener calls. On success the loaded page becomes the current page index, the loader learns
 * whether another page exists, and the listener gets either the first-load or the more-data
 * callback. On error one formatted message goes to both the loader and the listener.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

class BillBriefCardLoaderDelegate implements DataSteamBaseLoader.LoaderDelegate {
    final BillBriefStreamLoader dataStream;

    BillBriefCardLoaderDelegate(BillBriefStreamLoader billBriefStreamLoader) {
        dataStream = billBriefStreamLoader;
    }

    @Override
    public void run(RCPDataTable table, Exception exception) {
        if (exception == null) {
            // pageIndex only advances when a load succeeds, so a failed load leaves it unchanged.
            dataStream.pageIndex = dataStream.loadedPage;
            boolean hasMore = false;
            if (table != null) {
                // More pages exist only when the HASNEXTPAGE property is exactly "1". A null table
                // counts as having no more pages.
                hasMore = TextUtils.equals(table.GetExtendedPropertity("HASNEXTPAGE"), "1");
            }
            dataStream.loader.loadSuccess(hasMore);
            // The listener is optional, and every branch skips it when it is null.
            if (dataStream.streamFirstLoad()) {
                if (dataStream.listener != null) {
                    dataStream.listener.onDataLoaded(table);
                }
            } else {
                if (dataStream.listener != null) {
                    dataStream.listener.onMoreDataLoaded(table);
                }
            }
        } else {
            // The exception text is placed inside the loader's error sentence, and the same string
            // is given to both loadFail and onLoadError.
            String message = String.format("加载数据发生异常！原因：%s", exception.getMessage());
            dataStream.loader.loadFail(message);
            if (dataStream.listener != null) {
                dataStream.listener.onLoadError(message);
            }
        }
    }
}
