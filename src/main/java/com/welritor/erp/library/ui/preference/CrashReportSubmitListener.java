/*
 * Handles the HTTP result of a crash-report submission. Both the success and error paths first
 * hide the progress indicator, and each failure is reported by toast with the error text appended.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;
import com.welritor.erp.library.helper.MessageUtils;

class CrashReportSubmitListener extends Listener<String> {

    final CrashReportPreference preference;

    CrashReportSubmitListener(CrashReportPreference preference) {
        this.preference = preference;
    }

    public void handleSubmitResult(String response) {
        preference.showProgress(false);
        String result = JsonUtil.fromJson(response,
                new CrashReportStringTypeToken(this));

        // An empty or null parsed result is the success case, so local crash files are deleted and
        // the list is reloaded; any non-empty text is shown as the error message.
        if (TextUtils.isEmpty(result)) {
            CrashReportPreference.clearCrashReports(preference.getActivity());
            preference.refreshList();
        } else {
            MessageUtils.showToast(preference.getActivity(), "提交BUG异常:" + result);
        }
    }

    @Override
    public void onError(NetroidError error) {
        preference.showProgress(false);
        MessageUtils.showToast(preference.getActivity(), "提交BUG异常:" + error.toString());
    }

    @Override
    public void onSuccess(String response) {
        handleSubmitResult(response);

    }
}
