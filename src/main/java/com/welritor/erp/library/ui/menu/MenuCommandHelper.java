/*
 * Maps a command's CommandExec text to UI and server behaviour: which dialog to show before
 * running it, and which CloudBaseFacade method submits it.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;

import com.welritor.rcp.utils.StringHelper;

public class MenuCommandHelper {

    /**
     * Returns RejectReasonDialog for 驳回(), null when the 新增()/修改() check matches so the caller
     * shows no dialog, and ConfirmCommandDialog for everything else.
     */
    public static CommandDialog createCommandDialog(Context context, MenuCommandItem commandItem) {
        if (StringHelper.equals(commandItem.CommandExec, "驳回()")) {
            return new RejectReasonDialog(context);
        }

        if (StringHelper.equals(commandItem.CommandExec, "新增()", "修改()")) {
            return null;
        }

        return new ConfirmCommandDialog(context);
    }

    /**
     * Each branch compares ignoring case, so 审核() maps to Command_Audit. Any value not listed,
     * including 批改(), returns null, and submitCommand then sends nothing.
     */
    public static String getActionName(MenuCommandItem commandItem) {
        String exec = commandItem.CommandExec;
        if (StringHelper.equalsIgnoreCase(exec, "新增()")) {
            return "Command_Add";
        }
        if (StringHelper.equalsIgnoreCase(exec, "审核()")) {
            return "Command_Audit";
        }
        if (StringHelper.equalsIgnoreCase(exec, "删除()")) {
            return "Command_Delete";
        }
        if (StringHelper.equalsIgnoreCase(exec, "放弃()")) {
            return "Command_Giveup";
        }
        if (StringHelper.equalsIgnoreCase(exec, "修改()")) {
            return "Command_Modify";
        }
        if (StringHelper.equalsIgnoreCase(exec, "通过()")) {
            return "Command_OverPass";
        }
        if (StringHelper.equalsIgnoreCase(exec, "驳回()")) {
            return "Command_Reject";
        }
        if (StringHelper.equalsIgnoreCase(exec, "反审()")) {
            return "Command_UnAudit";
        }

        return null;
    }
}
