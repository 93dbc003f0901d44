/*
 * Settings hub activity that puts an up arrow on its toolbar and hosts a preference fragment with
 * three entries. Each entry opens another activity by intent: the account setup guide, crash
 * report feedback, or an about page. The fragment is added only on a fresh start; after recreation
 * the fragment manager restores the existing one, so duplicates don't stack.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.OpenSourceActivity;

public class SettingsBaseActivity extends BaseActivity {

    /**
     * Left empty, so a refresh request does nothing on this screen.
     */
    @Override
    protected void requestDataRefresh() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_settings);
        Toolbar actionBarToolbar = getActionBarToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("配置中心");

        actionBarToolbar.setNavigationIcon(Drawables.ic_up);
        actionBarToolbar.setNavigationOnClickListener(new SettingsBaseFinishListener(this));

        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(ViewIds.container, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The screen is built in code each time the activity is created, so no preference XML
            // is used. Nothing is stored, since each entry only launches an intent.
            setPreferenceScreen(buildScreen());
        }

        private PreferenceScreen buildScreen() {
            Activity activity = getActivity();
            // This is the root screen. Each child screen gets an intent, so tapping it starts that
            // activity instead of opening a nested screen.
            PreferenceScreen build = getPreferenceManager().createPreferenceScreen(activity);
            // General account settings
            PreferenceScreen guide = getPreferenceManager().createPreferenceScreen(activity);
            Intent guideIntent = new Intent(getActivity(), AccountSettingActivity.class);
            guide.setIntent(guideIntent);
            guide.setTitle("设置向导");
            build.addPreference(guide);
            PreferenceScreen feedback = getPreferenceManager().createPreferenceScreen(activity);
            Intent crashReportIntent = new Intent(getActivity(), CrashReportActivity.class);
            feedback.setIntent(crashReportIntent);
            feedback.setTitle("反馈问题");
            build.addPreference(feedback);
            PreferenceScreen about = getPreferenceManager().createPreferenceScreen(activity);
            Intent aboutIntent = new Intent(getActivity(), OpenSourceActivity.class);
            about.setIntent(aboutIntent);
            about.setTitle("关于");
            build.addPreference(about);
            return build;
        }
    }
}
