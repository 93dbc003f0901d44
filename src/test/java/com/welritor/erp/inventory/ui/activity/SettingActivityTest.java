package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;

/** Settings → log out: the logins are dropped and the login screen opens; the update check finds none. */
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
        shadowOf(list).performItemClick(screen.rowLogout);

        assertEquals(AuthActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(FacadeSessionManager.getInstance().getFacade("facade_app"));
        assertEquals("", FacadeSessionManager.getInstance().getFacade("app_server").handleToken().second);
    }

    @Test
    public void checksForUpdate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = LoggedIn.find(screen.getWindow().getDecorView(), ListView.class);
        shadowOf(list).performItemClick(screen.rowCheckUpdate);

        LoggedIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已经是最新版!", ShadowToast.getTextOfLatestToast());
    }
}
