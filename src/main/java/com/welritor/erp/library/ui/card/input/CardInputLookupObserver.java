/*
 * Forwards each value change reported by a CardInputItem to the lookup preference this observer
 * was built with, unchanged.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CardInputLookupObserver implements CardInputItem.CardInputItemObserver {
    final CardInputLookupPreference preference;

    CardInputLookupObserver(CardInputLookupPreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        preference.changeInputValue(value);
    }
}
