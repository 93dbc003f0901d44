/*
 * Forwards an ERPDelegate reply to Callback2 unchanged; sendDirect uses it because no JSON parsing
 * is wanted there. On error the response is dropped and null is passed in its place.
 */
package com.welritor.erp.library.facade2;

import com.welritor.android.www.erp.ERPDelegate;

class ResultCallbackAdapter implements ERPDelegate {
    final ErpApiClient owner;
    final ErpApiClient.Callback2 callback;

    ResultCallbackAdapter(ErpApiClient owner, ErpApiClient.Callback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void run(Object response, Exception error) {
        if (error == null) {
            callback.run(response, null);
        }
        else {
            callback.run(null, error);
        }
    }
}
