/*
 * Full-screen QR scanner that returns the decoded text to its caller as SCAN_RESULT. onCreate
 * builds an action bar over a camera reader view with a border overlay and requests the camera
 * permission. On a grant, CameraPermissionCallback calls startDecoding, and from then on
 * QRCodeResultListener calls finishWithResult for each read. Back press and the action bar item
 * with id -1 both go through cancelScan, which returns RESULT_CANCELED. The camera stops in
 * onPause and restarts in onResume.
 */
package com.welritor.erp.library.scanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dlazaro66.qrcodereaderview.BorderOverlayView;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.welritor.android.rx.permissions.RxPermissions;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.LightActionBarActivity;
import com.welritor.extend.scanner.BeepManager;

public class QRScannerActivity extends LightActionBarActivity {
    ActionBarLayout.LinearLayoutContainer container;
    private QRCodeReaderView readerView;
    private BorderOverlayView overlayView;
    private BeepManager beepManager;

    /**
     * Set once a result has been sent so later decode callbacks return early; onResume clears it.
     */
    private boolean resultDelivered = false;

    @Override
    public void onBackPressed() {
        cancelScan();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String actionBarTitle = "扫一扫";
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The caller may replace the title with the actionbar_title extra; a missing key
                // keeps the default.
                actionBarTitle = bundle.getString("actionbar_title", "扫一扫");
            }
        }

        beepManager = new BeepManager(this);

        container = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        container.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionBar.setActionBarMenuOnItemClick(new QRScannerMenuItemClick(this));
        setContentView(container, actionBar);
        setActionBarTitle(actionBar, actionBarTitle);

        FrameLayout bodyLayout = new FrameLayout(this);
        container.addView(bodyLayout, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        readerView = new QRCodeReaderView(this);
        bodyLayout.addView(readerView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        overlayView = new BorderOverlayView(this);
        bodyLayout.addView(overlayView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // Decoding is wired up only after the permission is granted, through
        // CameraPermissionCallback.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(new CameraPermissionCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (readerView != null) {
            readerView.stopCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        beepManager.updatePrefs();
        // Cleared so a resumed scan can deliver a result again.
        resultDelivered = false;
        if (readerView != null) {
            readerView.startCamera();
        }
    }

    final void startDecoding() {
        // Autofocus is retriggered every 1500 ms.
        readerView.setAutofocusInterval(1500);
        readerView.setOnQRCodeReadListener(new QRCodeResultListener(this));
        readerView.setBackCamera();
        readerView.startCamera();
    }

    final void cancelScan() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Synchronized together with the flag, so when two reads arrive close together only the first
     * stops the camera, beeps and sets the result.
     */
    final synchronized void finishWithResult(String result) {
        if (resultDelivered) {
            return;
        }
        resultDelivered = true;
        if (null != readerView) {
            readerView.stopCamera();
        }
        beepManager.playBeepSoundAndVibrate();
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", result);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
