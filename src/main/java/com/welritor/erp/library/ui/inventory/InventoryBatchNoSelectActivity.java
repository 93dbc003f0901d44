/*
 * Lets the user pick a batch number for the current inventory bill on the base select screen and
 * returns it to the caller. onCreate builds the data-select query from the bill parameters, the
 * materiel switch and the import flag. When a row is chosen, handleSelectArgs copies the batch and
 * any quantity fields into a result intent and finishes.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class InventoryBatchNoSelectActivity extends InventorySelectBaseActivity {

    private String selectMaterielSwitch;
    private InventoryParams billEntity;

    /**
     * True only when the caller passed ARGUMENT_IMPORT_BATCHNO as "1"; it then forces the materiel
     * switch to "0" and adds SELECTIMPORT.
     */
    private boolean importBatchNo = false;

    @Override
    protected boolean handleSelectArgs(Bundle dataSelectArgs) {
        String batchNo = dataSelectArgs.getString("批号");
        Intent data = new Intent();
        data.putExtra("BATCH_NO", batchNo);
        if (dataSelectArgs.containsKey("YPSL")) {
            data.putExtra("YPSL", dataSelectArgs.getString("YPSL"));
        }
        if (dataSelectArgs.containsKey("BOOKQUANTITY")) {
            data.putExtra("BOOKQUANTITY", dataSelectArgs.getString("BOOKQUANTITY"));
        }
        finishWithResult(Activity.RESULT_OK, data);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getIntent().getExtras();
        billEntity = new InventoryParams(args.getBundle("inventory_bill_entity"));
        // Falls back to "0" both when the key is absent and when it maps to null.
        if (args.containsKey("select_materiel_switch")) {
            selectMaterielSwitch = args.getString("select_materiel_switch", "0");
        } else {
            selectMaterielSwitch = "0";
        }
        importBatchNo = false;
        // Import mode overrides the switch: ARGUMENT_IMPORT_BATCHNO "1" with
        // select_materiel_switch "1" sends SELECTINPD "0" plus SELECTIMPORT "1".
        if (args.containsKey("ARGUMENT_IMPORT_BATCHNO")
                && TextUtils.equals("1", args.getString("ARGUMENT_IMPORT_BATCHNO", "0"))) {
            selectMaterielSwitch = "0";
            importBatchNo = true;
        }

        handleScanResult("盘点批号选择");

        Bundle baseArgs = new Bundle();
        baseArgs.putString("dataselect_name", "盘点批号选择");
        baseArgs.putString("dataselect_handlername", "CloudInventoryFacade");
        baseArgs.putString("dataselect_querytype", "InventoryDataSelectForBatchNo");
        baseArgs.putString("dataselect_inputinfo", args.getString("select_input", ""));
        baseArgs.putString("dataselect_empty_text", "无批号数据");
        // 额外参数
        Bundle otherArgs = new Bundle();
        otherArgs.putString("PDFW", billEntity.scopeCode);
        otherArgs.putString("STOCKID", billEntity.stockCode);
        otherArgs.putString("DJBH", billEntity.billNo);
        otherArgs.putString("DEVICENUMBER", billEntity.deviceCode);
        otherArgs.putString("SELECTINPD", selectMaterielSwitch);
        if (importBatchNo) {
            otherArgs.putString("SELECTIMPORT", "1");
        }
        // Extra bill fields from the base class go into the same bundle sent as dataselect_other.
        putBillExtras(otherArgs);
        baseArgs.putBundle("dataselect_other", otherArgs);

        // The flag passed is true exactly when the bill does not allow import.
        setupDataSelect(baseArgs, !billEntity.isImportEnabled());
    }
}
