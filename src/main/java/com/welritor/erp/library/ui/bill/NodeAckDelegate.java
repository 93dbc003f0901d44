/*
 * Handles the server reply for a node command. An empty response text lets the command proceed, so
 * the task is confirmed and executed. Any response text, or a transport error message, finishes
 * the task with code 0 and that text.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class NodeAckDelegate extends Connect.AckDelegate {
    final BillCommandManager operator;
    final BillCommandManager.CommandTask operation;

    NodeAckDelegate(BillCommandManager operator, BillCommandManager.CommandTask task) {
        this.operator = operator;
        this.operation = task;
    }

    @Override
    public void onResult(Message message, Message errorMessage) {
        if (errorMessage == null) {
            // The reply must carry a string-typed response protocol, since this cast is unchecked.
            ResponseProtocol<String> response = (ResponseProtocol<String>) message.protocol;
            String responseText = response.getResponse();
            if (TextUtils.isEmpty(responseText)) {
                operator.confirmAndExecute(operation);
            } else {
                operator.completeTaskWithData(operation, 0, responseText);
            }
        } else {
            operator.completeTaskWithData(operation, 0, errorMessage.msg);
        }
    }
}
