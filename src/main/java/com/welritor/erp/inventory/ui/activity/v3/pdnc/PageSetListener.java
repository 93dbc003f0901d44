/*
 * Sync-config listener that writes the home activity's facadeTerminal into the chosen config's
 * extras, in place, and then switches to the listViewId page with them; the index is unused.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.os.Bundle;

import com.welritor.erp.inventory.ui.activity.v3.base.page.SyncConfigPage;

class PageSetListener implements SyncConfigPage.SyncConfigListener {
    final NoClosePDHomeActivity activity;

    PageSetListener(NoClosePDHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigSelected(int index, Bundle extrad) {
        extrad.putString("facade_terminal", activity.facadeTerminal);
        activity.setPage(activity.listViewId, false, true, null, extrad, false);
    }
}
