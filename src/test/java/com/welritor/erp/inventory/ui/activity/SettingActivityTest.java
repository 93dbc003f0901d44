/*
 * Tests the settings screen against a local ErpServer after LoggedIn has set up all logins: the
 * logout row and the update check. The update reply is built from the server's app record, which
 * each test changes under the store's lock before the check runs. checkUpdate grants the storage
 * permissions, builds the screen and clicks the update row. Each test then waits on a toast, a
 * dialog or a started install intent.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.library.config2.UserSessionCache;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import erpserver.ErpServer;

/** Settings → log out: the logins are dropped and the login screen opens; the update check offers a newer version, and refuses one whose note block it cannot read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        LoggedIn.as(server);
        UserSessionCache.loadUser(); // as the home screen does before it opens the settings
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsOut() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = LoggedIn.find(screen.getWindow().getDecorView(), ListView.class);
        LoggedIn.await(() -> LoggedIn.text(list, "退出登录") != null);
        // The rows can appear after setup, so the item click waits until the logout text is shown.
        shadowOf(list).performItemClick(screen.rowLogout);

        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(FacadeSessionManager.getInstance().getFacade("facade_app"));
        // Logout removes the ERP facade outright but keeps the app server entry, now with an empty
        // token.
        assertEquals("", FacadeSessionManager.getInstance().getFacade("app_server").handleToken().second);
    }

    private SettingActivity checkUpdate() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = LoggedIn.find(screen.getWindow().getDecorView(), ListView.class);
        shadowOf(list).performItemClick(screen.rowCheckUpdate);
        return screen;
    }

    @Test
    public void checksForUpdate() throws Exception {
        synchronized (server.store()) {
            // Without this change the server's record offers a newer version, which
            // downloadsTheNewerVersion relies on.
            server.store().apps.get("com.welritor.erp.inventory").versionCode = 222; // the installed version
        }
        checkUpdate();
        LoggedIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是最新版!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAVersionWhoseNoteBlockHasNoNumber() throws Exception {
        synchronized (server.store()) {
            // Only the note changes: the version is still newer, but a bracket block without a
            // number makes the check report no update.
            server.store().apps.get("com.welritor.erp.inventory").note = "修复盘点上传的若干问题[beta;ACME]";
        }
        checkUpdate();
        LoggedIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
        // No dialog at all, so the refused version is never offered.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void downloadsTheNewerVersion() throws Exception {
        SettingActivity screen = checkUpdate();
        LoggedIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // texts joins every visible text in the dialog, so this finds the version line whatever
        // view holds it.
        assertTrue(LoggedIn.texts(dialog).contains("版本：2.3.0"));
        LoggedIn.click(dialog, "立即更新");

        LoggedIn.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file. Reading it as text checks that it is
        // the server's newer package, which carries its version name in its content.
        String apk = new String(Files.readAllBytes(Paths.get(install.getData().getPath())), StandardCharsets.UTF_8);
        assertTrue(apk.contains("Version-Name: 2.3.0"));
    }
}
