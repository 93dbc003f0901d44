/*
 * Keeps the fragment's mark checkbox label in step with its checked state, showing the selected
 * text when checked and the unselected text otherwise.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.widget.CompoundButton;

class SelectedStateListener implements CompoundButton.OnCheckedChangeListener {
    final DataSelectBaseFragment fragment;

    SelectedStateListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String markText = isChecked ? "已选择" : "未选择";
        fragment.markCheckBox.setText(markText);
    }
}
