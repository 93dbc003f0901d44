/*
 * Theme colors are read from resources once, when the class is first loaded, and kept in static
 * fields. The initializers need ApplicationLoader.applicationContext to be set before first
 * access; otherwise class initialization throws.
 */
package com.welritor.erp.inventory.settings;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.inventory.R;

public class ColorPalette {

    public static int colorPrimary = ApplicationLoader.applicationContext.getResources().getColor(R.color.colorPrimary);
    public static int colorPrimaryDark = ApplicationLoader.applicationContext.getResources().getColor(R.color.colorPrimaryDark);
    public static int colorAccent = ApplicationLoader.applicationContext.getResources().getColor(R.color.colorAccent);
    public static int colorText = ApplicationLoader.applicationContext.getResources().getColor(R.color.primary_text);
    public static int colorDivider = ApplicationLoader.applicationContext.getResources().getColor(R.color.divider);
}
