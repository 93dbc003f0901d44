/*
 * Finishes a command task from a map-shaped server reply. On success it passes code 1 with the
 * reply's numeric RETURNVALUE and its RETURNMSG text. A transport error finishes the task with
 * code 0 and the error message instead.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

import java.util.HashMap;

class ReturnValueAckDelegate extends Connect.AckDelegate {
    final BillCommandManager operator;
    final BillCommandManager.CommandTask operation;

    ReturnValueAckDelegate(BillCommandManager operator, BillCommandManager.CommandTask task) {
        this.operator = operator;
        this.operation = task;
    }

    @Override
    public void onResult(Message message, Message errorMessage) {
        if (errorMessage == null) {
            ResponseProtocol<HashMap<String, Object>> response = (ResponseProtocol<HashMap<String, Object>>) message.protocol;
            HashMap<String, Object> results = response.getResponse();
            // Both keys must be present and RETURNVALUE must read as an integer, e.g. "2" gives 2;
            // otherwise these lines throw.
            String returnMsg = results.get("RETURNMSG").toString();
            int returnValue = Integer.parseInt(results.get("RETURNVALUE").toString());
            operator.completeTaskWith(operation, 1, returnValue, returnMsg);
        } else {
            operator.completeTaskWithData(operation, 0, errorMessage.msg);
        }
    }
}
