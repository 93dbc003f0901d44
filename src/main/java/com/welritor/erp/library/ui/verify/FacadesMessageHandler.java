/*
 * Handles what-codes posted to LoginFacadesFragment after a facade lookup, hiding the loading
 * indicator first for every message. Code 0 shows the found facade and restarts the guide, 1
 * clears the display and cancels any pending account request, and 2 shows the error text.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Handler;
import android.os.Message;

class FacadesMessageHandler extends Handler {
    final LoginFacadesFragment fragment;

    FacadesMessageHandler(LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.setLoadingVisible(false);
        // Cases 0 and 2 call toString on msg.obj, so senders must attach a non-null object; any
        // other what value only hides the loading indicator.
        switch (msg.what) {
            case 0:
                //成功
                fragment.showSelectedFacade(msg.obj.toString());
                fragment.restartGuide();
                break;

            case 1:
                //空
                fragment.setLoadingVisible(false);

                fragment.showSelectedFacade("");
                if (fragment.hasAccountRequest()) {
                    fragment.cancelAccountRequest();
                }
                break;

            case 2:
                //错误
                fragment.setLoadingVisible(false);
                fragment.showSelectedFacade(msg.obj.toString());

                break;
        }
    }
}
