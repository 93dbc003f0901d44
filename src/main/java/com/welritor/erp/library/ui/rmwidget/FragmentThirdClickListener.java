/*
 * Passes clicks to the fragment's selectOne; the clicked view and its tag are both ignored.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class FragmentThirdClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    FragmentThirdClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectOne();
    }
}
