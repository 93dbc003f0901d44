package com.welritor.erp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.config2.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start from the manifest: MyApplication brings up the library's loader, whose context
 * every part reads, and the theme colours read from the resources at class load.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestStartsMyApplicationWithLoaderAndThemeColours() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(app.getPackageName(), ApplicationLoader.applicationContext.getPackageName());
        assertEquals(app.getResources().getColor(ColorResources.theme_primary), ThemeColors.themePrimary);
        assertEquals(app.getResources().getColor(ColorResources.text_primary), ThemeColors.textPrimary);
    }
}
