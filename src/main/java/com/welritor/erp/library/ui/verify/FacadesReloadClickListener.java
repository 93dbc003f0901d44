/*
 * Click handler that has LoginFacadesFragment clear its device account whenever the bound view is
 * tapped.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class FacadesReloadClickListener implements View.OnClickListener {
    final LoginFacadesFragment fragment;

    FacadesReloadClickListener(final LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearDeviceAccount();
    }
}
