package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.cells.InventoryKeyboardCell;
import com.welritor.erp.inventory.ui.cells.InventorySeekBarCell;

/**
 * Links a seek bar to a keyboard cell and to stored settings. While the bar moves, only the cell's
 * displayed value changes. When movement stops, the final progress and real progress are saved
 * through SettingStore, giving one write per drag instead of one per step.
 */
class KeyboardSeekBarDelegate implements InventorySeekBarCell.Delegate {
    final InventoryKeyboardSettingActivity activity;
    final InventoryKeyboardCell cell;

    KeyboardSeekBarDelegate(final InventoryKeyboardSettingActivity activity, final InventoryKeyboardCell cell) {
        this.activity = activity;
        this.cell = cell;
    }

    @Override
    public void onChangeSeekBarProgress(final int value) {
        this.cell.setValue(value);
    }

    @Override
    public void onStopChangeSeekBarProgress(final int progress, final int realProgress) {
        SettingStore.setPdKeyboardSettings(activity, progress, realProgress);
    }
}
