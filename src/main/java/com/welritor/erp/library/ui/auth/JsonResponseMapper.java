/*
 * Extracts the JSON response from a request result pair for JsonRxAckDelegate. A non-null second
 * message is thrown as an RxException with its text, which routes the stream to the error action.
 * Otherwise the first message's ResponseProtocol response is cast to JsonNode and returned.
 */
package com.welritor.erp.library.ui.auth;

import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.rx.RxException;

import rx.functions.Func1;

class JsonResponseMapper implements Func1<Pair<Message, Message>, JsonNode> {
    final JsonRxAckDelegate owner;

    JsonResponseMapper(JsonRxAckDelegate jsonRxAckDelegate) {
        owner = jsonRxAckDelegate;
    }

    @Override
    public JsonNode call(Pair<Message, Message> pair) {
        Message error = pair.second;
        if (error != null) {
            throw new RxException(error.msg);
        }
        Message message = pair.first;
        ResponseProtocol protocol = (ResponseProtocol) message.protocol;
        return (JsonNode) protocol.getResponse();
    }
}
