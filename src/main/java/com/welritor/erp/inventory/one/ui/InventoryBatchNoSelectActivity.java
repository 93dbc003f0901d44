/*
 * Shows a list of batch numbers for the current count bill and hands the chosen one back to the
 * caller. onCreate reads the bill parameters and flags from the launching intent, builds the
 * select arguments with the bill, scope, warehouse and device codes, and shows the list.
 * handleSelection then returns the batch number, plus any YPSL and BOOKQUANTITY values, as a
 * RESULT_OK intent.
 */
package com.welritor.erp.inventory.one.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.inventory.one.ui.base.InventorySelectBaseActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;

/**
 * 盘点批号选择
 */
public class InventoryBatchNoSelectActivity extends InventorySelectBaseActivity {
    private InventoryParams billEntity;
    private String materielSwitch;
    private boolean importBatchNo = false;//是否导入批号模式

    /**
     * Finishes the screen and returns true, so the selection is handled here. YPSL and
     * BOOKQUANTITY are copied only when the row has them, so callers must check hasExtra.
     */
    @Override
    protected boolean handleSelection(Bundle selectedData) {
        String value = selectedData.getString("批号");
        Intent intent = new Intent();
        intent.putExtra("BATCH_NO", value);
        if (selectedData.containsKey("YPSL")) {
            String ypsl = selectedData.getString("YPSL");
            intent.putExtra("YPSL", ypsl);
        }
        if (selectedData.containsKey("BOOKQUANTITY")) {
            String bookQuantity = selectedData.getString("BOOKQUANTITY");
            intent.putExtra("BOOKQUANTITY", bookQuantity);
        }
        finishWithResult(Activity.RESULT_OK, intent);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Callers must launch with extras that hold an inventory_bill_entity bundle.
        billEntity = new InventoryParams(extras.getBundle("inventory_bill_entity"));
        if (extras.containsKey("select_materiel_switch")) {
            materielSwitch = extras.getString("select_materiel_switch", "0");
        } else {
            materielSwitch = "0";
        }
        importBatchNo = false;
        // Import mode forces SELECTINPD to "0" and adds SELECTIMPORT=1. For example,
        // ARGUMENT_IMPORT_BATCHNO="1" with a switch of "1" still sends SELECTINPD="0".
        if (extras.containsKey("ARGUMENT_IMPORT_BATCHNO") && TextUtils.equals("1", extras.getString("ARGUMENT_IMPORT_BATCHNO", "0"))) {
            // 导入批号模式下不按盘点范围筛选
            materielSwitch = "0";
            importBatchNo = true;
        }

        final String title = "盘点批号选择";
        handleScanResult(title);

        Bundle dataSelectArguments = new Bundle();
        dataSelectArguments.putString("dataselect_name", title);
        dataSelectArguments.putString("dataselect_handlername", "CloudInventoryFacade");
        dataSelectArguments.putString("dataselect_querytype", "InventoryDataSelectForBatchNo");
        dataSelectArguments.putString("dataselect_inputinfo", extras.getString("select_input", ""));
        dataSelectArguments.putString("dataselect_empty_text", "无批号数据");

        Bundle bundle = new Bundle();

        bundle.putString("PDFW", billEntity.scopeCode);
        bundle.putString("STOCKID", billEntity.stockCode);
        bundle.putString("DJBH", billEntity.billNo);
        bundle.putString("DEVICENUMBER", billEntity.deviceCode);
        bundle.putString("SELECTINPD", materielSwitch);
        if (importBatchNo) {
            bundle.putString("SELECTIMPORT", "1");
        }

        putRequestParams(bundle);
        dataSelectArguments.putBundle("dataselect_other", bundle);
        // The flag passed is true only when the bill does not have import enabled.
        showDataFragment(dataSelectArguments, !billEntity.isImportEnabled());
    }
}
