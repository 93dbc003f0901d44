/*
 * Asks the auth service which app server this device and app package should use, and stores the
 * returned facade address under the "facade_app" key. The request is sent asynchronously, and
 * TerminalServerCallback parses the reply and reports to the caller's handler.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.os.Handler;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.JsonParser;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.AppInfo;

import java.util.HashMap;

public class FacadeUrlLoader {

    public static void requestAppServer(Context context, Handler handler) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("DEVICEID", DeviceIdHelper.createDeviceId(context));
        requestMap.put("APPPACKAGE", AppInfo.getAppPackage(context));
        // StringMapTypeToken makes the JSON reply parse into a HashMap<String, String>, the shape
        // TerminalServerCallback casts it to.
        Message queryMessage = AuthManager.buildAuthMessage("GetTerminalAppServer", requestMap, new JsonParser<>(new StringMapTypeToken()));
        FacadeClient.requestFacade(context, queryMessage, new TerminalServerCallback(handler, context), AuthManager.createAuthTokenHandler(context));
    }

    static void saveFacadeUrl(Context context, String url) {
        FacadeSessionManager.getInstance().saveFacade("facade_app", url);
    }
}
