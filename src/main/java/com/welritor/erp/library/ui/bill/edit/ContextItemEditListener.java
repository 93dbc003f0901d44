/*
 * Turns add and update requests from the group preference into EditFragment.billContentItemEdit
 * calls, where -1 asks for a new row and a real index edits that existing row.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.android.network.core.RCPDataTable;

class ContextItemEditListener implements CardEditGroupPreference.CardContextItemEditListener {
    final EditFragment fragment;

    ContextItemEditListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddContentItem(RCPDataTable table) {
        fragment.billContentItemEdit(table, -1);
    }

    @Override
    public void onUpdateContentItem(RCPDataTable table, int rowIndex) {
        fragment.billContentItemEdit(table, rowIndex);
    }
}
