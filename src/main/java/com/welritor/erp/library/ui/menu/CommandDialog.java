/*
 * Base for dialogs shown before a bill command runs; callers supply the handler that receives the
 * confirmation and the command item it refers to.
 */
package com.welritor.erp.library.ui.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

public abstract class CommandDialog extends AlertDialog {
    protected CommandDialog(Context context) {
        super(context);
    }

    public abstract void setHandler(Handler handler);

    public abstract void setCommand(MenuCommandItem commandItem);
}
