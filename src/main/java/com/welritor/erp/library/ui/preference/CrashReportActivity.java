/*
 * Hosts CrashReportPreference in the settings layout, under a toolbar titled for crash reports
 * whose up arrow is handled by CrashReportFinishListener.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;

public class CrashReportActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        final Toolbar actionBarToolbar = getActionBarToolbar();
        // The action bar is used without a null check, so the activity's layout and theme must
        // provide one.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(StringResources.post_crash_report_title);
        actionBarToolbar.setNavigationIcon(Drawables.ic_up);
        actionBarToolbar.setNavigationOnClickListener(new CrashReportFinishListener(this));
        // The fragment is added only on first creation, because after a recreation the fragment
        // manager restores the existing one and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(ViewIds.container, new CrashReportPreference()).commit();
        }
    }
}
