package com.welritor.erp.library.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.util.ArrayList;

public class ErrorToast {
    public static void showResult(Context context, Object value) {
        String res = value == null ? "" : value.toString();
        String errorMessage;

        // A first item equal to "ERROR" marks an error with its text as the second item; a result
        // with only one item shows the whole result.
        ArrayList<String> items = TableFormatParser.parseBracketItems(res);
        if (items != null && items.size() > 0) {
            String tag = items.get(0);
            // only error results are reported
            if (!tag.equals("ERROR")) {
                return;
            }
            errorMessage = items.size() > 1 ? items.get(1) : res;
        } else {
            // Unbracketed results are all shown; a null value shows as empty text.
            errorMessage = res;
        }
        ToastHelper.showToast(context, errorMessage);
    }

    public static void showInternalError(Context context, String message) {
        // Long toast, centered, with the prefix and a tab before the message.
        Toast toast = Toast.makeText(context, String.format("[内部错误]\t%s", message == null ? "" : message.toString()), Toast.LENGTH_LONG);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showMessage(Context context, String message) {
        // Empty or null messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(context, String.format("%s", message == null ? "" : message.toString()), Toast.LENGTH_LONG);

        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }
}
