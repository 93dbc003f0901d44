/*
 * Dialog button handler that closes the dialog on click; MessageUtils uses it for its close
 * button.
 */
package com.welritor.erp.library.helper;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
