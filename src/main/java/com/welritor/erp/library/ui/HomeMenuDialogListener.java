/*
 * Maps the clicked dialog item through the activity's getMenuIndex, runs onMenuItemSelected with
 * the resulting position, and then dismisses the dialog.
 */
package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class HomeMenuDialogListener implements DialogInterface.OnClickListener {

    final BaseHomeActivity activity;

    HomeMenuDialogListener(BaseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int position = activity.getMenuIndex(which);
        activity.onMenuItemSelected(position);
        dialog.dismiss();
    }
}
