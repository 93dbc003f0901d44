/*
 * Static entry points that attach a DbAuthHandler for a facade key to a protocol and hand it to
 * the connection manager. send uses "facade_app". sendWithFacade uses a freshly generated class
 * guid as the request code. sendWithGuid sends under a class guid the caller supplies. sendLegacy
 * does the same for older Connect requests through ConnectManager.
 */
package com.welritor.erp.library.protocol;

import android.content.Context;

import com.welritor.android.network.request.Connect;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.android.www.erp.ERPProtocol;
import com.welritor.erp.library.facade.DbAuthHandler;

public class ProtocolSender {

    public static <T> void send(Context context, ERPProtocol erpProtocol, ERPDelegate<T> delegate) {
        sendWithFacade(context, "facade_app", erpProtocol, delegate);
    }

    public static <T> void sendWithRequestCode(Context context, String facadeKey, int requestCode, ERPProtocol erpProtocol, ERPDelegate<T> delegate) {
        // A null protocol throws here even when a delegate is given, unlike sendWithGuid.
        if (erpProtocol == null) {
            throw new NullPointerException("ERPProtocol is null!");
        }
        // The handler is attached before sending, so the connection manager sees the facade key's
        // auth handler on this protocol.
        erpProtocol.withAuthTokenHandler(new DbAuthHandler(context, facadeKey));
        XConnectionManager.getInstance().sendRequest(requestCode, erpProtocol, delegate);
    }

    public static <T> void sendWithFacade(Context context, String facadeKey, ERPProtocol erpProtocol, ERPDelegate<T> delegate) {
        sendWithRequestCode(context, facadeKey, XConnectionManager.getInstance().generateClassGuid(), erpProtocol, delegate);
    }

    public static <T> void sendWithGuid(Context context, String facadeKey, ERPProtocol erpProtocol, Object classGuid, ERPDelegate<T> delegate) {
        if (erpProtocol == null) {
            // With a delegate present, the error goes to it and nothing is thrown. Only a null
            // delegate makes this method throw.
            if (delegate != null) {
                delegate.run(null, new Exception("请求协议不能为空"));
                return;
            }
            throw new NullPointerException("ERPProtocol is null!");
        }
        erpProtocol.withAuthTokenHandler(new DbAuthHandler(context, facadeKey));
        XConnectionManager.getInstance().sendRequest(erpProtocol, classGuid, delegate);
    }

    @Deprecated
    public static void sendLegacy(Context context, String facadeKey, Connect requester) {
        DbAuthHandler authTokenHandler = new DbAuthHandler(context, facadeKey);
        ConnectManager.getInstance().request(context, requester, authTokenHandler);
    }
}
