/*
 * Opens an existing detail row for editing when its card is clicked, passing the group's table and
 * the row index held by that card. The clicked preference is cast to
 * CardInputBillListGroupPreference, so only such cards may use this listener.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.ui.card.CardPreference;

class GroupUpdateClickListener implements CardPreference.OnPreferenceClickListener {
    final CardEditGroupPreference groupPreference;

    GroupUpdateClickListener(CardEditGroupPreference groupPreference) {
        this.groupPreference = groupPreference;
    }

    @Override
    public boolean onPreferenceClick(CardPreference preference) {
        if (groupPreference.mCardContextItemEditListener != null) {
            CardInputBillListGroupPreference inputPreference = (CardInputBillListGroupPreference) preference;
            groupPreference.mCardContextItemEditListener.onUpdateContentItem(groupPreference.mTable, inputPreference.getIndex());
            return true;
        }
        return false;
    }
}
