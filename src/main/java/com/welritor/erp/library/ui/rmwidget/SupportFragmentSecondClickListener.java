/*
 * Starts the support fragment's wildcard search on click, matching FragmentSecondClickListener for
 * the plain fragment class.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SupportFragmentSecondClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SupportFragmentSecondClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchWithWildcard();
    }
}
