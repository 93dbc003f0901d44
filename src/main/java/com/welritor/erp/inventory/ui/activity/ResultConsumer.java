/*
 * Rx consumer for InventoryPDConfirmActivity: a true result returns materialCode to the caller
 * under the "RESULT" extra with RESULT_OK and closes the activity, while false leaves it open.
 */
package com.welritor.erp.inventory.ui.activity;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.functions.Consumer;

class ResultConsumer implements Consumer<Boolean> {
    final InventoryPDConfirmActivity activity;

    ResultConsumer(InventoryPDConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean result) {
        if (result) {
            Intent data = new Intent();
            data.putExtra("RESULT", activity.materialCode);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
