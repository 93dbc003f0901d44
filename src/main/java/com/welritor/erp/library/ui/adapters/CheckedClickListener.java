/*
 * Click handler for a menu row's check area: it flips the CheckableLinearLayout's checked state
 * and reports the row to MenuFavoriteAdapter.onItemChecked.
 */
package com.welritor.erp.library.ui.adapters;

import android.view.View;

import com.welritor.erp.library.ui.components.CheckableLinearLayout;

class CheckedClickListener implements View.OnClickListener {
    final MenuFavoriteAdapter adapter;

    CheckedClickListener(MenuFavoriteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final CheckableLinearLayout checkableLayout = (CheckableLinearLayout) v;
        checkableLayout.setChecked(!checkableLayout.isChecked());

        boolean checked = checkableLayout.isChecked();
        Object cTag = v.getTag();
        if (cTag != null) {
            // The tag holds the row position set in MenuFavoriteAdapter.getView; a missing tag or
            // a negative value skips the report.
            int position = Integer.parseInt(cTag.toString());
            if (position >= 0) {
                adapter.onItemChecked(position, checked);
            }
        }
    }
}
