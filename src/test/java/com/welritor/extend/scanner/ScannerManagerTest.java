/*
 * Drives an OBM scan through to the serial-number screen under Robolectric. It sets the scanner
 * type for the application, then starts SNScanActivity with its name and key extras. It then
 * broadcasts a scanned code and searches the screen's list for it. Both helpers walk the view tree
 * depth first, children in index order: one returns the first ListView and the other gathers the
 * text of every TextView.
 */
package com.welritor.extend.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.welritor.erp.library.ui.inventory.SNScanActivity;
import com.welritor.extend.scanner.core.ScannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A code read by the built-in (OBM) scanner reaches the screen waiting for a scan.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerManagerTest {

    @Test
    public void obmScanReachesTheSerialNumberScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ScannerManager.setScannerType(app, "OBM");
        Intent intent = new Intent(app, SNScanActivity.class).putExtra("sn_name", "序列号").putExtra("sn_key", "SN");
        SNScanActivity activity = Robolectric.buildActivity(SNScanActivity.class, intent).setup().get();

        // The code is sent with a trailing newline. The assertion below uses contains, so the row
        // passes whether or not the screen trims it.
        app.sendBroadcast(new Intent(ScannerManager.ACTION_OBM_SCAN).putExtra(ScannerManager.EXTRA_SCAN_DATA, "SN-0001\n"));
        // Delivers the broadcast and runs whatever it posts to the main looper before the list is
        // checked.
        ShadowLooper.idleMainLooper();

        ListView list = findList(activity.getWindow().getDecorView());
        // A single scan must give exactly one row.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("SN-0001"));
    }

    /**
     * A TextView gives its own text. A ViewGroup joins its children's texts with a newline after
     * each. Any other view gives an empty string.
     */
    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Returns null when the tree holds no ListView, so the test's getAdapter() call relies on the
     * screen's layout having one.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
