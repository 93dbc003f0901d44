/*
 * Supplies header column values to quote lookups. Only requests naming table 0 are answered, by
 * asking the node preference registered under that name for the column; other table names, or a
 * missing node preference, yield null.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.TextUtils;

import com.welritor.erp.library.ui.card.CardPreference;

class EditFragmentQuoteObserver implements INodeQuoteObserver {
    final EditFragment fragment;

    EditFragmentQuoteObserver(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getContextQuoteColumnValue(String tableName, String col) {
        if (TextUtils.equals(tableName, fragment.mData.getTable(0).TableName)) {
            CardPreference preference = fragment.findPreference(tableName);
            if (preference != null && preference instanceof CardEditNodePreference) {
                return ((CardEditNodePreference) preference).findValue(col);
            }
        }
        return null;
    }
}
