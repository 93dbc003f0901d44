/*
 * Click listener on the search button that submits the typed condition through the fragment's
 * submitInput.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SearchClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        fragment.submitInput();
    }
}
