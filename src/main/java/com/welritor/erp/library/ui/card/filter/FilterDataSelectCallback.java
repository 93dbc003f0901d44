/*
 * Receives the result of a data-select fragment and hands the first chosen row to its
 * FilterDataSelectPreference as guid, code and name; a cancel that carries a non-empty error
 * message is shown as a toast instead.
 */
package com.welritor.erp.library.ui.card.filter;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.ArrayList;
import java.util.List;

class FilterDataSelectCallback implements DataSelectDelegate {

    final FilterDataSelectPreference preference;

    FilterDataSelectCallback(FilterDataSelectPreference p) {
        this.preference = p;
    }

    @Override
    public void onCancel(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastCell.show(preference.getContext(), error);
        }
    }

    @Override
    public boolean onSelected(List<Bundle> dataSlices) {
        // The list must hold at least one slice; only the first is read.
        Bundle data = dataSlices.get(0);
        // "COLUMNS" holds the row's column keys; its first three entries are used, in order, as
        // the keys for guid, code and name.
        ArrayList<String> columns = data.getStringArrayList("COLUMNS");
        String guid = data.getString(columns.get(0));
        String code = data.getString(columns.get(1));
        String name = data.getString(columns.get(2));
        preference.setFilterValue(guid, code, name);
        return true;
    }

}
