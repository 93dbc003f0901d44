/*
 * On click, calls the support fragment's onCanceled with null, so no result is passed along with
 * the cancellation.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SupportCancelClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SupportCancelClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCanceled(null);
    }
}
