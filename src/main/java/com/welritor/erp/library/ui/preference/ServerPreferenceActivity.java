/*
 * Settings wizard activity that hosts a fragment which builds the server settings screen in code.
 * The fragment adds four categories in order: server account, device authorization, app server
 * (URL and database rows), and others (a guest-login switch). Every configurable row starts
 * disabled. After the screen is set, loadAccount enables the account row and tries an automatic
 * login. applyLoginState, applyFacadeState and applyDatabaseState are the package-visible hooks
 * that then switch the other rows.
 */
package com.welritor.erp.library.ui.preference;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.BaseActivity;

public class ServerPreferenceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_settings);
        Toolbar toolbar = getActionBarToolbar();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("设置向导");
        toolbar.setNavigationIcon(Drawables.ic_up);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(ViewIds.container, new ServerPreferenceFragment()).commit();
        }
    }

    public static class ServerPreferenceFragment extends PreferenceFragment {

        private PreferenceForServerAccount accountPreference;
        private PreferenceForFacadeUrlList facadePreference;
        private PreferenceForAppDatabase databasePreference;
        private PreferenceForAuthorize authorizePreference;

        private PreferenceScreen createScreen() {
            Activity context = getActivity();
            // The order of these calls is the display order of the categories.
            PreferenceScreen rootScreen = getPreferenceManager().createPreferenceScreen(context);
            addAccountCategory(rootScreen);
            addAuthorizeCategory(rootScreen);
            addFacadeCategory(rootScreen);
            addOtherCategory(rootScreen);
            return rootScreen;
        }

        private void addAccountCategory(PreferenceScreen root) {
            Activity context = getActivity();

            PreferenceCategory category = new PreferenceCategory(context);
            category.setTitle(StringResources.pc_title_serveraccount);
            root.addPreference(category);

            accountPreference = new PreferenceForServerAccount(context);
            // Kept disabled until loadAccount runs after the screen is set.
            accountPreference.setEnabled(false);
            accountPreference.setListener(new ServerAccountStateListener(this));
            category.addPreference(accountPreference);
        }

        void applyLoginState(boolean isLogined) {
            // Whatever isLogined is, the app-server and database rows are reset to unavailable
            // here. They are switched on through applyFacadeState(true) and
            // applyDatabaseState(true).
            applyAuthorizeState(isLogined);
            applyFacadeState(false);
            applyDatabaseState(false);
        }

        private void loadAccount() {
            // Enabled before the login attempt, so the row stays clickable when no account is
            // stored.
            accountPreference.setEnabled(true);
            accountPreference.autoLogin();
        }

        private void addAuthorizeCategory(PreferenceScreen root) {
            Activity context = getActivity();

            PreferenceCategory category = new PreferenceCategory(context);
            category.setTitle(StringResources.pc_title_authorize);
            root.addPreference(category);

            authorizePreference = new PreferenceForAuthorize(context);
            authorizePreference.setEnabled(false);
            authorizePreference.setStateListener(new AuthorizeStateListener(this));
            category.addPreference(authorizePreference);
        }

        private void applyAuthorizeState(boolean isLogined) {
            // canAuthorize is set first, so the enabled flag is correct before the check starts or
            // the state resets to -1.
            authorizePreference.setCanAuthorize(isLogined);
            if (isLogined) {
                authorizePreference.requestAuthorization();
            } else {
                authorizePreference.resetAuthState();
            }
        }

        private void addFacadeCategory(PreferenceScreen root) {
            Activity context = getActivity();

            PreferenceCategory category = new PreferenceCategory(context);
            category.setTitle(getString(StringResources.pc_title_app_config));
            root.addPreference(category);

            facadePreference = new PreferenceForFacadeUrlList(getActivity());
            facadePreference.setEnabled(false);
            facadePreference.setListener(new FacadeUrlStateListener(this));
            category.addPreference(facadePreference);

            // Has no listener; its availability changes only through applyDatabaseState.
            databasePreference = new PreferenceForAppDatabase(getActivity());
            databasePreference.setEnabled(false);
            category.addPreference(databasePreference);

        }

        void applyFacadeState(boolean isLogined) {
            // resetState also disables the row, so a false call ends disabled either way.
            facadePreference.setEnabled(isLogined);
            if (isLogined) {
                facadePreference.refreshFacade();
            } else {
                facadePreference.resetState();
            }
        }

        private void addOtherCategory(PreferenceScreen rootScreen) {
            Activity context = getActivity();
            PreferenceCategory category = new PreferenceCategory(context);
            category.setTitle("其他");
            rootScreen.addPreference(category);

            SwitchPreference checkBoxPreference = new SwitchPreference(context);
            // Stored by the preference manager under the key EnableGuestLogin and on by default;
            // changes pass through ServerAccountCheckListener.
            checkBoxPreference.setDefaultValue(true);
            checkBoxPreference.setKey("EnableGuestLogin");
            checkBoxPreference.setTitle("是否启用演示系统");
            checkBoxPreference.setSummaryOn("启用");
            checkBoxPreference.setSummaryOff("关闭");
            checkBoxPreference.setPersistent(true);
            checkBoxPreference.setOnPreferenceChangeListener(new ServerAccountCheckListener(this));
            category.addPreference(checkBoxPreference);
        }

        void applyDatabaseState(boolean isLogined) {
            databasePreference.setAvailable(isLogined);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // loadAccount runs after setPreferenceScreen, so the login attempt starts only once
            // every row exists.
            PreferenceScreen screen = createScreen();
            setPreferenceScreen(screen);
            loadAccount();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }
}
