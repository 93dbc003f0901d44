/*
 * Yes/no confirmation dialog for one bill command: the negative button only dismisses, and the
 * positive one forwards the command to the handler. The title is built from the command, so
 * setCommand should be called before the dialog is shown.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;
import android.os.Handler;

import com.welritor.erp.library.helper.DateHelper;
import com.welritor.rcp.utils.StringHelper;

public class ConfirmCommandDialog extends CommandDialog {
    MenuCommandItem command;
    Handler handler;

    protected ConfirmCommandDialog(Context context) {
        super(context);
        setIconAttribute(android.R.attr.alertDialogIcon);
        setButton(BUTTON_NEGATIVE, "放弃", new DismissClickListener(this));
        setButton(BUTTON_POSITIVE, "确定", new ConfirmClickListener(this));
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setCommand(MenuCommandItem command) {
        this.command = command;
        // Only an exact match on 审核 gets the audit title with the current time as yyyy-MM-dd
        // HH:mm:ss; every other command is named in a generic confirmation question.
        if (StringHelper.equals(command.CommandExec, "审核")) {
            String message = String.format("审核确认\n审核日期:%s", DateHelper.formatDate(DateHelper.now(), "yyyy-MM-dd HH:mm:ss"));
            setTitle(message);
        } else {
            setTitle(String.format("是否确认要\t[%s]\t此记录?", command.CommandName));
        }
    }
}
