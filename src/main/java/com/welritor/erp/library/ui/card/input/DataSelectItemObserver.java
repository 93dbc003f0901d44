/*
 * Forwards values set on a CardInputItem to a data-select card, which refreshes its summary
 * without writing back.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class DataSelectItemObserver implements CardInputItem.CardInputItemObserver {
    final CardInputDataSelectPreference preference;

    DataSelectItemObserver(CardInputDataSelectPreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        this.preference.changeInputValue(value);
    }
}
