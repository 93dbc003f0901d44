/*
 * Starts an ErpServer as a proxy, takes the launcher activity from the package manager's launch
 * intent, and builds it through Robolectric's full lifecycle. For fifty rounds it runs the main
 * looper, and whenever the current activity has started another, it builds that one in turn, so it
 * ends on the last screen reached. It then walks the visible view tree printing each text or hint,
 * and draws the decor view into a bitmap saved as PNG. NATIVE graphics mode lets that drawing
 * produce real pixels.
 */
package com.welritor.erp.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;

/**
 * The program's start on this host (not a test; run it by name, see the README): the stand-in
 * server on 127.0.0.1 behind the proxy setting, then the manifest's application and launcher as
 * Android starts them, and the screens it goes on to. Prints the texts on the last screen and
 * writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage gives the intent for the manifest's MAIN/LAUNCHER
            // activity, the one a home screen would open.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println(context.getApplicationInfo().className + " -> " + launcher.getName());
            // follows the screens the launcher goes on to, as Android would start them
            for (int i = 0; i < 50; i++) {
                // Each round runs main-looper work due within 100 ms of looper time, then sleeps
                // 20 ms of real time so work on other threads can finish and post back.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                // getNextStartedActivity removes the intent it returns, so each start is followed
                // once.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(type, next).setup().get();
                    System.out.println(" -> " + type.getName());
                }
            }
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // Uses the decor view's laid-out size, which setup gave it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            // Creates the target directory when it is missing, so the file can be written before
            // any build output exists.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Returning here also skips every child of a hidden view.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead, so empty inputs print their hints.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println(shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
