/*
 * Forwards a relation change to the detail group only when col is the literal "替换" and aimField
 * has the form table.column, with the table part equal to the group's key ignoring case. Example:
 * "Detail.price" with key "DETAIL" updates column "PRICE" with the value.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.TextUtils;

import com.welritor.rcp.utils.StringHelper;

class EditRelationOtherListener implements BillEditRelationOtherListener {
    final EditFragment fragment;

    EditRelationOtherListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRelationOtherChanged(String col, String aimField, String value) {
        CardEditGroupPreference groupPreference = fragment.findGroupPreference();
        if (groupPreference != null) {
            if (TextUtils.equals(col, "替换")) {
                String[] aima = aimField.split("\\.");
                if (aima.length == 2 && StringHelper.equalsIgnoreCase(groupPreference.getKey(), aima[0])) {
                    groupPreference.updateRelationValue(aima[1].toUpperCase(), value);
                }
            }
        }
    }
}
