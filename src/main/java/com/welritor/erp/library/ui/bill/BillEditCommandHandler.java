/*
 * Main-thread handler for command-execution messages on the bill edit screen. Each message carries
 * the command's menu index in arg1, a success code in arg2 and optional text in obj. A what of 0
 * only shows non-empty text. A what of 1 with success code 0 either asks to confirm a save or
 * exits, chosen by the command's text; otherwise it shows non-empty text. Any other what is
 * ignored.
 */
package com.welritor.erp.library.ui.bill;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.ui.cells.ToastCell;

class BillEditCommandHandler extends Handler {
    final BillEditActivity activity;

    BillEditCommandHandler(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String text;
        int commandIndex = msg.arg1;
        int successCode = msg.arg2;
        // A null obj becomes an empty string, so the emptiness checks below decide whether a toast
        // appears.
        text = msg.obj == null ? "" : msg.obj.toString();
        // The command is looked up for every message, but it is only read on the successful what-1
        // path.
        BillCommandManager.MenuCommand command = activity.commandMenu.getMenuItem(commandIndex);
        switch (what) {
            case 0:
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                break;
            case 1:
                // A successful command is matched on its exact text, including the trailing
                // parentheses. Any other text does nothing, and no toast is shown.
                if (successCode == 0) {
                    String commandText = command.text;
                    if (TextUtils.equals("保存()", commandText)) {
                        // Confirming hands off to BillEditSaveConfirmListener, which chooses
                        // between submitting and preparing the save; the cancel button just closes
                        // the dialog.
                        AlertDialog dialog = new AlertDialog.Builder(activity)
                                .setTitle(activity.title)
                                .setMessage("是否确定保存当前内容？")
                                .setPositiveButton("确定", new BillEditSaveConfirmListener(this))
                                .setNegativeButton("取消", null).create();
                        dialog.show();
                    } else if (TextUtils.equals("退出()", commandText)) {
                        activity.onBackPressed();
                    }
                    return;
                }
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                break;
            default:
                return;
        }
        ToastCell.show(activity, text);
    }
}
