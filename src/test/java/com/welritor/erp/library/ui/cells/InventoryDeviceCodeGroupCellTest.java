/*
 * Tests setItems of InventoryDeviceCodeGroupCell, which fills the group with one child per device
 * code. A later call replaces the earlier children, and an empty or null list leaves none. Each
 * child is a ViewGroup whose first child is the TextView showing the code.
 */
package com.welritor.erp.library.ui.cells;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The grid of device codes that a recount is shared out to. */
@RunWith(RobolectricTestRunner.class)
public class InventoryDeviceCodeGroupCellTest {

    @Test
    public void anEmptyOrMissingListAfterCodesAddsNoCells() {
        Context context = RuntimeEnvironment.getApplication();
        InventoryDeviceCodeGroupCell group = new InventoryDeviceCodeGroupCell(context);
        // Codes, then an empty list, then null. Neither later call throws, and at the end no cell
        // from the first call is left.
        group.setItems(context, new ArrayList<>(Arrays.asList("01", "02")), true);
        group.setItems(context, new ArrayList<String>(), true);
        group.setItems(context, null, true);
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void newCodesReplaceTheOldOnes() {
        Context context = RuntimeEnvironment.getApplication();
        InventoryDeviceCodeGroupCell group = new InventoryDeviceCodeGroupCell(context);
        group.setItems(context, new ArrayList<>(Arrays.asList("01", "02")), true);
        group.setItems(context, new ArrayList<>(Arrays.asList("03")), true);
        assertEquals(1, group.getChildCount());
        // The code's text sits in the first child of each cell's layout, hence the two casts.
        assertEquals("03", ((TextView) ((ViewGroup) group.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
