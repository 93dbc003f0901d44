/*
 * Turns taps on the inventory setting list into actions by comparing the position with row indexes
 * held by the activity. Four rows each flip a stored setting through SettingStore, after which the
 * activity reassigns its row indexes. The keyboard height row opens a separate screen instead.
 */
package com.welritor.erp.inventory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.inventory.settings.SettingStore;

class InventorySettingItemClick implements AdapterView.OnItemClickListener {
    final InventorySettingActivity activity;

    InventorySettingItemClick(InventorySettingActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == this.activity.defaultQuantityRow) {
            SettingStore.togglePdConfirmDefault(this.activity);
        }
        else if(position == this.activity.autoSubmitRow) {
            SettingStore.togglePdAutoConfirm(this.activity);
        }
        else if(position == this.activity.highlightRow) {
            SettingStore.togglePdSpecialRow(this.activity);
        }
        else if(position == this.activity.physicalKeyboardRow) {
            SettingStore.togglePdUsePhysicalKeyboard(this.activity);
        }
        else if(position != this.activity.keyboardHeightRow) {
            return;
        }
        else {
            // Opening the keyboard screen changes no setting here, so the row indexes are left
            // alone.
            Activity settingActivity = this.activity;
            settingActivity.startActivity(new Intent(settingActivity, InventoryKeyboardSettingActivity.class));
            return;
        }

        // Reached only after one of the four toggles, so row indexes are reassigned after each
        // setting change.
        this.activity.assignRowIndexes();
    }
}
