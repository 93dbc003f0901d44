/*
 * Forwards each value change reported by a CardInputItem to the date preference this observer was
 * built with, unchanged.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CardInputDateObserver implements CardInputItem.CardInputItemObserver {
    final CardInputDatePreference preference;

    CardInputDateObserver(CardInputDatePreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        preference.changeInputValue(value);
    }
}
