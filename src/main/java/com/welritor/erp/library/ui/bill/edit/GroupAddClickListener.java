/*
 * Handles a click on the group's add card by asking its context item edit listener to add a row to
 * the group's table; the click counts as handled only when that listener is set.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.ui.card.CardPreference;

class GroupAddClickListener implements CardPreference.OnPreferenceClickListener {
    final CardEditGroupPreference groupPreference;

    GroupAddClickListener(CardEditGroupPreference groupPreference) {
        this.groupPreference = groupPreference;
    }

    @Override
    public boolean onPreferenceClick(CardPreference holder) {
        if (groupPreference.mCardContextItemEditListener != null) {
            groupPreference.mCardContextItemEditListener.onAddContentItem(groupPreference.mTable);
            return true;
        }
        return false;
    }
}
