/*
 * Feeds a facade-list reply, a list of string maps, into AppFacadeListFragment: it ends the
 * loading state and sets the empty-data or error message. It then calls fillFacadeList with the
 * list, or with null on error.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.util.LinkedHashMap;
import java.util.List;

class AppFacadeResultCallback implements BaseClient.Callback {

    final AppFacadeListFragment fragment;

    AppFacadeResultCallback(AppFacadeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message result, Message err) {
        fragment.updateViews(false);

        if (err == null) {
            fragment.setMessage("无数据");
            // Unchecked cast: the response payload is taken to be a list of insertion-ordered
            // string maps.
            ResponseProtocol<List<LinkedHashMap<String, String>>> responseProtocol = (ResponseProtocol<List<LinkedHashMap<String, String>>>) result.protocol;
            List<LinkedHashMap<String, String>> data = responseProtocol.getResponse();

            fragment.fillFacadeList(data);

        } else {
            fragment.setMessage(err.msg);
            fragment.fillFacadeList(null);
        }

    }
}
