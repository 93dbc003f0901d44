/*
 * Passes clicks to the fragment's searchWithWildcard; the support fragment has its own listener
 * that makes the same call.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentSecondClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentSecondClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchWithWildcard();
    }
}
