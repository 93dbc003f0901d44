/*
 * Resolves three theme colour ints from the application resources once, when the class is first
 * initialized. Any first access needs RootApplication.loader and its context already in place.
 */
package com.welritor.erp.library.config2;

import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.RootApplication;

public class ThemeColors {
    public static int themePrimary = 0;
    public static int themePrimaryLight = 0;

    public static int textPrimary = 0;

    static {
        themePrimary = RootApplication.loader.applicationContext.getResources().getColor(ColorResources.theme_primary);
        textPrimary = RootApplication.loader.applicationContext.getResources().getColor(ColorResources.text_primary);
        themePrimaryLight = RootApplication.loader.applicationContext.getResources().getColor(ColorResources.theme_primary_light);
    }
}
