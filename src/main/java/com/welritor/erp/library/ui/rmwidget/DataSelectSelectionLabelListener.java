/*
 * Sets the fragment's markCheckBox label to selected or not selected whenever the watched button's
 * checked state changes.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.widget.CompoundButton;

class DataSelectSelectionLabelListener implements CompoundButton.OnCheckedChangeListener {
    final DataSelectBaseSupportFragment fragment;

    DataSelectSelectionLabelListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.markCheckBox.setText(isChecked ? "已选择" : "未选择");
    }
}
