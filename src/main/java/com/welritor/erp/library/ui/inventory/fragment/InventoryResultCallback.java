/*
 * Handles the reply to an inventory submission and always clears the submitting state first. An
 * empty response string means success: the mark colour is set with false, a success toast is
 * shown, the input is reset and the listener is notified. A non-empty response or a transport
 * error sets the mark colour with true and shows the response text or error message in a short
 * toast.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.helper.MessageUtils;

class InventoryResultCallback implements BaseClient.Callback {
    final InventoryFragment fragment;

    InventoryResultCallback(InventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message message,
                         Message error) {
        this.fragment.setSubmitting(false);
        Toast toast;
        if (error == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) message.protocol;
            if (TextUtils.isEmpty((CharSequence) responseProtocol.getResponse())) {
                this.fragment.setMarkColor(false);
                MessageUtils.showToast(this.fragment.getActivity(), "成功");
                fragment.resetInput();
                fragment.notifyListener();
                // Returning here skips the shared toast.show below, which only the two error paths
                // reach.
                return;
            }
            this.fragment.setMarkColor(true);
            toast = Toast.makeText(this.fragment.getActivity(), String.format("异常:%s", new Object[]{responseProtocol.getResponse()}), Toast.LENGTH_SHORT);
        } else {
            this.fragment.setMarkColor(true);
            toast = Toast.makeText(this.fragment.getActivity(), String.format("异常:%s", new Object[]{error.msg}), Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
