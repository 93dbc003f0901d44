/*
 * Clears the support fragment's search input on click; unlike FragmentFirstClickListener, it does
 * not call any navigation method.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SupportFragmentFirstClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SupportFragmentFirstClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearSearchInput();
    }
}
