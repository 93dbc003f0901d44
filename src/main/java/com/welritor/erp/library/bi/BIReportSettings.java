/*
 * Reads the report font-size level from the "app_setting" shared preferences and turns it into a
 * text size.
 */
package com.welritor.erp.library.bi;

import android.content.Context;
import android.content.SharedPreferences;

import com.welritor.android.ApplicationLoader;

public class BIReportSettings {
    /**
     * The label index equals the stored level, and the number in each label matches the size
     * fontSizeForLevel returns for that level.
     */
    public static final String[] fontSizeLabels = new String[]{"正常(14)", "大(16)", "超大(18)", "PAD专用(20)", "PAD专用(22)"};

    public static int getFontSizePx() {
        return fontSizeForLevel(getReportFontLevel());
    }

    /**
     * Levels 1 to 4 map to 16, 18, 20 and 22. Level 0, and any other value, maps to 14.
     */
    private static int fontSizeForLevel(int level) {
        switch (level) {
            case 1: {
                return 16;
            }
            case 2: {
                return 18;
            }
            case 3: {
                return 20;
            }
            case 4: {
                return 22;
            }
        }
        return 14;
    }

    public static int getReportFontLevel(){
        return getIntSetting("setting_report_font_size");
    }

    public static int getIntSetting(String key) {
        SharedPreferences prefs = getAppSettings();
        // A missing key yields 0, so a user who never chose a size gets level 0, which is size 14.
        return prefs.getInt(key, 0);
    }

    private static SharedPreferences getAppSettings() {
        SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        return prefs;
    }
}
