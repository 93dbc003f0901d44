/*
 * Netroid listener for the spot-check plan lookup. The response text becomes the fragment's
 * planNo, and the plan picker opens only when that text is non-empty; otherwise a toast is shown
 * instead.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class SpotCheckPlanListener extends Listener<String> {
    final InventoryMenuFragment fragment;

    SpotCheckPlanListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    public void handlePlan(String data) {
        // Progress is dismissed on both the success and the error path, so it never stays up after
        // a reply.
        fragment.dismissProgress();
        // planNo is overwritten even when the response is empty, which clears any earlier plan.
        fragment.planNo = data;

        if (TextUtils.isEmpty(fragment.planNo)) {
            Toast.makeText(fragment.getActivity(), "未查询到盘点方案", Toast.LENGTH_SHORT).show();
        } else {
            fragment.planPicker.show();
        }
    }

    @Override
    public void onError(NetroidError error) {
        // Like the success path, this dismisses the progress.
        fragment.dismissProgress();
        MessageUtils.showExceptionToast(fragment.getActivity(), error);
    }

    @Override
    public void onSuccess(String response) {
        handlePlan(response);
    }
}
