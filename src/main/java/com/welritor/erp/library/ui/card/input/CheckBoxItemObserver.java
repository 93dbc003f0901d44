/*
 * Forwards values set on a CardInputItem to the check box card without writing them back to the
 * item.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CheckBoxItemObserver implements CardInputItem.CardInputItemObserver {
    final CardInputCheckBoxPreference preference;

    CheckBoxItemObserver(CardInputCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        this.preference.changeInputValue(value);
    }
}
