/*
 * Picks a presenter from the header's plugin key. Only the key MOBILE_SN_INPUT yields a page,
 * built by SerialInputPage.create2.
 */
package com.welritor.erp.library.ui.bill.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.welritor.erp.library.ui.bill.serial.SerialInputPage;

public class BillPresenterFactory {

    public static final BillPresenter createPresenter(Activity context, BillContext delegate, BillSession session, BillHeaderInfo headerCommand) {
        BillPresenter fragment = null;
        // TextUtils.equals treats a null header or a null key as no match, so the result is null
        // for those and for any other key.
        if (TextUtils.equals("MOBILE_SN_INPUT", headerCommand == null ? null : headerCommand.getKey())) {
            fragment = SerialInputPage.create2(context, delegate, session, headerCommand);
        }
        return fragment;
    }

}
