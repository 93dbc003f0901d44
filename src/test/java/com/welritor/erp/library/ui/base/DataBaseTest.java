/*
 * Builds an empty anonymous subclass of DataBase at xhdpi, which is density 2. Its three text
 * paints must measure 32 px and its grid and border strokes 2 px, that is 16 and 1 each multiplied
 * by 2.
 */
package com.welritor.erp.library.ui.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The drawn grid's text and lines on a screen of density 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DataBaseTest {

    @Test
    public void textAndLinesAreScaledByDensity() {
        // Given null attributes, so only the sizes the constructor sets by default are measured.
        DataBase grid = new DataBase(RuntimeEnvironment.getApplication(), null) {
        };
        assertEquals(32f, grid.textPaint.getTextSize(), 0f);
        assertEquals(32f, grid.secondaryTextPaint.getTextSize(), 0f);
        assertEquals(32f, grid.tertiaryTextPaint.getTextSize(), 0f);
        assertEquals(2f, grid.gridPaint.getStrokeWidth(), 0f);
        assertEquals(2f, grid.borderPaint.getStrokeWidth(), 0f);
    }
}
