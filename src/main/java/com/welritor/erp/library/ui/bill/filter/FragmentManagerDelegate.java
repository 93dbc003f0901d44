/*
 * Gives data-select preferences the support fragment manager of the activity behind the filter
 * manager's preference manager.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;

class FragmentManagerDelegate implements FilterDataSelectPreference.FilterDataSelectDelegate {
    final BillFilterManager filterManager;

    FragmentManagerDelegate(BillFilterManager billFilterManager) {
        this.filterManager = billFilterManager;
    }

    /**
     * The manager is looked up again on each call rather than cached.
     */
    @Override
    public FragmentManager getFragmentManager() {
        return filterManager.preferenceManager.getActivity().getSupportFragmentManager();
    }
}
