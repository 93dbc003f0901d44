/*
 * Handles a string reply for the menu activity. It clears the processing flag and hides progress
 * in both outcomes. On success the text is turned into a boolean for performSelected; on error the
 * message is toasted.
 */
package com.welritor.erp.inventory.ui.activity;

import android.widget.Toast;

import com.welritor.android.www.erp.ERPDelegate;

class InventoryMenuRightDelegate implements ERPDelegate<String> {

    final InventoryMenuActivity activity;

    InventoryMenuRightDelegate(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String result, Exception e) {
        activity.processing = false;
        activity.needHideProgress();
        if (e == null) {
            // Boolean.valueOf gives true only for "true" in any letter case, so null or any other
            // text reaches performSelected as false.
            boolean b = Boolean.valueOf(result);
            activity.performSelected(b);
        } else {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
