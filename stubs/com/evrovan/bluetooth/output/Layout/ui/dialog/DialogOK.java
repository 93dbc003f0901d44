/*
 * Stand-in for com.evrovan.bluetooth.output.Layout.ui.dialog.DialogOK (Evrovan GS barcode-scanner
 * SDK, not in the sources): a message with an OK button.
 */
package com.evrovan.bluetooth.output.Layout.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.evrovan.bluetooth.reflect.GetResources;

public class DialogOK extends BaseDialog {
    private final String message;

    public DialogOK(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void SetBulider(AlertDialog.Builder builder) {
        builder.setMessage(message).setPositiveButton(GetResources.GetString(myContext, "gs_ok"), null);
    }
}
