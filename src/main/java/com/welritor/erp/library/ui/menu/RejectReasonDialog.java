/*
 * Builds a reject-confirmation dialog with a reason text box and two buttons. The caller supplies
 * the command item and a Handler through setCommand and setHandler, and the confirm listener reads
 * both at click time. The negative button only dismisses the dialog.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;

public class RejectReasonDialog extends CommandDialog {
    MenuCommandItem menuItem;
    Handler handler;
    /**
     * Read by RejectClickListener when confirm is pressed, so the text sent is whatever is typed
     * at that moment.
     */
    EditText reasonInput;

    protected RejectReasonDialog(Context context) {
        super(context);
        setIconAttribute(android.R.attr.alertDialogIcon);
        setTitle("驳回确认");
        LayoutInflater inflater = LayoutInflater.from(context);
        View rejectlayout = inflater.inflate(LayoutIds.lib_layout_commandmenu_alert_reject, null);
        reasonInput = (EditText) rejectlayout.findViewById(ViewIds.lib_commandmenu_alert_reject_reason);
        setView(rejectlayout);
        setButton(DialogInterface.BUTTON_NEGATIVE, "放弃", new RejectReasonDismissListener(this));
        // Both listeners hold this dialog, so they see the menuItem and handler set after
        // construction.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定驳回", new RejectClickListener(this));
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setCommand(MenuCommandItem command) {
        this.menuItem = command;
    }
}
