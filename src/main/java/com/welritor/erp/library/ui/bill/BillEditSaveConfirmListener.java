/*
 * Positive-button handler for the save confirmation raised by BillEditCommandHandler. If the
 * activity's current cookie key is recognized as an ERP API key, the bill is submitted directly;
 * otherwise prepareSaveBill runs.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

import com.welritor.erp.library.cloud.CloudConfigCache;

class BillEditSaveConfirmListener implements DialogInterface.OnClickListener {

    final BillEditCommandHandler handler;

    BillEditSaveConfirmListener(BillEditCommandHandler billEditHandler) {
        handler = billEditHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String cookieKey = handler.activity.currCookieKey;
        boolean isApiKey = CloudConfigCache.isErpApiKey(cookieKey);
        if (isApiKey) {
            handler.activity.submitBill();
        } else {
            handler.activity.prepareSaveBill();
        }
    }
}
