/*
 * Opens BillFormDetailActivity for one bill, passing the title, template GUID, right model, expand
 * data source code and record GUID as intent extras.
 */
package com.welritor.erp.library.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.ui.phone.BillFormDetailActivity;

public class BillFormLauncher {

    /**
     * Overload for forms without an expanded data source; it passes an empty code rather than
     * null.
     */
    public static void launchBillForm(Context context, String title, String templateGuid,
                                      String rightModel, String guid) {
        launchBillForm(context, title, templateGuid, "", rightModel, guid);
    }

    public static void launchBillForm(Context context, String title, String templateGuid,
                                      String expandDataSourceCode, String rightModel, String guid) {
        Intent myIntent = new Intent(context, BillFormDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("BILLTEMPLATEGUID", templateGuid);
        bundle.putString("RIGHTMODEL", rightModel);
        bundle.putString("brief_expand_datasource_code", expandDataSourceCode);
        bundle.putString("GUID", guid);
        myIntent.putExtras(bundle);
        context.startActivity(myIntent);
    }

}
