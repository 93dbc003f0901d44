/*
 * Receives the range picker's result for the menu fragment. A selection stores the range code and
 * name and shows the name in the search box; a cancel toasts the message it is given.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.rmwidget.DataSelectCallback;

import java.util.List;

class RangeSelectListener implements DataSelectCallback {

    final InventoryMenuFragment fragment;

    RangeSelectListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(String errMsg) {
        MessageUtils.showToast(fragment.getActivity(), errMsg);
    }

    @Override
    public boolean onSelected(List<Bundle> data) {
        // Only the first selected bundle is read, and any further entries are ignored.
        Bundle item = data.get(0);
        fragment.rangeCode = item.getString("范围编号");
        fragment.rangeName = item.getString("范围名称");

        fragment.searchInput.setText(fragment.rangeName);
        // Focus is cleared after the text is set, so the box shows the chosen name without being
        // in edit focus.
        fragment.searchInput.clearFocus();
        return true;
    }
}
