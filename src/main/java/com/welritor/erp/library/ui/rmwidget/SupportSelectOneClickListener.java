/*
 * Forwards clicks to the support fragment's onSelectOneClick; the clicked view itself plays no
 * part in what happens.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SupportSelectOneClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SupportSelectOneClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSelectOneClick();
    }
}
