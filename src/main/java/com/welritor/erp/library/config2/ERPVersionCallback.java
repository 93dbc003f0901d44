/*
 * Takes the reply to the facade version request, stores it as an int and posts erpVersionChanged.
 * A non-empty numeric reply such as "12" saves 12, while an error or an empty reply saves -1. A
 * non-numeric reply is only logged and keeps the previously stored version. The notification is
 * posted in every case.
 */
package com.welritor.erp.library.config2;

import android.text.TextUtils;

import com.welritor.android.core.NotificationCenter;
import com.welritor.android.log.FileLog;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.notification.NotificationIds;

class ERPVersionCallback implements ERPDelegate {
    final ERPVersionConfig config;

    ERPVersionCallback(ERPVersionConfig config) {
        this.config = config;
    }

    @Override
    public void run(Object protoStr, Exception e) {
        // The cast requires the reply object to be a String or null.
        onVersionResult((String) protoStr, e);
    }

    public void onVersionResult(String result, Exception e) {
        if (e == null && !TextUtils.isEmpty(result)) {
            try {
                int versionId = Integer.parseInt(result);
                ERPVersionConfig.saveVersion(versionId);
            } catch (NumberFormatException e1) {
                FileLog.e(e1);
            }
        } else {
            ERPVersionConfig.saveVersion(-1);
        }
        NotificationCenter.getInstance().postNotificationName(NotificationIds.erpVersionChanged);
    }
}
