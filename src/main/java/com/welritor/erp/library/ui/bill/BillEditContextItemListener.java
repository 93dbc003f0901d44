/*
 * Listener given to card edit groups for context-item add and update events. It holds the bill
 * edit activity it was created with.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.bill.edit.CardEditGroupPreference;

class BillEditContextItemListener implements CardEditGroupPreference.CardContextItemEditListener {

    final BillEditActivity activity;

    BillEditContextItemListener(BillEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddContentItem(RCPDataTable table) {
    }

    @Override
    public void onUpdateContentItem(RCPDataTable table, int rowIndex) {
    }
}
