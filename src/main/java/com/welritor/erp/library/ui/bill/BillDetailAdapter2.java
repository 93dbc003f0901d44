/*
 * Lets callers pass only a table and a row index; setData forwards both to
 * DataSelectDetailAdapter2.bind with the third argument fixed to false.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.rmwidget.DataSelectDetailAdapter2;

/**
 * 单据一行数据的标题/值列表, 即 DataSelectDetailAdapter2 的单选显示
 */
public class BillDetailAdapter2 extends DataSelectDetailAdapter2 {

    public BillDetailAdapter2(Context context) {
        super(context);
    }

    public void setData(RCPDataTable table, int row) {
        bind(table, row, false);
    }
}
