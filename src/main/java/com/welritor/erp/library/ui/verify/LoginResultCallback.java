/*
 * Handles a network reply for the loading panel. A response string of "1" loads the facade list.
 * Any other response shows view 2 on the activity, and an error does the same after toasting the
 * error message.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class LoginResultCallback implements BaseClient.Callback {
    final BaseLoginGuideActivity.LoadingPanel guide;

    LoginResultCallback(BaseLoginGuideActivity.LoadingPanel guide) {
        this.guide = guide;
    }

    @Override
    public void onResult(Message data, Message error) {
        if (error == null) {
            // TextUtils.equals accepts null, so a null response counts as failure; the cast
            // requires the protocol to carry a String response.
            boolean success = TextUtils.equals(((ResponseProtocol<String>) data.protocol).getResponse(), "1");
            if (success) {
                guide.loadFacadeList();
            } else {
                guide.activity.showView(2, false, null, true);
            }
        } else {
            Toast.makeText(guide.getContext(), error.msg, Toast.LENGTH_SHORT).show();
            guide.activity.showView(2, false, null, true);
        }
    }
}
