/*
 * Click handler that starts the fragment's search from its input, for whichever view it is
 * attached to.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    SubmitClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchFromInput();
    }
}
