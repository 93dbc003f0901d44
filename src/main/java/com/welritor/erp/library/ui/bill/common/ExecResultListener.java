/*
 * Handles the reply to a correction request, re-enabling the fragment's confirm button on both
 * success and error before reporting the outcome.
 */
package com.welritor.erp.library.ui.bill.common;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class ExecResultListener extends Listener<String> {

    final BillCommandForCorrectFragment fragment;

    ExecResultListener(BillCommandForCorrectFragment fragment) {
        this.fragment = fragment;
    }

    public void onExecResult(String result) {
        fragment.setExecuting(false);
        // An empty reply means success and closes the activity; any other text is shown as the
        // failure reason and the form stays open for another try.
        if (TextUtils.isEmpty(result)) {
            MessageUtils.showToast((Context) fragment.getActivity(), (CharSequence) "批改成功");
            fragment.getActivity().finish();
        } else {
            MessageUtils.showToast(fragment.getActivity(), "批改失败: " + result);
        }
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setExecuting(false);
        MessageUtils.showExceptionToast(fragment.getActivity(), error);
    }

    @Override
    public void onSuccess(String data) {
        onExecResult(data);
    }
}
