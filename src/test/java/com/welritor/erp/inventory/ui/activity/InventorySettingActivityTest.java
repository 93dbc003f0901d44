/*
 * Drives the count settings screen with no server. Clicks on its list rows, addressed by the row
 * positions the activity exposes, must turn two stored switches on and start the keyboard height
 * screen. The switches are read back through SettingStore with the activity as context, so the
 * test checks what was stored rather than the rows' on-screen state.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.inventory.settings.SettingStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Count settings: the switches are stored, the keyboard height row opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class InventorySettingActivityTest {

    @Test
    public void storesSwitchesAndOpensKeyboardSetting() {
        InventorySettingActivity screen = Robolectric.buildActivity(InventorySettingActivity.class).setup().get();
        ListView list = LoggedIn.find(screen.getWindow().getDecorView(), ListView.class);

        // One click per row must leave its switch on. performItemClick goes through the list's
        // item-click handling, not a touch.
        shadowOf(list).performItemClick(screen.defaultQuantityRow);
        shadowOf(list).performItemClick(screen.autoSubmitRow);
        assertTrue(SettingStore.isPdConfirmDefaultIsOne(screen));
        assertTrue(SettingStore.isPdAutoConfirm(screen));

        shadowOf(list).performItemClick(screen.keyboardHeightRow);
        assertEquals(InventoryKeyboardSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
