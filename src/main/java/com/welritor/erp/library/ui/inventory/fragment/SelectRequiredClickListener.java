/*
 * Confirms the device selection only when at least one item in deviceList is checked. With none
 * checked, it shows a short toast asking for at least one choice and does nothing else.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;
import android.widget.Toast;

class SelectRequiredClickListener implements View.OnClickListener {
    final InventoryDevicesSettingFragment fragment;

    SelectRequiredClickListener(InventoryDevicesSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.deviceList.getCheckedItemCount() <= 0) {
            Toast.makeText(this.fragment.getActivity(), "请最少选择一项", Toast.LENGTH_SHORT).show();
        } else {
            this.fragment.confirmSelection();
        }
    }
}
