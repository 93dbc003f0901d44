/*
 * Finishes a save task from the server reply. The result is 1 when the request succeeded with an
 * empty response and 0 otherwise, and the response or error text is always passed along. A reply
 * of "" gives 1, while a reply of "locked" or a network error gives 0 with that text.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class NodeSaveAckDelegate extends Connect.AckDelegate {
    final BillCommandManager operator;
    final BillCommandManager.CommandTask operation;

    NodeSaveAckDelegate(BillCommandManager operator, BillCommandManager.CommandTask task) {
        this.operator = operator;
        this.operation = task;
    }

    @Override
    public void onResult(Message message, Message errorMessage) {
        int result;
        String returnValue;
        if (errorMessage == null) {
            ResponseProtocol<String> response = (ResponseProtocol<String>) message.protocol;
            returnValue = response.getResponse();

            result = TextUtils.isEmpty(returnValue) ? 1 : 0;
        } else {
            result = 0;
            returnValue = errorMessage.msg;
        }

        operator.completeTaskWithData(operation, result, returnValue);
    }
}
