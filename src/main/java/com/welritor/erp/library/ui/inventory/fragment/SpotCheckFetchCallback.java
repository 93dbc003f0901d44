/*
 * Callback for the spot-check type lookup: it hides progress, then stores the returned type in the
 * fragment's materielType or leaves the screen on failure.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class SpotCheckFetchCallback implements BaseClient.Callback {
    final InventorySpotCheckFragment fragment;

    SpotCheckFetchCallback(InventorySpotCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message message) {
        fragment.needHideProgress();
        if (message == null) {
            ResponseProtocol<String> response = (ResponseProtocol<String>) request.protocol;
            fragment.materielType = response.getResponse();
        } else {
            // On failure the type is cleared and the hosting activity is finished after the toast,
            // so the screen cannot go on without a type.
            fragment.materielType = null;
            Toast.makeText(fragment.getActivity(), String.format("异常:%s", message.msg), Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        }
    }
}
