/*
 * HTTP listener for the spot-check completion request. It moves the step display from 2 to 3,
 * re-enables submit, reports the result and clears step 3.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class SpotCheckCompleteCallback extends Listener {
    final InventorySpotCheckCompleteFragment fragment;

    SpotCheckCompleteCallback(InventorySpotCheckCompleteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An empty result string counts as success; any other text is shown after a fixed error
     * prefix.
     */
    public void handleResult(String result) {
        fragment.setStepIdle(2);
        InventorySpotCheckCompleteFragment.setStepRunning(fragment, 3);
        fragment.submitButton.setEnabled(true);
        if (TextUtils.isEmpty(result)) {
            // Stored before setSubmitting reads it back.
            fragment.completed = true;
            InventorySpotCheckCompleteFragment.setSubmitting(fragment, fragment.completed);
            fragment.showResult("抽盘完成", false);
        } else {
            fragment.showResult("抽盘完成出错:\t" + result, true);
        }
        // Runs on both paths, so step 3 is cleared once the result text is showing.
        fragment.setStepIdle(3);
    }

    @Override
    public void onError(NetroidError error) {
        // Takes the same step and button changes as handleResult, so a failed request can be
        // submitted again.
        fragment.setStepIdle(2);
        InventorySpotCheckCompleteFragment.setStepRunning(fragment, 3);
        fragment.submitButton.setEnabled(true);
        fragment.showResult("抽盘完成出错:\t" + error.getMessage(), true);
        fragment.setStepIdle(3);
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, so any other response type throws here.
        handleResult((String) response);
    }
}
