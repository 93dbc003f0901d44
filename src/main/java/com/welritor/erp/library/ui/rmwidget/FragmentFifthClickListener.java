/*
 * Starts the fragment's search on click, the same call the keyboard's Done, Next and Enter
 * handlers make.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentFifthClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentFifthClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.search();
    }
}
