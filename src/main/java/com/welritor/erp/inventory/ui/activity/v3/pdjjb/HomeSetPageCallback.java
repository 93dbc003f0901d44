/*
 * Passes a chosen sync configuration on to the home activity's today-log page, first adding the
 * activity's terminal to the bundle.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb;

import android.os.Bundle;

import com.welritor.erp.inventory.ui.activity.v3.base.page.SyncConfigPage;

class HomeSetPageCallback implements SyncConfigPage.SyncConfigListener {
    final JJBPDHomeActivity activity;

    HomeSetPageCallback(JJBPDHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigSelected(int selectedPageId, Bundle fd) {
        // Writes into the caller's bundle; the value is null if the launching intent had no
        // terminal extra.
        fd.putString("facade_terminal", activity.facadeTerminal);
        activity.setPage(activity.homePageId, false, true, null, fd, false);
    }
}
