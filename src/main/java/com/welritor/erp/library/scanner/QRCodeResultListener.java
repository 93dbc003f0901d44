/*
 * Receives each decode from the QR reader view and passes non-empty text to
 * QRScannerActivity.finishWithResult, whose resultDelivered flag absorbs any repeated reads.
 */
package com.welritor.erp.library.scanner;

import android.graphics.PointF;
import android.text.TextUtils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

class QRCodeResultListener implements QRCodeReaderView.OnQRCodeReadListener {
    final QRScannerActivity activity;

    QRCodeResultListener(QRScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQRCodeRead(final String text, final PointF[] points) {
        if (!TextUtils.isEmpty(text)) {
            activity.finishWithResult(text);
        }
    }
}
