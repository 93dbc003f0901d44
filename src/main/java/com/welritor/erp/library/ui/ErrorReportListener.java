/*
 * Handles the result of submitting an error report. A network error, or a non-empty message parsed
 * from the response, shows a failure toast and keeps the activity open. An empty message shows
 * success and finishes ErrorApplyActivity.
 */
package com.welritor.erp.library.ui;

import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

class ErrorReportListener extends Listener {

    final ErrorApplyActivity activity;

    ErrorReportListener(ErrorApplyActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        String msg = JsonUtil.fromJson(response, new ErrorReportTypeToken(this));
        // An empty or null parsed string counts as success.
        if (TextUtils.isEmpty(msg)) {
            MessageUtils.showToast(activity, "提交错误报告成功");
            activity.finish();
        } else {
            MessageUtils.showToast(activity, "提交错误报告异常:" + msg);
        }
    }

    @Override
    public void onError(NetroidError error) {
        MessageUtils.showToast(activity, "提交错误报告异常:" + error.getMessage());
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String) obj);
    }
}
