/*
 * Delivers URL lookup results to PreferenceForFacadeUrlList on the handler's thread and always
 * ends its loading state first.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Handler;
import android.os.Message;

import com.welritor.erp.library.helper.MessageUtils;

class FacadeUrlHandler extends Handler {

    final PreferenceForFacadeUrlList facadeUrlList;

    FacadeUrlHandler(PreferenceForFacadeUrlList list) {
        facadeUrlList = list;
    }

    @Override
    public void handleMessage(Message msg) {
        facadeUrlList.setLoading(false, null);
        // Code 0 applies the URL in obj; code 2 shows obj as a toast and then clears the URL in
        // the same way as code 1; any other code only ends loading.
        switch (msg.what) {
            case 0:
                facadeUrlList.applyUrl(msg.obj.toString());
                break;
            case 2:
                MessageUtils.showToast(facadeUrlList.getContext(), msg.obj.toString());
                // fall through
            case 1:
                facadeUrlList.applyUrl("");
                break;
        }
    }
}
