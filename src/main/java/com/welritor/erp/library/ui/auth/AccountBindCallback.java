/*
 * XG push callback that records the outcome of the bind through PushHelper. Success stores code 0
 * with the reply's text, and failure stores the error code with no text.
 */
package com.welritor.erp.library.ui.auth;

import com.tencent.android.tpush.XGIOperateCallback;

import push.PushHelper;

/**
 * Stores the outcome of binding the push registration to the signed-in phone number.
 */
class AccountBindCallback implements XGIOperateCallback {
    final AuthBaseActivity activity;

    AccountBindCallback(AuthBaseActivity authBaseActivity) {
        activity = authBaseActivity;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        // A null reply is stored as null, not as the text "null".
        PushHelper.saveRegistration(activity, 0, data == null ? null : data.toString());
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        PushHelper.saveRegistration(activity, errCode, null);
    }
}
