/*
 * Routes the result of the alert-info request back into the owning fragment. Both success and
 * error hide the progress indicator. Success binds the returned table as alert sections, while
 * error clears the sections and shows an exception toast.
 */
package com.welritor.erp.library.ui.extend.hy;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class AlertTableListener extends Listener {

    final DataSelectFragmentForHYSelloutGoods fragment;

    AlertTableListener(DataSelectFragmentForHYSelloutGoods fragment) {
        super();
        this.fragment = fragment;
    }

    public void showAlertTable(RCPDataTable table) {
        this.fragment.showProgress(false);
        this.fragment.bindAlertSections(table);
    }

    @Override
    public void onError(NetroidError error) {
        this.fragment.showProgress(false);
        this.fragment.bindAlertSections(null);
        MessageUtils.showExceptionToast(this.fragment.getActivity(), error);
    }

    @Override
    public void onSuccess(Object response) {
        // Assumes the response is an RCPDataTable; any other type throws ClassCastException here.
        showAlertTable((RCPDataTable) response);
    }
}
