/*
 * Drives the bill detail screen end to end under Robolectric against an ErpServer started per
 * test, and asserts on the bill state held in that server's store. A test logs a phone in and
 * opens the detail of one bill under a cookie key. It then picks commands with choose, taps dialog
 * buttons with press, and uses await to pump the main looper until an asynchronous reply, toast or
 * started activity appears. Started screens are built by hand from the intent the previous screen
 * started. The helpers logIn, facadeLogIn, press, choose and await are public static and take what
 * they need as arguments.
 */
package com.welritor.erp.library.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XDelegate;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.config2.ServerUrl;
import com.welritor.erp.library.db.DBInterface;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.ui.OperatorLogin;
import com.welritor.erp.library.ui.bill.BillApproveActionActivity;
import com.welritor.erp.library.ui.bill.BillDetailContentWithAmountFragment;
import com.welritor.erp.library.ui.bill.BillEditActivity;
import com.welritor.erp.library.ui.bill.BillEditActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import erpserver.ErpServer;

/**
 * Bill commands on the detail screen of bill BILL-0002 (采购订单, 未审核), through the cloud ERP API:
 * a command the operator has no right to is refused with the server's message; a reject given up in
 * its dialog is not sent, and the next command then runs; the detail opened after a successful 审核
 * runs its commands on the same key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillFormDetailActivityTest {
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started and set as the HTTP proxy before every test, so store changes
        // from one test never reach another.
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        // JUnit runs this after a failing test too, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void commandWithoutRightIsRefusedWithServerMessage() throws Exception {
        choose(open("13800000002"), "审核采购订单");
        // The wait matches on the refusal's text rather than on any toast, so an earlier toast
        // cannot end it too soon.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("没有"));
        assertEquals("审核采购订单执行异常!消息:没有[审核]的操作权限", ShadowToast.getTextOfLatestToast());
        // A refused command must leave the stored bill state as it was.
        assertEquals("未审核", server.store().bill("BILL-0002").head.get("BILLSTATE"));
    }

    @Test
    public void cancelledRejectLeavesTheQueueAndTheDetailOpenedAfterAnAuditRunsCommands() throws Exception {
        BillFormDetailActivity activity = open("13800000001");
        choose(activity, "驳回采购订单");
        // Passing null lets press accept whatever dialog appears first. The returned dialog is
        // then handed to the next press so that it waits for a new one.
        AlertDialog reject = press(null, DialogInterface.BUTTON_NEGATIVE); // 放弃
        await(() -> "取消执行!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未审核", server.store().bill("BILL-0002").head.get("BILLSTATE"));
        // the next command 审核 runs; its success opens the bill's detail again, on the same ERP API key
        choose(activity, "审核采购订单");
        // The reject dialog can still be the latest one, so press is told to skip it and wait for
        // the audit confirmation.
        AlertDialog audit = press(reject, DialogInterface.BUTTON_POSITIVE);
        // The peek does not consume the started intent; getNextStartedActivity below takes it to
        // build the new detail.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("已审核", server.store().bill("BILL-0002").head.get("BILLSTATE"));
        BillFormDetailActivity detail = Robolectric.buildActivity(BillFormDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // its 反审 reaches the server, and its 修改 then opens this bill in the editor
        choose(detail, "反审采购订单");
        press(audit, DialogInterface.BUTTON_POSITIVE);
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while no
        // toast has been shown yet.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("反审采购订单执行完成"));
        assertEquals("未审核", server.store().bill("BILL-0002").head.get("BILLSTATE"));
        choose(detail, "修改采购订单");
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        View editor = Robolectric.buildActivity(BillEditActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        // The edited bill's text showing in the editor proves the editor loaded this bill.
        await(() -> BillEditActivityTest.text(editor, "布洛芬补货") != null);
    }

    /** Approval through the facade: the detail's 审批 command opens the approval screen, whose 通过 passes the bill. */
    @Test
    public void approvalPassesTheBill() throws Exception {
        facadeLogIn(server);
        BillFormDetailActivity activity = Robolectric.buildActivity(BillFormDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillFormDetailActivity.class).putExtra("TITLE", "采购订单").putExtra("BILLTEMPLATEGUID", "TPL-CGDD")
                .putExtra("GUID", "BILL-0002").putExtra("COOKIEKEY", "facade_app")).setup().get();
        approve(activity, "通过");
        assertEquals("已审核", server.store().bill("BILL-0002").head.get("BILLSTATE"));
    }

    /** The same approval screen opened from a detail on the cloud ERP API sends its 驳回 there. */
    @Test
    public void approvalThroughTheErpApiRejectsTheBill() throws Exception {
        approve(open("13800000001"), "驳回");
        assertEquals("已驳回", server.store().bill("BILL-0002").head.get("BILLSTATE"));
    }

    /** The bill's lines tab, when the system restores the screen from its saved state, shows the same lines. */
    @Test
    public void linesTabKeepsItsLinesWhenRestored() throws Exception {
        logIn(server, "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillFormDetailActivity.class).putExtra("TITLE", "采购订单")
                .putExtra("BILLTEMPLATEGUID", "TPL-CGDD").putExtra("GUID", "BILL-0002").putExtra("COOKIEKEY", "ERPAPI");
        ActivityController<BillFormDetailActivity> screen = Robolectric.buildActivity(BillFormDetailActivity.class, intent).setup();
        BillFormDetailActivity activity = screen.get();
        // The lines tab is only returned once its view exists, so this waits for the pager and the
        // tab to be built.
        await(() -> linesTab(activity) != null);
        // The tag is how the restored fragment manager finds the recreated tab later.
        String tag = linesTab(activity).getTag();
        int shown = lines(linesTab(activity)).getItemCount();
        // With more than one line, a restore that lost or rebuilt the list would show a different
        // count.
        assertTrue("the bill has lines", shown > 1);
        Bundle state = new Bundle();
        // Pause, stop and save follow the order the system uses before it drops a screen.
        screen.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        // Writing the state to a Parcel and reading it back keeps only what can be parcelled, as
        // when the process is recreated.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle saved = Bundle.CREATOR.createFromParcel(parcel);
        // The new activity gets the same intent plus the saved bundle, as a system restore would
        // give it.
        BillFormDetailActivity restored = Robolectric.buildActivity(BillFormDetailActivity.class, intent).setup(saved).get();
        assertEquals(shown, lines(restored.getSupportFragmentManager().findFragmentByTag(tag)).getItemCount());
    }

    private static Fragment linesTab(BillFormDetailActivity activity) {
        ViewPager pager = BillEditActivityTest.find(activity.getWindow().getDecorView(), ViewPager.class);
        // Returns null when there is no pager yet or no matching tab has a view, which lets await
        // keep polling.
        for (int i = 0; pager != null && i < pager.getAdapter().getCount(); i++) {
            Fragment tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            if (tab instanceof BillDetailContentWithAmountFragment && tab.getView() != null) {
                return tab;
            }
        }
        return null;
    }

    private static RecyclerView.Adapter<?> lines(Fragment tab) {
        // Expects the tab's view to hold a RecyclerView with the id android.R.id.list.
        return ((RecyclerView) tab.getView().findViewById(android.R.id.list)).getAdapter();
    }

    /** Runs the detail's 审批 command and presses the approval screen's button of that text. */
    private static void approve(BillFormDetailActivity activity, String button) throws Exception {
        choose(activity, "审批采购订单");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        BillApproveActionActivity approve = Robolectric.buildActivity(BillApproveActionActivity.class, next).setup().get();
        // The first child of the content frame is the approval layout's root, and its last child
        // is taken as the button bar.
        ViewGroup root = (ViewGroup) ((ViewGroup) approve.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (button.equals(((Button) bar.getChildAt(i)).getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        // Returns only after the approval screen has called finish, so callers can read the store
        // right away.
        await(approve::isFinishing);
    }

    private BillFormDetailActivity open(String phone) throws Exception {
        logIn(server, phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillFormDetailActivity.class).putExtra("TITLE", "采购订单")
                .putExtra("BILLTEMPLATEGUID", "TPL-CGDD").putExtra("GUID", "BILL-0002").putExtra("COOKIEKEY", "ERPAPI");
        return Robolectric.buildActivity(BillFormDetailActivity.class, intent).setup().get();
    }

    /**
     * Logs the phone of company A1001 in to the app server (13800000001 is ERP operator 1001,
     * 13800000002 operator 1002) and syncs the device's configuration, which names the cloud ERP
     * API "ERPAPI".
     */
    public static void logIn(ErpServer server, String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions allow the app to read the fixed device id set on the next line.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000009");
        // The server is told to accept the fingerprint the app derives from this device, which
        // createNewFingerID returns as the second value of its pair.
        server.authorizeDevice(UniqueCode.createNewFingerID(app).second);
        synchronized (server.store()) {
            // Gives the app user the password that the login request below sends.
            server.store().appUser("A1001", phone).password = "123456";
        }
        // These calls reload the database connection, sessions, token and server URL, so they
        // reflect this test's company and phone rather than an earlier test's.
        DBInterface.instance().updateDBConn(app);
        FacadeSessionManager.getInstance().reload();
        AppFacadeToken.getInstance().invalidate();
        AuthConfig.saveCompanyCode("A1001");
        AuthConfig.savePhoneNumber(phone);
        ServerUrl.initDefaultServerUrl();
        Map<String, Object> params = new HashMap<>();
        params.put("ORGGUID", "A1001");
        params.put("PHONENUMBER", phone);
        params.put("PASSWORD", "123456");
        // A one-element array lets the callback hand its reply to this method. If the reply data
        // stays null, await fails with "timed out".
        final JsonNode[] reply = new JsonNode[1];
        XConnectionManager.getInstance().sendXRequest(new XProtocol(ServerUrl.getServerUrl(), "UnHandle", "getInfoFromLogin", params),
                new XDelegate() {
                    @Override
                    public void run(JsonNode data, Exception e) {
                        reply[0] = data;
                    }
                });
        await(() -> reply[0] != null);
        // The login token is stored under "app_server" together with the phone and password.
        FacadeSessionManager.getInstance().saveToken("app_server", phone, reply[0].get("TOKEN").asText(), "123456");
        // The Boolean stays null until the callback runs, so await can tell no answer apart from a
        // failed sync.
        final Boolean[] synced = new Boolean[1];
        AuthConfig.syncAuthTimestamp(app, ServerUrl.getServerUrl(), (success, desc) -> synced[0] = success);
        await(() -> synced[0] != null);
        assertTrue("config sync", synced[0]);
    }

    /** Logs the phone 13800000001 in, then ERP operator 1001 in to the facade "facade_app". */
    public static void facadeLogIn(ErpServer server) throws Exception {
        logIn(server, "13800000001");
        OperatorLogin.as1001();
    }

    /**
     * Waits for an alert dialog other than {@code shown}, checks that its button lies inside the
     * dialog's window and taps it.
     */
    public static AlertDialog press(android.app.Dialog shown, int which) throws Exception {
        // The latest dialog can still be an earlier one, so the wait lasts until a different
        // dialog appears.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != shown);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Runs pending main-thread work so the dialog is laid out before its button's bounds are
        // read.
        ShadowLooper.idleMainLooper();
        Button button = dialog.getButton(which);
        View window = dialog.getWindow().getDecorView();
        Rect rect = new Rect();
        assertTrue("button shown", button.getGlobalVisibleRect(rect) && !rect.isEmpty());
        // The window's bounds are taken from (0,0) to its size. For example, with a window of
        // 480×300, a button rect ending at y=320 fails this check.
        assertTrue("button inside the window " + rect, new Rect(0, 0, window.getWidth(), window.getHeight()).contains(rect));
        button.performClick();
        // Runs what the click posted to the main thread before returning.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /**
     * Opens the command menu (item 999, rebuilt once the commands are loaded) and picks a command
     * from the list this screen shows.
     */
    public static void choose(BillFormDetailActivity activity, String command) throws Exception {
        ActionBarMenu menu = activity.getMyActionBar().createMenu();
        // Item 999 only exists once the commands have loaded, so this waits for it.
        await(() -> menu.getItem(999) != null);
        // Clearing the shadow's last popup makes sure the popup read below is the one this click
        // opened.
        ShadowPopupMenu.setLatestPopupMenu(null);
        menu.getItem(999).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem chosen = null;
        // If two entries share a title, the last one is picked.
        for (int i = 0; popup != null && i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (command.equals(String.valueOf(item.getTitle()))) {
                chosen = item;
            }
        }
        assertTrue("the screen's own list holds " + command, chosen != null);
        // a tapped entry closes the popup, as on a device
        popup.dismiss();
        // The screen's listener is called directly with the chosen entry after the dismiss.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(chosen);
        ShadowLooper.idleMainLooper();
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 1000 times with a 10 ms sleep each time, about ten seconds plus the looper's
        // work. The condition is checked once more after the loop, so a condition met on the last
        // round still passes.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
