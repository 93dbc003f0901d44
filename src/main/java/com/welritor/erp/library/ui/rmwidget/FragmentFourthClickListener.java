/*
 * Passes clicks to the fragment's onActionClick; the clicked view plays no part in choosing what
 * happens.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentFourthClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentFourthClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onActionClick();
    }
}
