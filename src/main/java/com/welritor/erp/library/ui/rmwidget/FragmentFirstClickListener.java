/*
 * Passes any click to the fragment's onNavigationClick; which view was clicked makes no difference
 * to what it does.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentFirstClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentFirstClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onNavigationClick();
    }
}
