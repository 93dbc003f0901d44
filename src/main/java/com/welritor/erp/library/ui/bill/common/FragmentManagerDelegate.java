/*
 * Lets a FilterDataSelectPreference reach the FragmentManager of the BillCommandForCorrectFragment
 * that created it, returning whatever that fragment's getFragmentManager gives at call time.
 */
package com.welritor.erp.library.ui.bill.common;

import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.card.filter.FilterDataSelectPreference;

class FragmentManagerDelegate implements FilterDataSelectPreference.FilterDataSelectDelegate {

    final BillCommandForCorrectFragment fragment;

    FragmentManagerDelegate(BillCommandForCorrectFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public FragmentManager getFragmentManager() {
        return fragment.getFragmentManager();
    }
}
