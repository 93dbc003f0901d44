package com.welritor.erp.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error report screen opened without an error text closes and writes no report. */
@RunWith(RobolectricTestRunner.class)
public class ErrorApplyActivityTest {

    @Test
    public void closesWithoutAnErrorText() {
        // Started with no extras, so without an error text.
        ErrorApplyActivity screen = Robolectric.buildActivity(ErrorApplyActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        // No report file was written to the app's files directory.
        assertEquals(0, RuntimeEnvironment.getApplication().fileList().length);
    }
}
