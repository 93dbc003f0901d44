/*
 * RxJava consumer that, on true, returns the activity's materialCode under the RESULT extra with
 * RESULT_OK and finishes the activity; false leaves the screen open and sets no result.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.app.Activity;
import android.content.Intent;

import io.reactivex.functions.Consumer;

class ConfirmResultConsumer implements Consumer<Boolean> {

    final NoClosePDConfirmActivity activity;

    ConfirmResultConsumer(NoClosePDConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) {
        if (aBoolean) {
            Intent data = new Intent();
            data.putExtra("RESULT", activity.materialCode);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
