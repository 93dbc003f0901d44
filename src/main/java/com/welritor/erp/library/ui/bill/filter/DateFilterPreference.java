/*
 * Single-date filter built for config type 0. It reports filter type 0, so its value is tagged as
 * a plain date.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;

import com.welritor.erp.library.ui.card.filter.FilterDatePreference;

public class DateFilterPreference extends FilterDatePreference {

    public DateFilterPreference(Context context) {
        super(context);
    }

    @Override
    public int getFilterType() {
        return 0;
    }
}
