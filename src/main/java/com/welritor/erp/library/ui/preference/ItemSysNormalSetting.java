/*
 * Shows the general system settings screen, built entirely from an XML preference resource loaded
 * in onCreate.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.welritor.erp.library.XmlIds;

public class ItemSysNormalSetting extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlIds.pref_item_system_normal);
    }
}
