/*
 * Stand-in for com.evrovan.bluetooth.output.Layout.ui.dialog.BaseDialog (Evrovan GS barcode-scanner
 * SDK, not in the sources): an AlertDialog that the subclass fills in SetBulider.
 */
package com.evrovan.bluetooth.output.Layout.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

public abstract class BaseDialog {
    protected Context myContext;

    public BaseDialog(Context context) {
        myContext = context;
    }

    protected abstract void SetBulider(AlertDialog.Builder builder);

    public void Show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(myContext);
        SetBulider(builder);
        builder.show();
    }
}
