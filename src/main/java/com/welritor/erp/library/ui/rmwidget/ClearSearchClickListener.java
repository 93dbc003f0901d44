/*
 * Handles a click by calling the fragment's cancel method with a null string, so no value is
 * passed along.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    ClearSearchClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.cancel((String) null);
    }
}
