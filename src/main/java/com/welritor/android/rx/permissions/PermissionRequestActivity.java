package com.welritor.android.rx.permissions;

import android.app.Activity;
import android.os.Bundle;

/**
 * Invisible screen that asks the system for the permissions {@link RxPermissions} needs and
 * hands the answer back to it.
 */
public class PermissionRequestActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 42;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked only on first creation, so a recreate, for example after rotation, does not ask
        // twice.
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The answer is passed on without checking the request code, because this screen makes a
        // single request.
        RxPermissions.getInstance(this).onRequestPermissionsResult(permissions, grantResults);
        finish();
    }
}
