/*
 * Click handler that only asks the owning brief-card fragment to hide its preview. The clicked
 * view is not inspected.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BillBriefCardClickListener implements View.OnClickListener {
    final BillBriefCardFragment fragment;

    BillBriefCardClickListener(BillBriefCardFragment billBriefCardFragment) {
        fragment = billBriefCardFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hidePreview();
    }
}
