/*
 * Receives the reply to a mark-as-read request and does nothing with either success or error, so
 * callers get no result back.
 */
package com.welritor.erp.library.ui.message;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

final class MarkReadListener extends Listener {

    @Override
    public void onError(NetroidError error) {
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((String) response);
    }

    public void handleResult(String response) {
    }


}
