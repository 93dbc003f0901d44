/*
 * Adapts the data-selection component to the shared selection base activity. A cancel shows the
 * error text and finishes as cancelled, and a selection passes only the first chosen bundle to the
 * activity.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.os.Bundle;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.List;

class InventorySelectDataDelegate implements DataSelectDelegate {
    final InventorySelectBaseActivity activity;

    InventorySelectDataDelegate(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String error) {
        ToastCell.show(activity, error);
        activity.finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public boolean onSelected(List<Bundle> bundles) {
        Bundle bundle = bundles.get(0);
        // The return value comes from handleSelectArgs, so the activity decides whether the
        // selection counts as handled.
        return activity.handleSelectArgs(bundle);
    }
}
