/*
 * Sends a MarkMessageReaded call for one message guid to the CloudBaseFacade service through
 * RequestFacade on "facade_app". A null or empty guid sends nothing, and the reply goes to
 * MarkReadListener, which ignores it.
 */
package com.welritor.erp.library.ui.message;

import android.content.Context;

import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.utils.StringHelper;

public class MessageReadHelper {

    public static void markAsRead(Context context, String guid) {
        if (StringHelper.isNullOrEmpty(guid)) {
            return;
        }
        HttpRequestParams params = new HttpRequestParams("CloudBaseFacade", "MarkMessageReaded",guid);
        RequestFacade.sendRequest(context, "facade_app", params, new MarkReadListener());
    }
}
