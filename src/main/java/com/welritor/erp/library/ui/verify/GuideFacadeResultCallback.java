/*
 * Handles the reply to a facade request for the facade-select panel, hiding its tools first. The
 * returned string is shown as the selection, and a transport error shows its message instead.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class GuideFacadeResultCallback implements BaseClient.Callback {
    final BaseLoginGuideActivity.FacadeSelectPanel page;

    GuideFacadeResultCallback(BaseLoginGuideActivity.FacadeSelectPanel page) {
        this.page = page;
    }

    @Override
    public void onResult(Message result, Message error) {
        page.setToolsVisible(false);
        if (error == null) {
            ResponseProtocol<String> message = (ResponseProtocol<String>) result.protocol;
            String msg = message.getResponse();
            page.setSelectedFacade(msg);
            // Empty or null text means success and reloads the panel; any text is an error and is
            // also toasted.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(page.getContext(), msg, Toast.LENGTH_SHORT).show();
            } else {
                page.reload();
            }
        } else {
            page.setSelectedFacade(error.msg);
        }
    }
}
