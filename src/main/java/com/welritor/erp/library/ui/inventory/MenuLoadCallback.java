/*
 * Handles the reply to the device-code request. After hiding progress it passes the response
 * string to setDeviceCode, or on error it shows a short toast with the message and passes null
 * instead. Unlike MenuDataCallback, it leaves the executing flag alone.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class MenuLoadCallback implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    MenuLoadCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message,
                         Message error) {
        activity.needHideProgress();
        if (error == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) message.protocol;
            activity.setDeviceCode((String) responseProtocol.getResponse());
        } else {
            Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show();
            activity.setDeviceCode(null);
        }
    }
}
