/*
 * Receives the server-address reply for ServerConnector.requestWithSession and passes the reply
 * string to onServerResponse, or reports an error text prefixed as a target-address failure.
 */
package com.welritor.erp.library.auth;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class ServerAddressCallback implements BaseClient.Callback {
    final ServerConnector owner;

    ServerAddressCallback(ServerConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Message response, Message errorMessage) {
        // A null errorMessage marks success, and only then is the response read.
        if (errorMessage == null) {
            ResponseProtocol protocol = (ResponseProtocol) response.protocol;
            owner.onServerResponse((String) protocol.getResponse());
        } else {
            owner.onError("获取目标服务器地址异常:" + errorMessage.msg);
        }
    }
}
