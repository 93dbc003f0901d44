/*
 * Maps a request result pair to an error text, where null means success. A transport error in the
 * pair's second message wins. Otherwise the string response is parsed as JSON, and its ERROR
 * field, if present, becomes the result. StringAckDelegate uses this mapper, and its success
 * action receives the value.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.io.IOException;

import rx.functions.Func1;

class ErrorMessageMapper implements Func1<Pair<Message, Message>, String> {
    final StringAckDelegate owner;

    ErrorMessageMapper(StringAckDelegate stringResultRxAckDelegate) {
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
        String response = (String) protocol.getResponse();
        String errorMessage = null;

        // The do-while(false) block gives single-pass break exits. An empty response, a found
        // ERROR field or an IOException from parsing (which sets a fixed parse-error message) each
        // skip straight to the return.
        do {
            if (TextUtils.isEmpty(response)) {
                break;
            }
            try {
                ObjectMapper objectMapper = JacksonMapper.getInstance();
                JsonNode data = objectMapper.readTree(response);
                if (data.size() > 0) {
                    if (data.has("ERROR")) {
                        errorMessage = data.get("ERROR").asText();
                        break;
                    }
                }
            } catch (IOException e) {
                errorMessage = "解析服务器数据异常";
                break;
            }
        } while (false);
        return errorMessage;
    }
}
