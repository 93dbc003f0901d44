/*
 * Stores the material type string from the reply on the fragment after hiding progress. On error
 * it sets the type to null and finishes the hosting activity. getActivity must be non-null on that
 * path, or the call to finish throws.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryLoadCallback implements BaseClient.Callback {
    final InventoryFragment fragment;

    InventoryLoadCallback(InventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message message,
                         Message error) {

        fragment.needHideProgress();
        if (error == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) message.protocol;
            fragment.materielType = (String) responseProtocol.getResponse();
        } else {
            fragment.materielType = null;
            fragment.getActivity().finish();
        }
    }
}
