/*
 * Click handler that asks LoginFacadesFragment to show its facade list whenever the bound view is
 * tapped.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class FacadesRefreshClickListener implements View.OnClickListener {
    final LoginFacadesFragment fragment;

    FacadesRefreshClickListener(final LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showFacadeList();
    }
}
