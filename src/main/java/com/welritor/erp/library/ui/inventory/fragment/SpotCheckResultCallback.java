/*
 * Callback for a spot-check submission: it ends the submitting state, then either resets the input
 * and notifies the listener, or marks the error and shows it.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.helper.MessageUtils;

class SpotCheckResultCallback implements BaseClient.Callback {
    final InventorySpotCheckFragment fragment;

    SpotCheckResultCallback(InventorySpotCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message message) {
        // Cleared first, so submit works again whatever the outcome.
        fragment.setSubmitting(false);
        if (message == null) {
            ResponseProtocol<String> responseProtocol = (ResponseProtocol<String>) request.protocol;
            String result = responseProtocol.getResponse();
            // An empty response counts as success. Only this path clears the input, so after an
            // error the user's values stay in place for a retry.
            if (TextUtils.isEmpty(result)) {
                fragment.setMarkColor(false);
                MessageUtils.showToast(fragment.getActivity(), "成功");
                fragment.resetInput();
                fragment.notifyListener();
            } else {
                fragment.setMarkColor(true);
                Toast.makeText(fragment.getActivity(), String.format("异常:%s", result), Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.setMarkColor(true);
            Toast.makeText(fragment.getActivity(), String.format("异常:%s", message.msg), Toast.LENGTH_SHORT).show();
        }
    }
}
