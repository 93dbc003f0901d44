/*
 * Passes the data-select fragment's outcomes to the activity. A cancel shows the error as a toast
 * and closes with RESULT_CANCELED; a selection goes to handleSelected.
 */
package com.welritor.erp.library.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.List;

class DataSelectCallback implements DataSelectDelegate {
    final ERPDataSelectBaseActivity activity;

    DataSelectCallback(ERPDataSelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String error) {
        ToastCell.show(activity, error);
        activity.finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public boolean onSelected(List<Bundle> selectedBundles) {
        // Only the first bundle is read, which matches the single-select mode that initFragment
        // sets, so the list must not be empty.
        Bundle bundle = selectedBundles.get(0);
        boolean result = activity.handleSelected(bundle);
        return result;
    }
}
