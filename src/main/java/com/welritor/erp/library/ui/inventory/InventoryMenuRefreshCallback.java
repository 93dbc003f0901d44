/*
 * Receives the device-code lookup for InventoryMenuActivity: it clears the loading flag, then on a
 * null response stores the code read from the request's protocol, and otherwise shows the error
 * text in a toast and sets the code to null.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuRefreshCallback implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    InventoryMenuRefreshCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        // Cleared before either branch, so the flag is reset on success and on failure alike.
        activity.deviceCodeLoading = false;
        if (response == null) {
            ResponseProtocol respProtocol = (ResponseProtocol) request.protocol;
            String deviceCode = (String) respProtocol.getResponse();
            activity.setDeviceCode(deviceCode);
        } else {
            Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
            activity.setDeviceCode(null);
        }
    }
}
