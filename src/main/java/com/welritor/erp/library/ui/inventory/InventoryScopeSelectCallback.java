/*
 * Ends the scope picker with a result for its caller. A cancel returns RESULT_CANCELED with no
 * data, and a selection returns the first chosen row's scope number and name as UNIT_CODE and
 * UNIT_NAME extras.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.ui.rmwidget.DataSelectCallback;

import java.util.List;

class InventoryScopeSelectCallback implements DataSelectCallback {
    final InventoryScopeSelectActivity activity;

    InventoryScopeSelectCallback(InventoryScopeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String error) {
        activity.finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public boolean onSelected(List<Bundle> bundles) {
        // Only the first bundle is used, so the list must hold at least one entry; any further
        // rows are ignored.
        Bundle bundle = bundles.get(0);
        Intent intent = new Intent();
        intent.putExtra("UNIT_CODE", bundle.getString("范围编号"));
        intent.putExtra("UNIT_NAME", bundle.getString("范围名称"));
        activity.finishWithResult(Activity.RESULT_OK, intent);
        // Always reports the selection as handled once the result is set.
        return true;
    }
}
