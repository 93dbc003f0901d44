/*
 * Keeps a range selector's begin and end date preferences in step with the range the user picks.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.text.TextUtils;

import com.welritor.erp.library.ui.card.CardPreference;
import com.welritor.erp.library.ui.card.CardPreferenceManager;
import com.welritor.erp.library.ui.card.filter.FilterDatePreference;

import java.util.Date;

class DateRangeChangeListener implements CardPreference.OnPreferenceChangeListener {
    final DateRangeFilterPreference preference;

    DateRangeChangeListener(DateRangeFilterPreference preference) {
        this.preference = preference;
    }

    /**
     * Finds the siblings by the selector's key plus "_begin" or "_end", and does nothing if the
     * manager or either sibling is missing. Picking "0" enables both dates and sets them to now.
     * Any other value disables them and sets them to null. Returns true for every value.
     */
    @Override
    public boolean onPreferenceChange(CardPreference c, Object v) {
        CardPreferenceManager preferenceManager = preference.getCardPreferenceManager();
        if (preferenceManager != null) {
            String value = v.toString();
            FilterDatePreference begin = (FilterDatePreference) preference.getCardPreferenceManager().findPreference(c.getKey() + "_begin");
            FilterDatePreference end = (FilterDatePreference) preferenceManager.findPreference(c.getKey() + "_end");
            if (begin != null && end != null) {
                // only the custom range ("0") lets the user edit the begin/end dates
                boolean editable = TextUtils.equals("0", value);
                begin.setEnabled(editable);
                end.setEnabled(editable);
                Date date = TextUtils.equals("0", value) ? new Date(System.currentTimeMillis()) : null;
                begin.setFilterValue(date);
                end.setFilterValue(date);
            }
        }
        return true;
    }
}
