/*
 * Handles what-codes posted to the facade-select panel, hiding its tools first. Code 0 shows the
 * found facade and opens the login panel, 1 clears the selection and, in demo mode, fetches the
 * top facade for testing, and 2 shows the error text.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Handler;
import android.os.Message;

class GuideMessageHandler extends Handler {
    final BaseLoginGuideActivity.FacadeSelectPanel page;

    GuideMessageHandler(BaseLoginGuideActivity.FacadeSelectPanel page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        page.setToolsVisible(false);
        // Cases 0 and 2 call toString on msg.obj, so senders must attach a non-null object.
        switch (msg.what) {
            case 0:
                //成功
                page.setSelectedFacade(msg.obj.toString());
                page.openLoginPanel();
                break;

            case 1:
                //空
                page.setSelectedFacade("");
                if (page.demoMode) {
                    page.getFacadeListTop1ForTest();
                }
                break;

            case 2:
                //错误
                page.setSelectedFacade(msg.obj.toString());
                break;
        }
    }
}
