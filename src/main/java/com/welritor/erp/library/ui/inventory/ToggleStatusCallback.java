/*
 * Handles the reply to a permission check. It clears checkingRight and hides progress, then parses
 * the response string as a boolean and passes it to handleRightResult. On error it only shows a
 * toast and does not call handleRightResult.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class ToggleStatusCallback implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    ToggleStatusCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message,
                         Message error) {
        activity.checkingRight = false;
        activity.needHideProgress();
        if (error == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) message.protocol;
            // Boolean.valueOf gives true only for "true" in any letter case; null or any other
            // text gives false.
            boolean right = Boolean.valueOf((String) responseProtocol.getResponse());
            activity.handleRightResult(right);
        } else {
            Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
