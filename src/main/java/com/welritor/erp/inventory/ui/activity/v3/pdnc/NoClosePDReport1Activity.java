/*
 * Report screen for query type PDNCReport1 that only displays rows: selections are reported as not
 * handled and scanned barcodes are ignored.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.os.Bundle;

/**
 * 不停业盘点报表1，选择行后不做处理
 */
public class NoClosePDReport1Activity extends NoClosePDReportActivity{

    @Override
    protected Bundle createDataSelectArgs() {
        Bundle dataSelectArgs = new Bundle();
        dataSelectArgs.putString("dataselect_handlername", "CloudInventoryFacade");
        dataSelectArgs.putString("dataselect_querytype", "PDNCReport1");
        // "*" as input info, together with the bill keys from createBillArgs, lets the report
        // query run without typed input.
        dataSelectArgs.putString("dataselect_inputinfo", "*");
        dataSelectArgs.putBoolean("dataselect_need_display_columns", true);
        Bundle other = createBillArgs();
        if (other != null){
            dataSelectArgs.putBundle("dataselect_other", other);
        }
        return dataSelectArgs;
    }

    @Override
    protected boolean handleSelection(Bundle data) {
        // false goes back through ReportSelectDelegate.onSelected to the data-select fragment, and
        // no screen is opened.
        return false;
    }

    @Override
    protected void onScanData(String barcode) {

    }
}
