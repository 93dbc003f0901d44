package com.welritor.erp.inventory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.inventory.R;
import com.welritor.erp.library.cellformat.WifiChecker;
import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.service.UploadCrashService;
import com.welritor.erp.library.ui.auth.ERPAuthActivity;

/**
 * The splash the launcher opens: without a saved app-server login it goes on to the login wizard,
 * with one it syncs the server configuration and goes on to the ERP login or the device setting.
 */
public class IntroActivity extends Activity {
    /**
     * All delayed steps go through this handler so onDestroy and goToAuth can cancel them
     * together.
     */
    private final Handler handler = new Handler();
    boolean introSeen;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intro);
        progressBar = (ProgressBar) findViewById(R.id.sync_progress);
        findViewById(R.id.start_messaging_button).setOnClickListener(new IntroClickListener(this));
        // a crash report left by the last run goes to the server now
        String[] files = getFilesDir().list();
        // files is null when the directory cannot be listed. One matching file starts the upload
        // service once, however many reports there are.
        for (int a = 0; files != null && a < files.length; a++) {
            if (files[a].endsWith(CrashHandler.CRASH_REPORTER_EXTENSION)) {
                startService(new Intent("com.welritor.erp.action.UPLOAD_CRASH").setClass(this, UploadCrashService.class));
                break;
            }
        }
        // The next step runs from the IntroReadyCallback passed here.
        WifiChecker.checkWifi(this, new IntroReadyCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Drops pending steps so none starts a screen after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void checkLoginAndProceed() {
        // the same saved login the wizard skips to its sync page with
        FacadesEntity facade = FacadeSessionManager.getInstance().getFacade("app_server");
        Pair<String, String> auth = facade == null ? null : facade.handleToken();
        // Requires both token parts and a local password. If any one is missing, the slower path
        // without a sync is taken.
        if (auth != null && !TextUtils.isEmpty(auth.first) && !TextUtils.isEmpty(auth.second) && !TextUtils.isEmpty(facade.getLocalPwd())) {
            // a tap no longer leaves for the wizard while the sync runs
            introSeen = true;
            progressBar.setVisibility(View.VISIBLE);
            AuthConfig.syncAuthTimestamp(this, ServerUrl.getServerUrl(), new IntroConfigLoadCallback(this));
        } else {
            // Without a full saved login, the next step runs after 1500 ms.
            handler.postDelayed(new IntroStepRunnable(this), 1500);
        }
    }

    void navigateAfterDelay(boolean success) {
        // A 500 ms pause before the next screen, with the sync outcome passed on.
        handler.postDelayed(new IntroAuthOrSettingRunnable(this, success), 500);
    }

    void goToAuth() {
        // Pending delayed steps are cancelled first so none can open a second screen after the
        // wizard.
        handler.removeCallbacksAndMessages(null);
        startActivity(new Intent(this, AuthActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result of request 100 leads to the home screen, and then the intro ends.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            AuthActivity.startHomeActivity(this);
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            // A successful result of request 101 opens the ERP login as request 100. The return
            // keeps the intro alive to receive that result.
            startActivityForResult(new Intent(this, ERPAuthActivity.class), 100);
            return;
        } else if (resultCode == RESULT_CANCELED && data != null && data.getIntExtra("return_action", -1) == 0) {
            // switch account: back to the wizard without the saved login
            FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
            goToAuth();
            return;
        }
        // Any other result ends the intro.
        finish();
    }
}
