/*
 * Shows short or long toasts and a modal alert dialog. The dialog always has a close button. It
 * adds a report button that passes the message to ErrorReportListener when the session manager
 * holds a token for "facade_terminal".
 */
package com.welritor.erp.library.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.erp.library.facade2.FacadeSessionManager;

public class MessageUtils {
    public static void showToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null exception shows nothing, so callers can pass a caught exception without checking it
     * first.
     */
    public static void showExceptionToast(Context context, Exception ex) {
        if (ex == null) {
            return;
        }
        showToast(context,ex.getMessage());
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showAlertDialog(Context context, String title, String msg) {
        Dialog dialog = buildAlertDialog(context, title, msg);
        dialog.show();
    }

    private static Dialog buildAlertDialog(Context context, String title, String msg) {
        // An empty title or message falls back to a fixed default text. The dialog is not
        // cancelable, so the back key or an outside touch won't close it and only its buttons
        // will.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setIconAttribute(android.R.attr.alertDialogIcon).setTitle(TextUtils.isEmpty(title) ? "警告" : title).setMessage(TextUtils.isEmpty(msg) ? "空错误" : msg).setCancelable(false).setPositiveButton("关闭", new DismissOnClickListener());
        String token = FacadeSessionManager.getInstance().getToken("facade_terminal");
        // reporting is only offered when a terminal token is present
        if ((!TextUtils.isEmpty(token))) {
            builder.setNegativeButton("报告问题", new ErrorReportListener(context, msg));
        }
        return builder.create();
    }

    public static void showLongToast(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


}
