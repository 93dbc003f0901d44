/*
 * Handles the reply to a request whose response string becomes the activity's bill number. It
 * first clears the executing flag and hides progress. It then passes the string to setBillNo, or
 * on error shows a short toast with the message and passes null.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class MenuDataCallback implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    MenuDataCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message,
                         Message error) {
        activity.executing = false;
        activity.needHideProgress();
        if (error == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) message.protocol;
            activity.setBillNo((String) responseProtocol.getResponse());
        } else {
            Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show();
            activity.setBillNo(null);
        }
    }
}
