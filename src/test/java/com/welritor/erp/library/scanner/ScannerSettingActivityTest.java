/*
 * Checks scanner settings end to end. The settings list first shows two rows for the camera type.
 * Clicking row 1 starts the type picker for a result, and the test builds
 * ScannerTypeSelectActivity from that captured intent and clicks its row 2. Robolectric does not
 * carry results between separately built activities, so the picker's result is handed back through
 * receiveResult. The test then checks that SPP is saved and that the settings list has grown to
 * five rows, including the SPP mode label.
 */
package com.welritor.erp.library.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.extend.scanner.core.ScannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Scanner settings: the type picked in the type list is kept and the list shows its rows. */
@RunWith(RobolectricTestRunner.class)
public class ScannerSettingActivityTest {

    @Test
    public void picksTheBluetoothScanner() {
        ScannerSettingActivity settings = Robolectric.buildActivity(ScannerSettingActivity.class).setup().get();
        ListView list = list(settings.getWindow().getDecorView());
        // With the camera type the list has 2 rows; choosing Bluetooth below adds 3, giving the 5
        // asserted later.
        assertEquals(2, list.getAdapter().getCount()); // the camera: no Bluetooth rows
        click(list, 1);

        ShadowActivity.IntentForResult open = shadowOf(settings).getNextStartedActivityForResult();
        // The type screen is built from the very intent the settings screen started, so it sees
        // the same extras.
        ScannerTypeSelectActivity types = Robolectric.buildActivity(ScannerTypeSelectActivity.class, open.intent).setup().get();
        click(list(types.getWindow().getDecorView()), 2);
        assertTrue(types.isFinishing());
        // Delivers the type screen's result code and intent to the settings screen as its activity
        // result.
        shadowOf(settings).receiveResult(open.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());

        assertEquals("SPP", ScannerManager.getScannerType(settings));
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("蓝牙SPP扫描模式(蓝牙默认)"));
    }

    /**
     * The adapter makes the row view fresh, and the position is also passed as the row id, so a
     * listener reading either gets the same number.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Searches depth first and returns the first ListView in child order, or null when the tree
     * has none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the text of every TextView in the subtree, one per line, so a label can be found with
     * contains wherever it sits in the row. Views that are neither TextView nor ViewGroup add an
     * empty line.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }
}
