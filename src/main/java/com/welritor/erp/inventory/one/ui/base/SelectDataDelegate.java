/*
 * Connects the data-select fragment back to InventorySelectBaseActivity. A cancel shows the server
 * message and ends the activity with code 0. A selection passes only the first bundle to the
 * activity's handleSelection and returns its answer.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.os.Bundle;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.List;

class SelectDataDelegate implements DataSelectDelegate {
    final InventorySelectBaseActivity activity;

    SelectDataDelegate(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String serverMsg) {
        ToastCell.show(activity, serverMsg);
        activity.finishWithResult(0, null);
    }

    @Override
    public boolean onSelected(List<Bundle> data) {
        // Only the first entry is used; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        Bundle bundle = data.get(0);
        return activity.handleSelection(bundle);
    }
}
