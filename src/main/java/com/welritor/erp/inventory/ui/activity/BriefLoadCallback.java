package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Called when the confirm sound has played (true); only then is the confirmed material returned
 * and the screen closed.
 */
class BriefLoadCallback implements Consumer<Boolean> {
    final InventoryPDConfirmActivity activity;

    BriefLoadCallback(InventoryPDConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean played) {
        // On false the activity stays open and no result is set.
        if (played) {
            activity.returnResult();
        }
    }
}
