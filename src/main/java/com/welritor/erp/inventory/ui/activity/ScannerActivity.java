/*
 * Barcode scanner screen built on CaptureActivity. It builds its layout in code, stacking a camera
 * surface, a viewfinder overlay and a transparent action bar in one FrameLayout. Each completed
 * scan is handed back to the caller as a RESULT_OK extra. A connection-manager guid taken in
 * onCreate lets requests tied to this screen be cancelled in onDestroy.
 */
package com.welritor.erp.inventory.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.www.XConnectionManager;
import com.welritor.erp.extend.R;
import com.welritor.extend.scanner.CaptureActivity;
import com.welritor.extend.scanner.ViewfinderView;

public class ScannerActivity extends CaptureActivity {

    /**
     * Guid from XConnectionManager; requests registered under it are cancelled when the screen is
     * destroyed.
     */
    protected int classGuid;
    protected ActionBar actionBar;
    private boolean scanEnabled = true;

    /**
     * Hides the soft keyboard of the focused view, then calls finish() directly instead of the
     * superclass back handling.
     */
    @Override
    public void onBackPressed() {
        AndroidUtilities.hideKeyboard(getCurrentFocus());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the mode is already in place when the content is built;
        // adjust-pan makes the window pan rather than resize when a keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        // The guid is created after super.onCreate and lives as long as this activity.
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XConnectionManager.getInstance().cancelRequestsForGuid(classGuid);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the scanned text under SCANNER_RESULT with RESULT_OK and returns true; the activity
     * is not finished here.
     */
    @Override
    public boolean onScannerResultCompleted(String value) {
        Intent scannerResult = new Intent();
        scannerResult.putExtra("SCANNER_RESULT", value);
        setResult(Activity.RESULT_OK, scannerResult);
        return true;
    }

    @Override
    protected void onSetupContentView() {
        FrameLayout frameLayout = new FrameLayout(this);

        // surfaceView and viewfinderView are fields inherited from CaptureActivity, created here
        // in code rather than inflated from a layout.
        surfaceView = new SurfaceView(this);
        frameLayout.addView(surfaceView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, -1.0F));

        viewfinderView = new ViewfinderView(this, null);
        viewfinderView.setLaserColor(0xff2baf2b);
        viewfinderView.setResultPointColor(0xff2baf2b);
        viewfinderView.setBorderColor(0x8affffff);
        frameLayout.addView(viewfinderView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, -1.0F));

        LinearLayout actionbarContainer = new LinearLayout(this);
        actionbarContainer.setBackgroundColor(Color.TRANSPARENT);
        actionbarContainer.setOrientation(LinearLayout.VERTICAL);
        // Added last so FrameLayout draws it above the camera surface and viewfinder, pinned to
        // the top.
        frameLayout.addView(actionbarContainer, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP));

        actionBar = new ActionBar(this);
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.setBackButtonImage(R.drawable.ic_arrow_back_white_24dp);
        actionbarContainer.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        // Item clicks go to ScannerBackClick, which finishes the screen on id -1.
        actionBar.setActionBarMenuOnItemClick(new ScannerBackClick(this));

        setContentView(frameLayout);
    }
}
