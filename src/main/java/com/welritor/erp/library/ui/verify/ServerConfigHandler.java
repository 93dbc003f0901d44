/*
 * Turns server-config load results, delivered as handler messages, into the view the loading
 * panel's activity shows.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ServerConfigHandler extends Handler {
    final BaseLoginGuideActivity.LoadingPanel guide;

    ServerConfigHandler(BaseLoginGuideActivity.LoadingPanel guide) {
        this.guide = guide;
    }

    @Override
    public void handleMessage(Message msg) {
        BaseLoginGuideActivity activity;
        int viewId;
        // Code 0 shows view 4; codes 1 and 2 toast a load error and show view 3.
        switch (msg.what) {
            case 0: {
                activity = guide.activity;
                viewId = 4;
                break;
            }
            case 1:
            case 2: {
                Toast.makeText(guide.getContext(), "加载应用服务地址配置异常", Toast.LENGTH_SHORT).show();
                activity = guide.activity;
                viewId = 3;
                break;
            }
            default:
                // Any other code returns before showView, so the screen is left as it is.
                return;
        }
        activity.showView(viewId, false, null, true);
    }
}
