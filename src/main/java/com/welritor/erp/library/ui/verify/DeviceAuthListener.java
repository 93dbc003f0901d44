/*
 * Turns the reply to a device authorization-code check into a status for LoginDeviceAuthFragment.
 * A successful reply is read as a String and mapped to 1, 0 or -1. A network error marks the
 * status -1 and offers a retry or exit dialog. Both paths disable the fragment's buttons before
 * the status is updated.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class DeviceAuthListener extends Listener {
    final LoginDeviceAuthFragment fragment;

    DeviceAuthListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a String; any other type throws ClassCastException here.
        handleAuthResult((String) response);
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setButtonsEnabled(false);
        fragment.updateAuthStatus(-1);
        // The fragment may already be detached when the error arrives; without an activity no
        // dialog is shown and only the -1 status remains.
        if (fragment.getActivity() != null) {
            new android.app.AlertDialog.Builder(fragment.getActivity())
                    .setMessage("校验授权码异常:\n" + error.getDesc())
                    .setPositiveButton("重试", new DialogRetryAuthListener(this))
                    .setNegativeButton("退出", new DialogExitListener(this))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * 授权结果
     *
     * @param result 授权校验返回值
     */
    public void handleAuthResult(String result) {
        fragment.setButtonsEnabled(false);
        // Only the exact strings "1" and "0" get their own codes; null, "" or a reply such as "2"
        // all fall to -1.
        int authResult;
        if (TextUtils.equals(result, "1")) {
            authResult = 1;
        } else if (TextUtils.equals(result, "0")) {
            authResult = 0;
            fragment.setButtonsEnabled(false);
        } else {
            authResult = -1;
            fragment.setButtonsEnabled(false);
        }
        fragment.updateAuthStatus(authResult);
        // An unrecognized reply (-1) goes straight on through handleOkClick after the status has
        // been shown.
        if (authResult == -1) {
            fragment.handleOkClick();
        }
    }
}
