/*
 * Lists the handover count sets from the PDJJBMaterialListSelect query and opens
 * JJBPDReportActivity for the one picked. A set can be picked as a row, which uses its GUID
 * column, or as a typed search key. Both paths go through openReportActivity.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb;

import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.inventory.ui.activity.v3.base.PDReportDataSelectActivity;

public class JJBPDListReportActivity extends PDReportDataSelectActivity {

    /**
     * The current inventory parameters go under inventory_bill_entity, and the code is nested as
     * PDBILLGUID inside DATA_SELECT_CUSTOM_OTHER.
     */
    private void openReportActivity(String DeviceCode) {
        Intent intent = new Intent(this, JJBPDReportActivity.class);
        Bundle args = new Bundle();
        args.putBundle("inventory_bill_entity", inventoryParams.toBundle());
        args.putString("inventory_actionbar_title", "交接班待盘点商品列表");
        Bundle extra=new Bundle();
        extra.putString("PDBILLGUID",DeviceCode);
        args.putBundle("DATA_SELECT_CUSTOM_OTHER", extra);
        intent.putExtras(args);
        startActivity(intent);
    }


    @Override
    protected boolean isBundleAccepted(Bundle bundle) {
        // The selected row's GUID value is used as the code; returning true accepts the row.
        String deviceCode=bundle.getString("GUID");
        openReportActivity(deviceCode);
        return true;
    }

    @Override
    protected void handleScanResult(String resultArray) {

    }

    @Override
    protected void search(String key) {
        openReportActivity(key);
    }

    @Override
    protected boolean isInputEnabled() {
        return false;
    }

    @Override
    protected Bundle enableInputMode() {
        Bundle bundle = new Bundle();
        bundle.putString("dataselect_handlername", "CloudInventoryFacade");
        bundle.putString("dataselect_querytype", "PDJJBMaterialListSelect");
        bundle.putString("dataselect_inputinfo", "*");
        bundle.putBoolean("dataselect_need_display_columns", true);

        // Whatever disableInputMode returns is attached as dataselect_other, but only when it is
        // non-null.
        Bundle other = disableInputMode();
        if (other != null) {
            bundle.putBundle("dataselect_other", other);
        }

        return bundle;
    }
}
