/*
 * Lists the goods to count for one handover set from the PDJJBSellMaterialSelect query and opens
 * NoClosePDActivity for the item chosen. A picked row passes its item code with finishAfterBack
 * true, while a typed search passes the key with false. The count page is started for result 101.
 * A RESULT_OK return reruns the search, so the list is refreshed after each count.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb;

import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.activity.v3.base.PDReportDataSelectActivity;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.NoClosePDActivity;

public class JJBPDReportActivity extends PDReportDataSelectActivity {

    private void openNoClosePage(String autoCode, boolean finishAfterBack) {
        Intent intent = new Intent(this, NoClosePDActivity.class);
        Bundle args = new Bundle();
        args.putBundle("inventory_bill_entity", inventoryParams.toBundle());
        args.putString("PD_TITLE", "交接班盘点");
        args.putString("INPUT_FILTER", autoCode);
        // Records whether the count came from a selected row (true) or from a typed search
        // (false).
        args.putBoolean("INPUT_FILTER_TYPE", finishAfterBack);
        args.putString("select_querytype", "GetInventoryMaterielDataSelect");
        args.putString("select_materiel_switch", SettingStore.getInventoryMaterielSelectSwitch(JJBPDReportActivity.this));

        // Carries the custom-other bundle this activity received, such as the PDBILLGUID set by
        // the list report, but only when one is present.
        if (extraBundle != null) {
            args.putBundle("DATA_SELECT_CUSTOM_OTHER", extraBundle);
        }

        intent.putExtras(args);

        // Request code 101 is what onActivityResult matches to refresh the list.
        startActivityForResult(intent, 101);
    }


    @Override
    protected boolean isBundleAccepted(Bundle bundle) {
        // The row's value under the 货号 key becomes the input filter.
        openNoClosePage(bundle.getString("货号"), true);
        return true;
    }

    @Override
    protected void handleScanResult(String resultArray) {

    }

    @Override
    protected void search(String key) {
        openNoClosePage(key, false);
    }

    @Override
    protected boolean isInputEnabled() {
        return false;
    }

    @Override
    protected Bundle enableInputMode() {
        Bundle bundle = new Bundle();
        bundle.putString("dataselect_handlername", "CloudInventoryFacade");
        bundle.putString("dataselect_querytype", "PDJJBSellMaterialSelect");
        bundle.putString("dataselect_inputinfo", "*");
        bundle.putBoolean("dataselect_need_display_columns", true);

        Bundle other = disableInputMode();
        if (other != null) {
            bundle.putBundle("dataselect_other", other);
        }

        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reruns the query with the current keyword so the list reflects the count just saved.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            searchWithKeyword();
        }
    }

}
