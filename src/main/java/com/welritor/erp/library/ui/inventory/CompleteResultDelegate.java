/*
 * Receives the reply to the completion request and updates the activity's step display, completion
 * button and result message. Whatever the outcome, step 2 is marked done, step 3 is made active,
 * the button is re-enabled and step 3 is finally marked done. An empty response string counts as
 * success and sets busy, so later clicks on the completion button only show a toast.
 */
package com.welritor.erp.library.ui.inventory;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class CompleteResultDelegate extends Connect.AckDelegate {
    final InventoryCompletedActivity activity;

    CompleteResultDelegate(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message, Message error) {

        if (error == null) {
            ResponseProtocol protocol = (ResponseProtocol) message.protocol;
            String result = (String) protocol.getResponse();
            activity.setStepDone(2);
            activity.setStepActive(3);
            activity.completeButton.setEnabled(true);
            // A non-empty response is treated as error text from the server and is shown after the
            // error prefix.
            if (TextUtils.isEmpty(result)) {
                activity.busy = true;
                activity.setBusy(activity.busy);
                activity.showResult("盘点完成", false);
            } else {
                activity.showResult("盘点完成出错:\t" + result, true);
            }
        } else {
            activity.setStepDone(2);
            activity.setStepActive(3);
            activity.completeButton.setEnabled(true);
            activity.showResult("盘点完成出错:\t" + error.msg, true);
        }
        activity.setStepDone(3);
    }
}
