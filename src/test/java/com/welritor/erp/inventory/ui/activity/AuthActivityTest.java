/*
 * Drives the app under Robolectric from its launcher splash through the login wizard, against an
 * ErpServer set as the JVM's HTTP proxy. The tests read and change the server's Store under the
 * store's own lock. follow builds the activity the current screen started. texts, type, click and
 * clickRow walk the visible view tree of the current screen, and next presses the action bar item
 * tagged 1. waitFor and waitUntil idle the main looper between short sleeps until the server's
 * replies have been handled. Tests reach their step by chaining launch, toPhone and toPassword,
 * while screen names the activity the helpers act on.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.android.common.UniqueCode;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.ui.auth.AuthCommitInfoActivity;
import com.welritor.erp.library.ui.auth.ERPAuthActivity;
import com.welritor.erp.library.ui.auth.ERPSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import erpserver.ErpServer;
import erpserver.Store;

/**
 * The splash and the login wizard from the launcher against the stand-in server: company, phone,
 * password or SMS code, config sync, ERP login, device authorisation request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class AuthActivityTest {
    private ErpServer server;
    /**
     * The activity the view helpers read from. follow replaces it, and tests set it back once a
     * result has been handed to an earlier activity.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
        Application app = RuntimeEnvironment.getApplication();
        // These permissions let the app read the device id and Wi-Fi MAC that device sets up.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        device("860000000000001"); // the fixture's authorised device
        // a fresh start, as a new process would have: the stores' singletons outlive one test here
        DBInterface.instance().updateDBConn(app);
        FacadeSessionManager.getInstance().reload();
        AppFacadeToken.getInstance().invalidate();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the IMEI and a fixed Wi-Fi MAC that the shadows return. requestsDeviceAuthorisation
     * calls it again with another IMEI before launching.
     */
    private static void device(String imei) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** The launcher's screen: the splash. */
    private void splash() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms that the manifest's launcher is IntroActivity, so the tests start where a user
        // would.
        assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
    }

    /** A fresh install: after its pause the splash goes on to the login wizard. */
    private void launch() {
        splash();
        // Idling two seconds of looper time runs the splash's delayed step without waiting in real
        // time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        follow(AuthActivity.class);
        waitFor("公司企业号");
    }

    /** Starts the screen the current one asked for, as Android would. */
    private <T extends Activity> T follow(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // only once.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        screen = next;
        return next;
    }

    private void settle() {
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private void waitFor(String text) {
        // Up to 300 rounds of 400 ms looper time plus a 20 ms sleep. The sleep gives the network
        // threads time to answer, and the looper time runs what they post back.
        for (int i = 0; i < 300 && !texts().contains(text); i++) {
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("not on screen: " + text + " in " + texts(), texts().contains(text));
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            settle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Adds a view, then its children recursively, but stops at any view that is not shown. Views
     * on hidden wizard pages are therefore never read, typed into or clicked.
     */
    private List<View> shown(View view, List<View> out) {
        if (view.isShown()) {
            out.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), out);
                }
            }
        }
        return out;
    }

    private String texts() {
        StringBuilder all = new StringBuilder();
        for (View v : shown(screen.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof TextView) {
                all.append(((TextView) v).getText()).append('\n');
            }
        }
        return all.toString();
    }

    /**
     * Fills the shown EditTexts in tree order with the values in turn. The final assertion fails
     * if fewer fields are visible than values given.
     */
    private void type(String... values) {
        int n = 0;
        for (View v : shown(screen.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof EditText && n < values.length) {
                ((EditText) v).setText(values[n++]);
            }
        }
        assertEquals(values.length, n);
    }

    private void click(String text) {
        for (View v : shown(screen.getWindow().getDecorView(), new ArrayList<View>())) {
            // Only an exact text match on a shown TextView counts, and the first match in tree
            // order is clicked.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts());
    }

    /** The action bar's next (check) item. */
    private void next() {
        // The lookup goes by tag 1 on the action bar items, and the assertion requires the item to
        // be visible before it is clicked.
        View item = screen.getWindow().getDecorView().findViewWithTag(1);
        assertTrue(item.isShown());
        item.performClick();
        settle();
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog, which must already be shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no AlertDialog has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private void toPhone() {
        launch();
        type("A1001");
        next();
        // The link to switch away from A1001 appears on the phone page, which shows that the
        // company was accepted.
        waitFor("想要切换企业号(A1001) ?");
    }

    private void toPassword() {
        toPhone();
        type("13800000001");
        next();
        // The forgot-password link marks the password page, which is reached for the phone
        // 13800000001.
        waitFor("忘记密码?");
    }

    @Test
    public void logsInToTheHomeScreen() throws Exception {
        toPassword();
        // Kept because the ERP login returns its result to this activity, not to the screen that
        // follow moves to.
        Activity auth = screen;
        type("123456");
        next();
        // The login goes to the server, so the test waits for a started activity rather than
        // settling for a fixed time.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ERPAuthActivity erp = follow(ERPAuthActivity.class);
        assertTrue(texts().contains("用户:1001"));
        type("1");
        next();
        waitUntil(erp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(erp).getResultCode());
        // Each activity here was built on its own, so the ERP login's result is handed to the auth
        // screen by hand before it goes on to HomeActivity.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(erp).getResultIntent());
        screen = auth;
        follow(HomeActivity.class);
        waitFor("欢迎使用");
        synchronized (server.store()) {
            // After a full login, the server holds a token for this user.
            assertNotNull(server.store().appUser("A1001", "13800000001").token);
        }
    }

    @Test
    public void theSplashSyncsASavedLoginThenTheErpLoginOpensHome() throws Exception {
        LoggedIn.as(server);
        // Clearing the stored device info lets the test see that the splash's sync sends it again.
        Store.Device device = server.store().device(UniqueCode.createNewFingerID(RuntimeEnvironment.getApplication()).second);
        synchronized (server.store()) {
            device.info = null;
        }
        splash();
        Activity intro = screen;
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ERPAuthActivity erp = follow(ERPAuthActivity.class);
        synchronized (server.store()) {
            // By the time the ERP login opens, the splash has sent the device info.
            assertNotNull(device.info);
        }
        type("1");
        next();
        waitUntil(erp::isFinishing);
        shadowOf(intro).receiveResult(shadowOf(intro).getNextStartedActivityForResult().intent,
                shadowOf(erp).getResultCode(), shadowOf(erp).getResultIntent());
        screen = intro;
        follow(HomeActivity.class);
        waitFor("欢迎使用");
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        toPassword();
        type("999999");
        next();
        // The error arrives as a toast, and the wizard stays on the password page.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号码或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(texts().contains("忘记密码?"));
    }

    @Test
    public void unknownCompanyIsRefused() throws Exception {
        launch();
        type("B9999");
        next();
        // ProgressDialog is itself an AlertDialog, so the test waits until the latest dialog is a
        // plain alert carrying the refusal.
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertTrue(alert().startsWith("企业号不能通过验证"));
        assertTrue(texts().contains("公司企业号"));
    }

    @Test
    public void emptyCompanyIsNotSent() {
        launch();
        next();
        // The alert comes straight away, and no progress dialog is ever shown, so no request was
        // sent.
        assertEquals("请输入公司企业号", alert());
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof ProgressDialog);
        }
    }

    @Test
    public void logsInWithTheSmsPassword() throws Exception {
        toPhone();
        // For this phone the wizard shows the SMS password page instead of the password page.
        type("13800000002");
        next();
        waitFor("短信随机密码");
        String code;
        synchronized (server.store()) {
            // The code the server generated is read from its store under the lock.
            code = server.store().appUser("A1001", "13800000002").smsCode;
        }
        type(code);
        next();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        follow(ERPAuthActivity.class);
        synchronized (server.store()) {
            // Logging in with the SMS code leaves that code stored as the user's password.
            assertEquals(code, server.store().appUser("A1001", "13800000002").password);
        }
    }

    @Test
    public void resendsTheSmsPassword() throws Exception {
        toPhone();
        type("13800000002");
        next();
        waitFor("短信随机密码");
        // within the minute no SMS goes out, and the toast says how long until one can
        click("没有收到短信,重新发送?");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("秒后再试"));
        Store.AppUser user = server.store().appUser("A1001", "13800000002");
        String first;
        synchronized (server.store()) {
            first = user.smsCode;
            // the server sends a phone one SMS a minute: that minute has passed
            user.smsTime -= 60000;
        }
        // Now the resend goes through: a new code replaces the first, and the link gives way to
        // the countdown text.
        click("没有收到短信,重新发送?");
        waitUntil(() -> texts().contains("之后可以重新发送"));
        assertFalse(texts().contains("没有收到短信,重新发送?"));
        String code;
        synchronized (server.store()) {
            code = user.smsCode;
        }
        assertNotEquals(first, code);
        type(code);
        next();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        follow(ERPAuthActivity.class);
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        toPassword();
        type("999999"); // a wrong guess, left in the field
        click("忘记密码?");
        confirm();
        waitFor("重置密码");
        Store.AppUser user = server.store().appUser("A1001", "13800000001");
        // The reset page asks the server for an SMS code, and the test waits until the store holds
        // one.
        waitUntil(() -> {
            synchronized (server.store()) {
                return user.smsCode != null;
            }
        });
        // The new password comes first and the code second, in the order the reset page's fields
        // are shown.
        type("654321", user.smsCode);
        next();
        waitFor("忘记密码?");
        synchronized (server.store()) {
            assertEquals("654321", user.password);
        }
        // back on the password page with the phone's data: the old guess is cleared
        assertFalse(texts().contains("999999"));
    }

    @Test
    public void switchesCompany() {
        toPhone();
        // Confirming the switch returns to the company page, and no phone field remains on it.
        click("想要切换企业号(A1001) ?");
        confirm();
        waitFor("公司企业号");
        assertFalse(texts().contains("手机号码"));
    }

    @Test
    public void requestsDeviceAuthorisation() throws Exception {
        // With a different IMEI set before launch, the password login leads to the device settings
        // instead of the ERP login.
        device("860000000000009");
        toPassword();
        type("123456");
        next();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ERPSettingActivity setting = follow(ERPSettingActivity.class);
        waitFor("未申请授权");
        clickRow("附加信息");
        for (View v : shown(follow(AuthCommitInfoActivity.class).getMyActionBar(), new ArrayList<View>())) {
            assertTrue(!(v instanceof TextView) || ((TextView) v).getCurrentTextColor() == 0xff212121); // dark title on the light bar
        }
        type("仓库一号机");
        // The item tagged 0 finishes the info page with a result, which is then handed to the
        // settings screen by hand.
        screen.getWindow().getDecorView().findViewWithTag(0).performClick();
        shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent,
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        screen = setting;
        waitFor("仓库一号机");
        clickRow("请求授权");
        waitFor("等待管理员审核");
        synchronized (server.store()) {
            // The request is stored under this device's id with state 0, and its info holds the
            // typed name.
            Store.Device d = server.store().device("F2A46EABE17DBBAA88BDA74DB99F5064");
            assertNotNull(d);
            assertEquals("0", d.state);
            assertTrue(d.info.contains("仓库一号机"));
        }
    }

    /**
     * Takes the last shown ListView and clicks the row holding the exact text through
     * performItemClick, so the list's item listener runs as it would for a tap. Only rows
     * currently laid out as children can be found.
     */
    private void clickRow(String text) {
        ListView list = null;
        for (View v : shown(screen.getWindow().getDecorView(), new ArrayList<View>())) {
            if (v instanceof ListView) {
                list = (ListView) v;
            }
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (View v : shown(row, new ArrayList<View>())) {
                if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                    int position = list.getPositionForView(row);
                    list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    settle();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text + " in " + texts());
    }
}
