/*
 * Receives the config table of correctable fields for BillCommandForCorrectFragment: on success it
 * stores the table on the fragment, builds the correct group from it and enables the confirm
 * button.
 */
package com.welritor.erp.library.ui.bill.common;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class ColumnsLoadListener extends Listener<RCPDataTable> {

    final BillCommandForCorrectFragment fragment;

    ColumnsLoadListener(BillCommandForCorrectFragment fragment) {
        this.fragment = fragment;
    }

    public void onColumnsLoaded(RCPDataTable data) {
        fragment.dataTable = data;
        fragment.addCorrectGroup(fragment.dataTable);
        fragment.setOkButtonEnabled(true);
    }

    @Override
    public void onError(NetroidError error) {
        // A failed config load leaves nothing to correct, so the error is shown and the activity
        // is closed.
        MessageUtils.showExceptionToast(fragment.getActivity(), error);
        fragment.getActivity().finish();
    }

    @Override
    public void onSuccess(RCPDataTable data) {
        onColumnsLoaded(data);
    }
}
