/*
 * Receives the outcome of the selection dialog for a CardInputDataSelectPreference. A cancel shows
 * the message as a toast. A selection stores guid, code and name on the card, then passes the
 * configured extra columns to the card observer.
 */
package com.welritor.erp.library.ui.card.input;

import android.os.Bundle;

import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.ArrayList;
import java.util.List;

class DataSelectPreferenceDelegate implements DataSelectDelegate {
    final CardInputDataSelectPreference preference;

    DataSelectPreferenceDelegate(CardInputDataSelectPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onCancel(String msg) {
        ToastCell.show(this.preference.getContext(), msg);
    }

    @Override
    public boolean onSelected(List<Bundle> rows) {
        // Only the first row is used, because the dialog is opened in single-select mode. COLUMNS
        // names the keys under which the row's guid, code and name are stored, in that order.
        Bundle result = rows.get(0);
        ArrayList<String> columns = result.getStringArrayList("COLUMNS");
        String guid = result.getString(columns.get(0));
        String code = result.getString(columns.get(1));
        String name = result.getString(columns.get(2));
        this.preference.setSelectedResult(guid, code, name);
        // The observer is called only when both the observer and the extra-column map exist, so
        // cards without SelectOther report no completion here.
        if (!(this.preference.mCardInputObserver == null || this.preference.mOtherColumns == null)) {
            Bundle textValuesBud = new Bundle();
            for (String key : this.preference.mOtherColumns.keySet()) {
                // Each row value under a source key is copied to its mapped target key. A pair
                // mapping CUSTNAME to REMARK copies the row's CUSTNAME into REMARK.
                textValuesBud.putString(this.preference.mOtherColumns.get(key), result.getString(key));
            }
            this.preference.mCardInputObserver.completed(this.preference, textValuesBud);
        }
        // Always returns true after the row is handled.
        return true;
    }
}
