/*
 * Passes the Bundle chosen in the single-choice list dialog straight to the facade-select panel's
 * loadFacadeFromBundle, which GuideFacadeListCallback also uses for an automatically picked first
 * entry.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;

import com.welritor.erp.library.ui.preference.PreferenceSingChoiceListDialogFragment;

class GuideFacadeSelectCallback implements PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener {
    final BaseLoginGuideActivity.FacadeSelectPanel page;

    GuideFacadeSelectCallback(BaseLoginGuideActivity.FacadeSelectPanel page) {
        this.page = page;
    }

    @Override
    public void onChoiceSelected(Bundle selectedBundle) {
        page.loadFacadeFromBundle(selectedBundle);
    }
}
