/*
 * Dialog button handler that opens ErrorApplyActivity with the message in its extras under the key
 * "error", then dismisses the dialog. MessageUtils attaches it as the report button of its alert
 * dialogs.
 */
package com.welritor.erp.library.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.ui.ErrorApplyActivity;

final class ErrorReportListener implements DialogInterface.OnClickListener {
    final Context context;
    final String message;

    ErrorReportListener(Context ctx, String msg) {
        context = ctx;
        message = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, ErrorApplyActivity.class);
        Bundle data = new Bundle();
        data.putString("error", message);
        intent.putExtras(data);
        context.startActivity(intent);
        dialog.dismiss();
    }
}
