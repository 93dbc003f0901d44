/*
 * Exit confirmation handler that closes the dialog and shuts down the home screen.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.DialogInterface;

class HomeExitDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    HomeExitDialogListener(final HomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        // The current page is told to clean up before needFinishActivity and finish run;
        // currentPage must be a valid index into pages.
        activity.pages[activity.currentPage].onDestroyActivity();
        activity.needFinishActivity();
        activity.finish();
    }
}
