/*
 * Reload consumer that releases the activity's feedback before submitting again with false.
 */
package com.welritor.erp.inventory.ui.activity;

import io.reactivex.functions.Consumer;

class InventoryConfirmReloadConsumer implements Consumer {
    final InventoryConfirmActivity activity;

    InventoryConfirmReloadConsumer(final InventoryConfirmActivity activity) {
        this.activity = activity;
    }

    public void accept(final Object o) throws Exception {
        activity.feedback.release();
        activity.onSubmit(false);
    }
}
