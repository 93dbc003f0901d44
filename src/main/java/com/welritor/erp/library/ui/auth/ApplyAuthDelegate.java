/*
 * Handles the reply to a device-authorization request on the settings screen. It hides the
 * progress indicator and stores the server's RESULT as the auth state. Facades are refreshed only
 * when that state is "1", and the rows are redrawn either way; a request error only shows a toast.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.x.XDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class ApplyAuthDelegate extends XDelegate {
    final ERPSettingActivity activity;

    ApplyAuthDelegate(ERPSettingActivity erpSettingActivity) {
        activity = erpSettingActivity;
    }

    @Override
    public void run(JsonNode data, Exception err) {
        activity.needHideProgress();
        if (err == null) {
            activity.authState = data.get("RESULT").asText("0");

            if (TextUtils.equals("1", activity.authState)) {
                activity.refreshFacades();
            }
            activity.updateRows();
        } else {
            ToastCell.show(activity, "申请设备授权异常!");
        }
    }
}
