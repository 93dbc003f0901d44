/*
 * Unwraps a string response for StringRxAckDelegate. A non-null error message in the pair's second
 * slot is thrown as an RxException carrying its text, which sends the stream to the error action.
 * Otherwise the first message's protocol response is cast to String.
 */
package com.welritor.erp.library.ui.auth;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.rx.RxException;

import rx.functions.Func1;

class StringResponseMapper implements Func1<Pair<Message, Message>, String> {
    final StringRxAckDelegate owner;

    StringResponseMapper(StringRxAckDelegate stringResultRxAckDelegate) {
        owner = stringResultRxAckDelegate;
    }

    @Override
    public String call(Pair<Message, Message> pair) {
        Message error = pair.second;
        if (error != null) {
            throw new RxException(error.msg);
        }
        Message message = pair.first;
        ResponseProtocol protocol = (ResponseProtocol) message.protocol;
        return (String) protocol.getResponse();
    }
}
