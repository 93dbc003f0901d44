/*
 * Writes a crash file into the app's files directory, opens CrashReportActivity, and checks that
 * the list shows the file by name. Clicking the post view sends the reports to a local ErpServer
 * used as HTTP proxy. The test polls until the list is empty, then checks that the server's first
 * recorded crash mentions the file name. The server is stopped in finally.
 */
package com.welritor.erp.library.ui.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;
import erpserver.Store;

/**
 * The crash report list sent to the stand-in terminal server.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportActivityTest {

    @Test
    public void sendsTheCrashReports() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // The file is written and closed before the activity is built, so the list includes it
            // when the screen loads.
            try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "20240601.crash"))) {
                out.write("java.lang.NullPointerException".getBytes("UTF-8"));
            }
            AuthManager.init(); // the terminal server, as the login guide registers it
            CrashReportActivity screen = Robolectric.buildActivity(CrashReportActivity.class).setup().get();
            // Idling lets the list fill before its first item is read.
            ShadowLooper.idleMainLooper();
            ListView list = screen.findViewById(android.R.id.list);
            assertEquals("20240601.crash", list.getItemAtPosition(0));

            screen.findViewById(ViewIds.post_crash_report).performClick();
            // Up to 300 polls of 400 ms looper time plus 20 ms sleep. An empty list is the sign
            // that the send has finished.
            for (int i = 0; i < 300 && list.getCount() > 0; i++) {
                ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            assertEquals(0, list.getCount());
            // The store is read under its own lock, since server threads may still be writing to
            // it.
            synchronized (server.store()) {
                Store.Crash crash = server.store().crashes.get(0);
                assertTrue(crash.args.get("Crash"), crash.args.get("Crash").contains("20240601.crash"));
            }
        } finally {
            server.stop();
        }
    }
}
