/*
 * Feeds the camera scan screen one hand-built preview frame holding a QR code and checks that the
 * screen finishes with the code as its result. The camera is Robolectric's and is opened only to
 * carry the preview size. The frame goes straight to onPreviewFrame, so no real preview runs.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welritor.erp.inventory.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Camera scan: a preview frame showing a code closes the screen with the code as its result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ScannerActivityTest {

    @Test
    public void returnsTheScannedCode() throws Exception {
        ScannerActivity scan = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the frame's 240x240 layout, or the bytes would be read with
        // the wrong dimensions.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);

        // an NV21 frame: the code's luminance, then neutral colour
        BitMatrix code = new QRCodeWriter().encode("6901234500011", BarcodeFormat.QR_CODE, 240, 240);
        // NV21 size: 240x240 luminance bytes, then half as many for the interleaved chroma, so
        // 240*240*3/2 = 86400. 128 is neutral chroma.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // One luminance byte per pixel, row by row: dark modules become 0 and light ones
                // 255.
                frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        scan.onPreviewFrame(frame, camera);

        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("6901234500011", shadowOf(scan).getResultIntent().getStringExtra("SCANNER_RESULT"));
    }
}
