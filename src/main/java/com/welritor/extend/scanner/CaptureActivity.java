/*
 * Ties the camera to both the activity and its preview surface: the camera is opened only while
 * the surface exists and the screen is resumed, and it is closed on pause or when the surface goes
 * away. Frames are requested one at a time with a one-shot preview callback. The next frame is
 * requested only after a failed decode or a result the subclass rejects.
 */
package com.welritor.extend.scanner;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welritor.android.log.FileLog;

/**
 * Camera scan screen: the subclass builds the content with surfaceView and viewfinderView in
 * onSetupContentView; the preview frames are decoded with zxing until a code is read. The code
 * goes to onScannerResultCompleted; when that returns true the screen closes, else scanning goes
 * on.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    protected SurfaceView surfaceView;
    protected ViewfinderView viewfinderView;

    private final MultiFormatReader reader = new MultiFormatReader();
    private BeepManager beepManager;
    private Camera camera;
    private boolean hasSurface = false;

    protected abstract void onSetupContentView();

    public abstract boolean onScannerResultCompleted(String value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beepManager = new BeepManager(this);
        // The subclass must set surfaceView here, because the next line uses it.
        onSetupContentView();
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        beepManager.updatePrefs();
        // On first start the surface is not ready yet, so surfaceCreated opens the camera instead;
        // this branch covers coming back to a screen whose surface has survived.
        if (hasSurface) {
            openCamera(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        // Guards against opening twice when both onResume and surfaceCreated reach here.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // A one-shot callback delivers a single frame, so decodes never overlap;
            // onPreviewFrame asks for the next frame.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            FileLog.e("CaptureActivity", e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Result result = null;
        try {
            // The whole frame is the luminance source, with no crop and no mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
            // no code in this frame
        } finally {
            // The reader is reset after every attempt so that state from this frame does not carry
            // into the next decode.
            reader.reset();
        }
        if (result == null) {
            camera.setOneShotPreviewCallback(this);
            return;
        }
        if (viewfinderView != null) {
            viewfinderView.setResultPoints(result.getResultPoints(), size.width, size.height);
        }
        beepManager.playBeepSoundAndVibrate();
        // The beep and vibration come before the subclass sees the code. True ends the screen;
        // false asks for another frame, so scanning goes on.
        if (onScannerResultCompleted(result.getText())) {
            finish();
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }
}
