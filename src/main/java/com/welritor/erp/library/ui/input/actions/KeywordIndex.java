/*
 * Holds a key with its keywords upper-cased, skipping null or empty entries; a null or empty array
 * leaves the list empty.
 */
package com.welritor.erp.library.ui.input.actions;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class KeywordIndex {
    public final String key;
    public final List<String> keywords = new ArrayList<>();

    public KeywordIndex(String key, String[] keywords) {
        this.key = key;
        if ((keywords != null) && (keywords.length > 0)) {
            for (String keyword : keywords) {
                if (!TextUtils.isEmpty(keyword)) {
                    // toUpperCase uses the default locale, so results can differ between device
                    // locales.
                    this.keywords.add(keyword.toUpperCase());
                }
            }
        }
    }
}
