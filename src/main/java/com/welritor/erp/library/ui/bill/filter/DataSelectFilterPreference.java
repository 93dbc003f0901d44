/*
 * Data-select filter for config type 4 that reports filter type 4. The delegate supplies the
 * fragment manager its picker needs.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.content.Context;

import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;

public class DataSelectFilterPreference extends FilterDataSelectPreference {
    public DataSelectFilterPreference(Context context, FilterDataSelectDelegate delegate) {
        super(context, delegate);
    }

    @Override
    public int getFilterType() {
        return 4;
    }
}
