/*
 * Turns the reply to an approval request, a map or an exception, into a UI outcome. Progress is
 * hidden first on every path. Keys are upper-cased so lookups work whatever casing the server
 * uses. A RETURNVALUE of "0" closes the activity with RESULT_OK; any other value keeps it open and
 * shows RETURNMSG.
 */
package com.welritor.erp.library.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.cellformat.TableFormatParser;
import com.welritor.erp.library.ui.cells.ToastCell;

import java.util.HashMap;

class BillApproveResultDelegate implements ERPDelegate<HashMap<String, Object>> {
    final BillApproveActionActivity activity;

    BillApproveResultDelegate(BillApproveActionActivity billApproveActionActivity) {
        activity = billApproveActionActivity;
    }

    public void handleApproveResult(HashMap<String, Object> map, Exception exception) {
        activity.needHideProgress();
        if (exception == null) {
            String errorMsg;
            String resultValue;
            HashMap<String, String> retValue = TableFormatParser.upperKeys(map);
            // Both RETURNVALUE and RETURNMSG must be present in the reply, because toString is
            // called directly on each lookup result.
            resultValue = retValue.get("RETURNVALUE").toString();
            errorMsg = retValue.get("RETURNMSG").toString();
            if (TextUtils.equals("0", resultValue)) {
                // On success the message is optional and only shown when it is non-empty. On
                // failure it is shown even if it is empty.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastCell.show(activity, errorMsg);
                }
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // 操作不成功
                ToastCell.show(activity, errorMsg);
            }
        } else {
            // A failed call brings no map, so only the exception text can be shown.
            ToastCell.show(activity, exception.getMessage());
        }
    }

    @Override
    public void run(HashMap<String, Object> stringObjectHashMap, Exception e) {
        handleApproveResult(stringObjectHashMap, e);
    }
}
