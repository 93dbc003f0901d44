/*
 * Forwards a choice in the field list to BillCommandForCorrectFragment.onColumnSelected so it can
 * swap in the matching field editor.
 */
package com.welritor.erp.library.ui.bill.common;

import com.welritor.erp.library.ui.card.CardPreference;

class TagChangeListener implements CardPreference.OnPreferenceChangeListener {

    final BillCommandForCorrectFragment fragment;

    TagChangeListener(BillCommandForCorrectFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onPreferenceChange(CardPreference preference, Object newValue) {
        // The selected value is the row index of the column to correct.
        if (newValue != null) {
            // The values come from buildColumnEntries as decimal indexes, so parsing gives the row
            // number, e.g. "2" selects row 2.
            Integer index = Integer.parseInt(newValue.toString());
            fragment.onColumnSelected(index);
        }
        return true;
    }
}
