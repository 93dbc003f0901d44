/*
 * Confirm action of the forgot-password dialog. It sets "NeedSendSMS" to "1" in the password
 * page's params bundle, changing that bundle in place, and switches the activity to page 4 with
 * those params.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;
import android.os.Bundle;

class ResendSmsConfirmListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener holder;

    ResendSmsConfirmListener(ForgotPasswordClickListener clickListener) {
        holder = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = holder.holder.params;
        bundle.putString("NeedSendSMS", "1");
        holder.holder.activity.setPage(4, true, bundle, false);
    }
}
