/*
 * Sends every BillContext page event on unchanged, with all five arguments, to the activity held
 * by the execute callback.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;

import com.welritor.erp.library.ui.bill.presenter.BillContext;
import com.welritor.erp.library.ui.input.erp.pages.InputField;

/**
 * Page events of a plugin page go to the edit screen.
 */
class BillEditFragmentDelegate extends BillContext {
    /**
     * Used only to reach its activity field when an event arrives.
     */
    final BillEditExecuteCallback callback;

    BillEditFragmentDelegate(BillEditExecuteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageEvent(int eventCommand, boolean needFinish, InputField page, Bundle args, boolean justUI) {
        callback.activity.onPageEvent(eventCommand, needFinish, page, args, justUI);
    }
}
