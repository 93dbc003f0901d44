/*
 * Receives the camera permission result from the RxPermissions request in QRScannerActivity. A
 * grant starts decoding, while a denial shows a short Snackbar on the activity's container and
 * finishes the activity; call is the Action1 entry point.
 */
package com.welritor.erp.library.scanner;

import android.support.design.widget.Snackbar;

import rx.functions.Action1;

class CameraPermissionCallback implements Action1<Boolean> {
    final QRScannerActivity activity;

    CameraPermissionCallback(QRScannerActivity activity) {
        this.activity = activity;
    }

    public void onPermissionResult(Boolean granted) {
        if (granted) {
            activity.startDecoding();
        } else {
            Snackbar.make(activity.container, "应用请求照相机权限被拒绝，无法使用此功能!", Snackbar.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public void call(Boolean granted) {
        onPermissionResult(granted);
    }
}
