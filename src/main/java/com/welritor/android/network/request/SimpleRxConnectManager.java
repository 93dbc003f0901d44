/*
 * Static shortcuts for callers that hold only an initiator class or an IConnectClient. request
 * builds an RMRxConnect with the given protocol, parser and delegate, no cache time and a tag
 * derived from the initiator. It then submits it through the RxConnectManager singleton without a
 * token handler and returns the connect id, using a JSONNodeParser when no parser is given. The
 * onConnectClientDestroy overloads cancel through the same singleton, by initiator class or by
 * class name plus connect id.
 */
package com.welritor.android.network.request;

import android.content.Context;

import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.parser.JSONNodeParser;
import com.welritor.android.network.protocol.FacadeProtocol;

public class SimpleRxConnectManager {

    public static void onConnectClientDestroy(IConnectClient client) {
        onConnectClientDestroy(client.getClientInitiator());
    }

    public static void onConnectClientDestroy(IConnectClient client, String connectId) {
        onConnectClientDestroy(client.getClientInitiator().getName(), connectId);
    }

    public static void onConnectClientDestroy(Class<?> cls) {
        RxConnectManager.getInstance().cancelConnect(cls);
    }

    public static void onConnectClientDestroy(String key, String connectId) {
        RxConnectManager.getInstance().cancelConnect(key, connectId);
    }

    public static String request(Context ctx, Class<?> initiator, FacadeProtocol protocol, IParser parser, RxAckDelegate delegate) {
        RMRxConnect connect = new RMRxConnect.Builder(initiator).withProtocol(protocol).withParser(parser).withDelegate(delegate).build();
        return RxConnectManager.getInstance().request(ctx, connect);
    }

    public static String request(Context ctx, Class<?> initiator, FacadeProtocol protocol, RxAckDelegate delegate) {
        return request(ctx, initiator, protocol, new JSONNodeParser(), delegate);
    }

    public static String request(IConnectClient client, FacadeProtocol protocol, IParser parser, RxAckDelegate delegate) {
        return request(client.getClientContext(), client.getClientInitiator(), protocol, parser, delegate);
    }

    /**
     * Like the other client overload but returns nothing, so the connect id is dropped.
     */
    public static void request(IConnectClient client, FacadeProtocol protocol, RxAckDelegate delegate) {
        request(client.getClientContext(), client.getClientInitiator(), protocol, delegate);
    }

    public interface IConnectClient {
        Context getClientContext();

        Class<?> getClientInitiator();
    }

}
