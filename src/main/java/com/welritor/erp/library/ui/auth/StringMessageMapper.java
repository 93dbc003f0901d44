/*
 * Maps a request result pair to a single string for StringOnlyAckDelegate. A transport error
 * yields its message text; otherwise the raw string response is returned, so the receiver cannot
 * tell an error message from a response body by type alone.
 */
package com.welritor.erp.library.ui.auth;

import android.util.Pair;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

import rx.functions.Func1;

class StringMessageMapper implements Func1<Pair<Message, Message>, String> {
    final StringOnlyAckDelegate owner;

    StringMessageMapper(StringOnlyAckDelegate stringResultRxAckDelegate) {
        owner = stringResultRxAckDelegate;
    }

    @Override
    public String call(Pair<Message, Message> pair) {
        Message error = pair.second;
        if (error != null) {
            return error.msg;
        }
        Message message = pair.first;
        ResponseProtocol protocol = (ResponseProtocol) message.protocol;
        return (String) protocol.getResponse();
    }
}
