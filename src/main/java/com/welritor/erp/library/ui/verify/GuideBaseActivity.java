/*
 * Hosts a chain of guide fragments in one container, ViewIds.pager, and swaps each step in with
 * replace. On create it shows the app header and version. If a network is available, it then shows
 * the progress view and the first auth fragment; otherwise a non-cancelable dialog offers wireless
 * settings or exit. Each fragment gets a callback object that calls the package-private show
 * methods, so those callbacks decide the step order of auth, device auth, facades, app update and
 * login. The test-auth flag travels between steps as the is_test_auth argument, and subclasses
 * supply the icon, name, login-success and register hooks.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.AppVersionUtils;
import com.welritor.erp.library.helper.NetworkUtils;
import com.welritor.erp.library.ui.AppUtils2;

public abstract class GuideBaseActivity extends ActionBarActivity {

    private TextView versionView;
    private View progressView;

    /**
     * If the package lookup fails, the label is set to an empty string.
     */
    private void showVersion(final TextView versionView) {
        String version = "";
        try {
            // Version name 1.2 with code 5 gives "版本号 1.2(5)".
            version = String.format("版本号 %s(%d)", AppVersionUtils.getVersionName(this), AppVersionUtils.getVersionCode(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionView.setText(version);
    }


    /**
     * The first step gets no arguments, so its test-auth flag starts false.
     */
    final void showAuthFragment() {
        LoginAuthFragment fragment = new LoginAuthFragment();
        fragment.setCallback(new LoginAuthCallback(this, fragment));
        // replace removes whatever step is in the pager container, so only one guide step is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, fragment).commit();
    }

    final void showDeviceAuthFragment(boolean testAuth) {
        LoginDeviceAuthFragment fragment = new LoginDeviceAuthFragment();
        Bundle args = new Bundle();
        // GuideFragment.onCreate reads this back, and the step's callback then passes it on to the
        // next step.
        args.putBoolean("is_test_auth", testAuth);
        fragment.setArguments(args);
        fragment.setCallback(new DeviceAuthCallback(this, fragment));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, fragment).commit();
    }

    final void showFacadesFragment(boolean testAuth) {
        LoginFacadesFragment fragment = new LoginFacadesFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_test_auth", testAuth);
        fragment.setArguments(args);
        fragment.setCallback(new FacadesCallback(this, fragment));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, fragment).commit();
    }

    final void showAppUpdateFragment(boolean testAuth) {
        LoginAppUpdateFragment fragment = new LoginAppUpdateFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_test_auth", testAuth);
        fragment.setArguments(args);
        fragment.setCallback(new AppUpdateCallback(this, fragment));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, fragment).commit();
    }

    final void showLoginFragment(boolean testAuth) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_test_auth", testAuth);
        fragment.setArguments(args);
        // This callback holds no fragment reference; it forwards to the abstract onLoginSuccess
        // and onRegisterRequested hooks.
        fragment.setCallback(new LoginCallback(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.pager, fragment).commit();
    }

    final void setProgressVisible(boolean visible) {
        // progressView is found in onCreate; before that, or if the layout has no such view, calls
        // are ignored.
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /*
     * 显示应用标题和图标
     */
    private void showAppHeader() {
        ImageView imageIcon = (ImageView) findViewById(ViewIds.my_appliction_icon);
        imageIcon.setImageDrawable(getAppIcon());

        final TextView appNameView = (TextView) findViewById(ViewIds.my_appliction_name);

        appNameView.setText(getAppName());
    }

    protected abstract Drawable getAppIcon();

    protected abstract CharSequence getAppName();

    protected abstract void onLoginSuccess();

    protected abstract void onRegisterRequested();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window pans instead of resizing when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_login_base_layout);
        /**
         * 应用Header
         */
        showAppHeader();
        /**
         * 版本号
         */
        versionView = (TextView) findViewById(ViewIds.app_version);
        // Must be assigned before showAuthFragment so that setProgressVisible has a view to act
        // on.
        progressView = findViewById(ViewIds.pager_progress);
        showVersion(versionView);
        /**
         * 检查网络
         */
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Not cancelable, so the user must choose settings or exit; both buttons finish this
            // activity, and no guide step starts.
            new AlertDialog.Builder(this).setMessage("检测到设备无可用网络,无法使用应用.").setPositiveButton("设置", new WirelessSettingsDialogListener(this)).setNegativeButton("退出", new ExitDialogListener(this)).setCancelable
                    (false)
                    .create().show();
        } else {
            // The progress view stays visible until a step's callback reports a change.
            setProgressVisible(true);
            showAuthFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 matches only the first press of a held key; the back key exits the whole
        // app rather than returning to an earlier step.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            AppUtils2.exitApp(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
