/*
 * Checks that when Bluetooth is off, showing the device picker raises an AlertDialog, and that
 * pressing its negative button removes the picker while the host activity keeps running. The
 * shadow default adapter is switched off first. The fragment is shown through the platform
 * FragmentManager, and the test checks that the negative button sits fully inside the window
 * before it clicks the button.
 */
package com.welritor.erp.library.bluetooth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Bluetooth device picker of the scanner settings, opened as BluetoothDevicesPreference does. */
@RunWith(RobolectricTestRunner.class)
public class BTListFragmentTest {

    @Test
    public void declinedBluetoothClosesThePicker() {
        // The adapter must be off before show(), because the dialog checked below only comes up in
        // that state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        BTListFragment picker = new BTListFragment();
        picker.show(screen.getFragmentManager(), "BTDEVICES");
        // Runs the show transaction at once, so the dialog already exists when
        // getLatestAlertDialog is called.
        screen.getFragmentManager().executePendingTransactions();

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Idling the main looper lets the dialog lay out, so its button has a size and a position
        // in the window to check.
        ShadowLooper.idleMainLooper();
        Button no = ask.getButton(AlertDialog.BUTTON_NEGATIVE);
        int[] at = new int[2];
        no.getLocationInWindow(at);
        // The button must read 取消, have a nonzero width, and fit wholly inside its root view on
        // both axes, so a user could actually press it.
        assertTrue("取消".contentEquals(no.getText()) && no.getWidth() > 0 && at[0] >= 0 && at[1] >= 0
                && at[0] + no.getWidth() <= no.getRootView().getWidth() && at[1] + no.getHeight() <= no.getRootView().getHeight());
        no.performClick();
        ShadowLooper.idleMainLooper();

        // The picker is gone but the activity is not finishing, so declining closes only the
        // picker.
        assertFalse(picker.isAdded());
        assertFalse(screen.isFinishing());
    }
}
