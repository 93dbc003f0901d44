/*
 * Callback for a server request about the URL list: success with an empty message reloads the
 * list, while a non-empty message or a network error is shown as a toast, and loading ends in
 * every case.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class FacadeUrlListener extends Listener {

    final PreferenceForFacadeUrlList facadeUrlList;

    FacadeUrlListener(PreferenceForFacadeUrlList list) {
        facadeUrlList = list;
    }

    public void handleFacadeUrlResult(String errMsg) {
        facadeUrlList.setLoading(false, null);
        // An empty or null result string means success.
        if (!TextUtils.isEmpty(errMsg)) {
            MessageUtils.showToast(facadeUrlList.getContext(), errMsg);
        } else {
            facadeUrlList.reload();
        }
    }

    @Override
    public void onError(NetroidError error) {
        facadeUrlList.setLoading(false, null);
        MessageUtils.showToast(facadeUrlList.getContext(), error.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        handleFacadeUrlResult((String) result);
    }
}
