/*
 * Forwards each value change reported by a CardInputItem to the edit-text preference this observer
 * was built with, unchanged.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CardInputEditTextObserver implements CardInputItem.CardInputItemObserver {
    final CardInputEditTextPreference preference;

    CardInputEditTextObserver(CardInputEditTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        preference.changeInputValue(value);
    }
}
