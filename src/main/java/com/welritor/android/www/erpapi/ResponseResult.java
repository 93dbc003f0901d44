/*
 * Turns an ERP JSON reply, or a failed call's exception, into a code, message and optional data
 * payload. Data is kept only for a success code; token-overdue keeps its code with no data; every
 * other reply, including a success with no "Data" field, is downgraded to the unknown code.
 */
package com.welritor.android.www.erpapi;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.log.FileLog;

public class ResponseResult {

    public String code;
    public String message;
    public JsonNode data;

    public ResponseResult(JsonNode jsonNode) {
        FileLog.e("erp_result", jsonNode.toString());
        code = jsonNode.get("Code").asText();
        // "Message" wins over "Msg" when both are present.
        if (jsonNode.has("Message")) {
            message = jsonNode.get("Message").asText();
        } else if (jsonNode.has("Msg")) {
            message = jsonNode.get("Msg").asText();
        } else {
            message = null;
        }
        if (jsonNode.has("Data")) {
            if (TextUtils.equals(ResponseStates.SUCCESS, code)) {
                data = jsonNode.get("Data");
                return;
            }
            if (TextUtils.equals(ResponseStates.TOKEN_OVERDUE, code)) {
                data = null;
                return;
            }
        }
        // Reached when "Data" is missing or the code is neither success nor token-overdue, e.g.
        // code "10" becomes "-1".
        data = null;
        code = ResponseStates.UNKNOWN;
    }

    public ResponseResult(Throwable throwable) {
        code = ResponseStates.UNKNOWN;
        message = throwable.getMessage();
        data = null;
    }

    @Override
    public String toString() {
        return String.format("code:%s, message:%s, data:%s", code, message, String.valueOf(data));
    }
}
