/*
 * Click handler that passes every click straight to the fragment's onSelectOneClick without
 * looking at the view.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class SelectOneClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    SelectOneClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSelectOneClick();
    }
}
