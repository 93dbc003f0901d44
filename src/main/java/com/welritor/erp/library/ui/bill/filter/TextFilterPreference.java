/*
 * Free-text filter used for every config type that addPreferences does not map elsewhere. It
 * reports filter type 6 in every case.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;

import com.welritor.erp.library.ui.card.filter.FilterTextPreference;

public class TextFilterPreference extends FilterTextPreference {

    public TextFilterPreference(Context context) {
        super(context);
    }

    @Override
    public int getFilterType() {
        return 6;
    }
}
