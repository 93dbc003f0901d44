package com.welritor.erp.inventory.util;

import android.content.Context;

import com.welritor.erp.inventory.settings.SettingStore;

public class DiscountCalculator {

    /**
     * Returns the ratio of the remainder to the ratio, e.g. 20 gives (100-20)/20 = 4.0 and 50
     * gives 1.0.
     */
    public static float calcRatio(Context context, int ratio) {
        // A ratio of 0 falls back to the stored setting
        if (ratio == 0) {
            ratio = SettingStore.getPdUsePhysicalKeyboardHeight(context);
        }
        // If the fallback setting is also 0, this divides by zero in float and yields Infinity
        // rather than throwing.
        float effectRatio = (100 - ratio) / (ratio * 1f);
        return effectRatio;
    }
}
