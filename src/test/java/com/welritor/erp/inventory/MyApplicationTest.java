/*
 * Runs under Robolectric with the application class taken from the manifest. The first test checks
 * four things: the application is MyApplication, ApplicationLoader.applicationContext belongs to
 * the same package, and ThemeColors holds the two colours from the resources. The second test
 * throws an uncaught exception on a worker thread and starts IntroActivity as a later start would.
 * It then runs the UploadCrashService that start queued, until the crash text reaches the local
 * ErpServer.
 */
package com.welritor.erp.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.welritor.android.ApplicationLoader;
import com.welritor.erp.inventory.ui.activity.IntroActivity;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.service.UploadCrashService;
import com.welritor.erp.library.ui.OperatorLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import erpserver.ErpServer;

/**
 * The app's start from the manifest: MyApplication brings up the library's loader, whose context
 * every part reads, and the theme colours read from the resources at class load; a crash is kept
 * for the next start to report.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void manifestStartsMyApplicationWithLoaderAndThemeColours() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertEquals(app.getPackageName(), ApplicationLoader.applicationContext.getPackageName());
        assertEquals(app.getResources().getColor(ColorResources.theme_primary), ThemeColors.themePrimary);
        assertEquals(app.getResources().getColor(ColorResources.text_primary), ThemeColors.textPrimary);
    }

    @Test
    public void theNextStartUploadsACrash() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // join returns only after the thread has died, and the uncaught-exception handler runs
            // on that thread before it dies, so the crash has been kept by then.
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("盘点数据读取失败");
            });
            worker.start();
            worker.join();
            Robolectric.buildActivity(IntroActivity.class).setup(); // the next start
            // The activity's start only queues the service; Robolectric records the intent, and
            // the test runs the service itself with buildService.
            Intent upload = shadowOf(app).getNextStartedService();
            assertEquals(UploadCrashService.class.getName(), upload.getComponent().getClassName());
            Robolectric.buildService(UploadCrashService.class, upload).create().startCommand(0, 1);
            // Waits until the app's private files are all gone, which the test takes as the sign
            // that the upload has finished.
            OperatorLogin.waitFor(() -> app.fileList().length == 0);
            synchronized (server.store()) {
                assertTrue(server.store().crashes.get(0).args.get("Crash").contains("盘点数据读取失败"));
            }
        } finally {
            server.stop();
        }
    }
}
