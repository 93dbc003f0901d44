/*
 * Network callback for the menu fragment that hands the String response of a successful request to
 * InventoryMenuFragment.handleMenuResult.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuCallback implements BaseClient.Callback {
    final InventoryMenuFragment fragment;

    InventoryMenuCallback(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message response, Message error) {
        if (null == error) {
            // The protocol is cast so the String response body can be read from it.
            ResponseProtocol<String> responseProtocol = (ResponseProtocol) response.protocol;
            InventoryMenuFragment.handleMenuResult(fragment, responseProtocol.getResponse());
        } else {
            // On error the message is toasted and handleMenuResult still runs with null, so the
            // fragment gets a result on both paths.
            Toast.makeText(fragment.getActivity(), error.msg, Toast.LENGTH_SHORT).show();
            InventoryMenuFragment.handleMenuResult(fragment, null);
        }
    }
}
