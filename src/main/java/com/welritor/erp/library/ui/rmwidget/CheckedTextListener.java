/*
 * Mirrors a compound button's checked state into the fragment's selection-state label, showing one
 * fixed text when checked and another when unchecked.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.widget.CompoundButton;

class CheckedTextListener implements CompoundButton.OnCheckedChangeListener {
    final DataSelectBaseFragment fragment;

    CheckedTextListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        fragment.selectStateView.setText(checked == true ? "已选择" : "未选择");
    }
}
