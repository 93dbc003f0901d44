/*
 * Dispatches configuration-load messages to the activity. A what of 1 passes obj's text to
 * onConfigLoaded, while 0 passes null and then stores obj's text as the cookie. Other codes are
 * ignored.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Handler;
import android.os.Message;

class MenuHandler extends Handler {
    final InventoryMenuActivity activity;

    MenuHandler(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.onConfigLoaded(false, message.obj.toString());
                break;
            case 0:
                activity.onConfigLoaded(false, null);
                activity.setCookie(message.obj.toString());
                break;
        }
    }
}
