/*
 * Callback for the recount quantity update: it stops the fragment's progress, then marks the
 * result as success or error and tells the user.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryAgainResultCallback implements BaseClient.Callback {
    final InventoryAgainFragment fragment;

    InventoryAgainResultCallback(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message message) {
        fragment.showProgress(false);
        if (message == null) {
            ResponseProtocol<String> responseProtocol = (ResponseProtocol<String>) request.protocol;
            String result = responseProtocol.getResponse();
            // An empty response string counts as success: the error mark is cleared, a fixed
            // success toast is shown and the fragment's listener is notified. Any other text is
            // treated as an error and shown.
            if (TextUtils.isEmpty(result)) {
                fragment.setMarkColor(false);
                Toast.makeText(fragment.getActivity(), "成功", Toast.LENGTH_SHORT).show();
                fragment.notifyListener();
            } else {
                fragment.setMarkColor(true);
                Toast.makeText(fragment.getActivity(), result, Toast.LENGTH_SHORT).show();
            }
        } else {
            fragment.setMarkColor(true);
            Toast.makeText(fragment.getActivity(), message.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
