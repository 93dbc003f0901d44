/*
 * Netroid listener for saving a spot check from the menu fragment. Both outcomes dismiss the
 * progress dialog and clear the saving flag. On success the response is read as a boolean and
 * passed to setSubmitting; on error an exception toast is shown.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class SaveSpotCheckListener extends Listener<String> {
    final InventoryMenuFragment fragment;

    SaveSpotCheckListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    public void handleSaveResult(String data) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.saving = false;

        // Boolean.valueOf returns true only for the text true in any case, so any other response,
        // including null, gives false.
        boolean b = Boolean.valueOf(data);
        InventoryMenuFragment.setSubmitting(fragment, b);
    }

    @Override
    public void onError(NetroidError error) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.saving = false;

        MessageUtils.showExceptionToast(fragment.getActivity(), error);
    }

    @Override
    public void onSuccess(String response) {
        handleSaveResult(response);
    }
}
