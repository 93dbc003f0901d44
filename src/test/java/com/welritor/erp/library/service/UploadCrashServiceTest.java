/*
 * Runs UploadCrashService the way the system would, against a local ErpServer. A crash file is
 * written to the app's files directory, and the service is created and started. Once the service
 * stops itself, it is destroyed. The test then waits for the files directory to empty and checks
 * that the server's first crash upload names the file.
 */
package com.welritor.erp.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.ui.OperatorLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;

import erpserver.ErpServer;

/** The stored crash reports reach the terminal server and are cleared, as the system runs the service. */
@RunWith(RobolectricTestRunner.class)
public class UploadCrashServiceTest {

    @Test
    public void uploadsAndClearsTheReportsBeforeTheServiceStops() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // The test expects this to be the only file in getFilesDir, so an empty fileList
            // afterwards means the report was removed.
            try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "20240601.crash"))) {
                out.write("java.lang.NullPointerException".getBytes("UTF-8"));
            }
            AuthManager.init(); // the terminal server, as the login guide registers it
            Intent upload = new Intent("com.welritor.erp.action.UPLOAD_CRASH").setClass(app, UploadCrashService.class);
            ServiceController<UploadCrashService> service = Robolectric.buildService(UploadCrashService.class, upload);
            // No start flags and start id 1, as a first start from the system would deliver.
            service.create().startCommand(0, 1);
            OperatorLogin.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy(); // what the system does once the service stops itself
            // Awaited after destroy because clearing may finish only then, so asserting straight
            // away could still see the file.
            OperatorLogin.waitFor(() -> app.fileList().length == 0);
            assertEquals(0, app.fileList().length);
            // The store is locked while read. The first upload's Crash argument must contain the
            // file name.
            synchronized (server.store()) {
                assertTrue(server.store().crashes.get(0).args.get("Crash").contains("20240601.crash"));
            }
        } finally {
            server.stop();
        }
    }
}
