/*
 * Maps a tapped list row to its action by comparing the position with row indexes kept on
 * InventoryMenuActivity: the method row opens a two-choice dialog, the plan and scope rows open
 * their selectors, the activate row activates or offers reactivation, and the settings row opens
 * scanner settings.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class InventoryMenuItemClickListener implements AdapterView.OnItemClickListener {
    final InventoryMenuActivity activity;

    InventoryMenuItemClickListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position matching none of the row fields does nothing; if two fields held the same
        // index, only the first matching branch would run.
        if (position == activity.methodRow) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("盘点方式")
                    .setItems(new String[]{"总部盘点", "门店盘点"}, new InventoryModeDialogListener(InventoryMenuItemClickListener.this))
                    .setNegativeButton("取消", null).create();
            dialog.show();
        } else if (position == activity.planRow) {
            activity.openBillNoSelect();
        } else if (position == activity.scopeRow) {
            activity.openScopeSelect();
        } else if (position == activity.activateRow) {
            // When a device code is already present, the reactivate dialog is shown instead of
            // activating directly.
            if (!TextUtils.isEmpty(activity.deviceCode)) {
                activity.showReactivateDialog();
            } else {
                activity.activateDevice();
            }
        } else if (position == activity.settingsRow) {
            activity.openScannerSettings();
        }
    }
}
