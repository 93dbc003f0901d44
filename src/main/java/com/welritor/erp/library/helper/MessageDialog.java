/*
 * Shows an alert with a fixed system-information title, the given message, and one confirm button
 * that dismisses it.
 */
package com.welritor.erp.library.helper;

import android.app.AlertDialog;
import android.content.Context;

public class MessageDialog {
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("系统信息").setMessage(message).setPositiveButton("确定", new DismissClickListener()).show();
    }
}
