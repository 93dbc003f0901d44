/*
 * Opens the inventory screen that matches a bill type, and reads table cells with a fallback
 * value. FORM_NOCLOSE and FORM_JJB each start their own home activity with a Bundle that holds the
 * cookie key facade_app, the stored inventory type and mode, and the bill type as the form name.
 * Any other value goes to Navigator.openBillSelect.
 */
package com.welritor.erp.inventory.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.inventory.session.Navigator;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.v3.pdjjb.JJBPDHomeActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDHomeActivity;
import com.welritor.erp.library.cellformat.CellFormatter;

public class FormLauncher {

    /**
     * Returns defaultValue when the column is absent or the cell text is null or empty; a blank
     * cell in an existing column still yields the default.
     */
    public static String getColumnOrDefault(RCPDataTable formData, int index, String columnName, String defaultValue) {
        String value = null;
        if (formData.ContainsColumn(columnName)) {
            value = CellFormatter.getCellStringByName(formData, index, columnName);
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static void openForm(Context context, String typeBill) {
        Intent intent;
        // TextUtils.equals accepts null, so a null typeBill falls through to the bill selection
        // branch.
        if (TextUtils.equals("FORM_NOCLOSE", typeBill)) {
            Bundle args = FormBundles.createArgs("facade_app");
            FormBundles.putFormArgs(args, SettingStore.getInventoryType(context), SettingStore.getInventoryMode(context), typeBill);
            intent = new Intent(context, NoClosePDHomeActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        } else if (TextUtils.equals("FORM_JJB", typeBill)) {
            Bundle args = FormBundles.createArgs("facade_app");
            FormBundles.putFormArgs(args, SettingStore.getInventoryType(context), SettingStore.getInventoryMode(context), typeBill);
            intent = new Intent(context, JJBPDHomeActivity.class);
            intent.putExtras(args);
            context.startActivity(intent);
        } else {
            Navigator.openBillSelect(context, typeBill);
        }

    }
}
