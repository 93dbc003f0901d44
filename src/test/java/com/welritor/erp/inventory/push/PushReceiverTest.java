/*
 * The first test fills FacadeSessionManager with an app-server login and an ERP facade. It then
 * broadcasts a push message whose custom content carries the DEVICE_AUTH_DELETE action and checks
 * what the receiver leaves: the token cleared, the ERP facade gone, the login screen started and a
 * notification shown. The second test registers for push with a logged-in session and a device the
 * local ErpServer knows. It then runs the UploadPushTokenService that registration starts and
 * waits until the server records the device's push token. Both tests grant the phone-state and
 * Wi-Fi-state permissions first.
 */
package com.welritor.erp.inventory.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushConfig;
import com.welritor.android.common.UniqueCode;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.push.UploadPushTokenService;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import erpserver.ErpServer;
import erpserver.Store;
import push.PushHelper;

/**
 * The administrator withdraws the device: the push message logs the user out of the app server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void deviceAuthDeleteLogsTheUserOut() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // Sets up the database connection before the session manager reloads, so the saves below
        // go through the reloaded manager.
        DBInterface.instance().updateDBConn(app);
        FacadeSessionManager store = FacadeSessionManager.getInstance();
        store.reload();
        store.saveFacade("app_server", "http://im.host.example/app/");
        // As the assertions below read it, handleToken returns the phone number and the token as
        // first and second of a pair.
        store.saveToken("app_server", "13800000001", "T-1", "");
        store.saveFacade("facade_app", "http://erp.example/erp");

        // setPackage makes the broadcast explicit to this app, so the receiver registered in its
        // manifest for the push action gets it.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "设备授权").putExtra("content", "设备授权已被取消")
                .putExtra("custom_content", "{\"ACTION\":\"DEVICE_AUTH_DELETE\"}"));
        // Delivers the broadcast, which Robolectric queues on the main looper.
        ShadowLooper.idleMainLooper();

        // The phone number stays for the next login; the app server token and the ERP facade go.
        assertEquals("13800000001", store.getFacade("app_server").handleToken().first);
        assertEquals("", store.getFacade("app_server").handleToken().second);
        assertNull(store.getFacade("facade_app"));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(app.getPackageName() + ".LOGIN", login.getAction());
        assertTrue(login.getBooleanExtra("fromAuthDelete", false));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the package name as tag and id 100, and its body text
        // is the push message's content.
        assertEquals("设备授权已被取消", shadowOf(notifications).getNotification(app.getPackageName(), 100).extras.getString("android.text"));
    }

    @Test
    public void registeredPushTokenIsUploadedForThisDevice() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
            Store.Device device = new Store.Device();
            // The ID comes from the same UniqueCode call the app uses, so the server's device
            // record matches the device the upload names.
            device.id = UniqueCode.createNewFingerID(app).second;
            synchronized (server.store()) {
                // "T-1" is set both here and in the local session below, so the two sides hold the
                // same token.
                server.store().appUser("A1001", "13800000001").token = "T-1";
                server.store().devices.add(device);
            }
            DBInterface.instance().updateDBConn(app);
            FacadeSessionManager.getInstance().reload();
            FacadeSessionManager.getInstance().saveFacade("app_server", "http://im.host.example/app/");
            FacadeSessionManager.getInstance().saveToken("app_server", "13800000001", "T-1", "");
            // Invalidated after the token is saved, so AppFacadeToken does not keep an earlier
            // cached value.
            AppFacadeToken.getInstance().invalidate();

            PushHelper.register(app);
            ShadowLooper.idleMainLooper();
            Intent upload = shadowOf(app).getNextStartedService();
            assertEquals(UploadPushTokenService.class.getName(), upload.getComponent().getClassName());
            Robolectric.buildService(UploadPushTokenService.class, upload).create().startCommand(0, 1);
            // Polls up to 300 times at 20 ms, about six seconds. device is the object placed in
            // the store, so the server's write to it shows here.
            for (int i = 0; i < 300 && device.pushToken == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            // The uploaded value must equal the token the push library registered for this app.
            assertEquals(XGPushConfig.getToken(app), device.pushToken);
        } finally {
            server.stop();
        }
    }
}
