/*
 * Builds one bill command from a row of the server's command table, reading fixed column names and
 * copying the main and pre-execution procedure names onto the item.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.model.CommandMenuObject;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

public class MenuCommandItem extends CommandMenuObject {
    public MenuCommandItem(int index, String name, String tip, String action, int status, boolean isRight) {
        super(index, name, tip, action, status, isRight);

    }

    /**
     * index is both the row that is read and the item's own index; the presenter uses the same
     * number as the item's SparseArray key.
     */
    public static MenuCommandItem parseRow(RCPDataTable table, int index) {
        String commandName = StringHelper.obj2Strchar(table.GetDataCell(index, "COMMANDNAME"));
        String commandTip = StringHelper.obj2Strchar(table.GetDataCell(index, "COMMANDTIP"));
        String commandValue = StringHelper.obj2Strchar(table.GetDataCell(index, "EXECVALUE"));
        // COMMANDSTATUS must hold an integer; a non-numeric value throws NumberFormatException out
        // of parseRow.
        int commandStatus = Integer.parseInt(StringHelper.obj2Strchar(table.GetDataCell(index, "COMMANDSTATUS")));
        boolean isRight = CellFormatter.isTrue(table.GetDataCell(index, "ISRIGHT"));
        MenuCommandItem commandItem = new MenuCommandItem(index, commandName, commandTip, commandValue, commandStatus, isRight);
        commandItem.setCommandProc(StringHelper.obj2Strchar(table.GetDataCell(index, "EXECPROC")));
        commandItem.setCommandProcBeforeExec(StringHelper.obj2Strchar(table.GetDataCell(index, "PREEXECPROC")));
        return commandItem;
    }
}
