/*
 * Forwards the Bundle picked in the single-choice list dialog, unchanged, to
 * LoginFacadesFragment.readServerArgument.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;

import com.welritor.erp.library.ui.preference.PreferenceSingChoiceListDialogFragment;

class FacadesSelectCallback implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {
    final LoginFacadesFragment fragment;

    FacadesSelectCallback(final LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChoiceSelected(Bundle selectedBundle) {
        // No checks are done here; a null selection is passed on as is.
        fragment.readServerArgument(selectedBundle);
    }
}
