/*
 * Handles the reply to the inventory-completion request. It moves the step display from step 2 to
 * step 3, re-enables the complete button, shows success or error text, and then clears step 3.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class InventoryCompletedAckDelegate extends Connect.AckDelegate {
    final InventoryCompletedFragment fragment;

    InventoryCompletedAckDelegate(InventoryCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message message) {
        if (message == null) {
            ResponseProtocol<String> protocol = (ResponseProtocol<String>) request.protocol;
            String response = protocol.getResponse();
            fragment.setStepInactive(2);
            fragment.setStepActive(3);
            fragment.completeButton.setEnabled(true);
            // An empty response counts as success. Setting inProgress here makes the submit
            // listener refuse a second completion run.
            if (TextUtils.isEmpty(response)) {
                fragment.inProgress = true;
                fragment.setRunning(fragment.inProgress);
                fragment.showResult("盘点完成", false);
            } else {
                fragment.showResult("盘点完成出错:\t" + response, true);
            }
        } else {
            // A request failure moves the steps the same way as a reply, so the button is usable
            // again for a retry.
            fragment.setStepInactive(2);
            fragment.setStepActive(3);
            fragment.completeButton.setEnabled(true);
            fragment.showResult("盘点完成出错:\t" + message.msg, true);
        }
        // Runs on both paths, so step 3 is shown only briefly and is always cleared once the
        // result is displayed.
        fragment.setStepInactive(3);
    }
}
