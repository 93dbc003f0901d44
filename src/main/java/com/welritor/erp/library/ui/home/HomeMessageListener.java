/*
 * Handles the outcome of one page request for HomeMessageFragment. A success turns each row of the
 * returned data table into a message and hands the list back. A failure stores the error text in
 * the loader and shows a toast.
 */
package com.welritor.erp.library.ui.home;

import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.message.MessageHelper;
import com.welritor.erp.library.model.RmMessage;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.ArrayList;
import java.util.List;

class HomeMessageListener extends Listener {

    final HomeMessageFragment fragment;

    HomeMessageListener(HomeMessageFragment fragment) {
        this.fragment = fragment;
    }

    public void handleTable(RCPDataTable dataTable) {
        // The page counts as loaded before the rows are appended, so the next loadMoreData call
        // asks for the following page.
        fragment.loadedPage = fragment.requestedPage;
        // More pages exist only when the table's HASNEXTPAGE property equals "1". A null table
        // counts as having no more pages.
        boolean hasNext = dataTable != null && TextUtils.equals(dataTable.GetExtendedPropertity("HASNEXTPAGE"), "1");
        fragment.loader.retry(hasNext);
        List<RmMessage> retItems = new ArrayList<>();
        // A null table gives an empty list, so appendMessages still runs and stops the refresh
        // indicator.
        int rows = dataTable == null ? 0 : dataTable.RowsCount();
        for (int i = 0; i < rows; i++) {
            RmMessage msg = MessageHelper.toMessage(dataTable, i);
            retItems.add(msg);
        }
        fragment.appendMessages(retItems);
    }

    @Override
    public void onError(NetroidError error) {
        // loadedPage is not advanced here. The stored message becomes available through the
        // fragment's streamError.
        fragment.loader.fail(error.getMessage());
        MessageUtils.showExceptionToast(fragment.getActivity(), error);
    }

    @Override
    public void onSuccess(Object response) {
        // The cast assumes the response is an RCPDataTable; any other type throws a
        // ClassCastException.
        RCPDataTable dataTable = (RCPDataTable) response;
        handleTable(dataTable);
    }

}
