/*
 * Routes a click on its view to the activity's onBackPressed, so that view behaves like the system
 * back key.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InventoryCompletedActivity activity;

    BackClickListener(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
