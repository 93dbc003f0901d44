/*
 * Report screen for query type PDNCReport2; choosing a row opens NoClosePDActivity filtered by
 * that row's 货号 value, while scanned barcodes are ignored.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.inventory.settings.SettingStore;

/**
 * 不停业盘点报表2，选择某一行后按其货号进入不停业盘点
 */
public class NoClosePDReport2Activity extends NoClosePDReportActivity{

    @Override
    protected Bundle createDataSelectArgs() {
        Bundle dataSelectArgs = new Bundle();
        dataSelectArgs.putString("dataselect_handlername", "CloudInventoryFacade");
        dataSelectArgs.putString("dataselect_querytype", "PDNCReport2");
        dataSelectArgs.putString("dataselect_inputinfo", "*");
        dataSelectArgs.putBoolean("dataselect_need_display_columns", true);
        Bundle other = createBillArgs();
        if (other != null){
            dataSelectArgs.putBundle("dataselect_other", other);
        }
        return dataSelectArgs;
    }

    /**
     *  选择报表的一项后进入NoClosePDActivity，以选中项的货号作为筛选条件
     */
    @Override
    protected boolean handleSelection(Bundle data) {
        // Rows without a 货号 key are reported as not handled, and nothing opens.
        if (!data.containsKey("货号")){

            return false;
        }
        String key = data.getString("货号");
        Intent i = new Intent(this, NoClosePDActivity.class);
        Bundle args = new Bundle();
        // The bill is serialized again from inventoryBill so the stocktaking screen works on the
        // same bill, and INPUT_FILTER receives the chosen 货号.
        args.putBundle("inventory_bill_entity", inventoryBill.toBundle());
        args.putString("PD_TITLE", "不停业盘点");
        args.putString("INPUT_FILTER", key);
        args.putBoolean("INPUT_FILTER_TYPE", true);
        args.putString("select_querytype", "GetInventoryMaterielDataSelect");
        // The materiel select switch comes from the stored setting, not from this screen's extras.
        args.putString("select_materiel_switch", SettingStore.getInventoryMaterielSelectSwitch(this));
        i.putExtras(args);
        // Started without expecting a result, so this report stays below it on the back stack and
        // the selection counts as handled.
        startActivity(i);
        return true;
    }

    @Override
    protected void onScanData(String barcode) {

    }
}
