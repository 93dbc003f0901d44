/*
 * Exercises BillEditActivity on purchase order BILL-0002 against an ErpServer that is started
 * before each test and stopped after it. Each test logs in, either through the cloud ERP API key
 * ERPAPI or the facade key facade_app, using helpers from BillFormDetailActivityTest, and then
 * opens the bill with openBill. From there it drives the screen only through views: text finds a
 * shown TextView containing a string, find returns the first shown view of a type, click presses
 * the nearest clickable ancestor, and await polls for a condition. Results are read from the
 * server's store under its lock.
 */
package com.welritor.erp.library.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.welritor.erp.library.ui.phone.BillFormDetailActivityTest.await;
import static com.welritor.erp.library.ui.phone.BillFormDetailActivityTest.logIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.PopupMenu;

import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.library.ui.phone.BillFormDetailActivity;
import com.welritor.erp.library.ui.phone.BillFormDetailActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;

/**
 * Editing bill BILL-0002 through the cloud ERP API: the remark is changed on the header card and
 * the bill is saved; the stand-in server then holds the new remark, and the bill's detail that
 * opens runs its 审核.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillEditActivityTest {
    /**
     * A fresh server per test, so bills saved by one test cannot leak into the next.
     */
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void editedBillIsSaved() throws Exception {
        logIn(server, "13800000001");
        BillEditActivity activity = openBill("ERPAPI");
        View root = activity.getWindow().getDecorView();
        // the remark field shows the bill's remark
        await(() -> text(root, "布洛芬补货") != null);
        assertNotNull("the row's title", text(root, "备注"));
        // Tapping the remark opens an editor on the card; the first shown EditText is that editor.
        click(text(root, "布洛芬补货"));
        await(() -> find(root, EditText.class) != null);
        find(root, EditText.class).setText("加急补货");
        // Action items by index, as used here: 0 applies the card's edit, 1 opens a popup whose
        // item 100 saves, 2 opens the plugin menu.
        ActionBarMenu menu = activity.getMyActionBar().createMenu();
        menu.getItem(0).performClick();
        await(() -> text(root, "加急补货") != null);

        menu.getItem(1).performClick();
        // Item 100 of the popup leads to a confirmation dialog, which is accepted next.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(100));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 保存成功 toast is awaited before the store is read, so the save has finished.
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            assertEquals("加急补货", server.store().bill("BILL-0002").head.get("REMARK"));
        }
        // the saved bill's detail opens on the same ERP API key, and its 审核 reaches the server
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        BillFormDetailActivity detail = Robolectric.buildActivity(BillFormDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        android.app.Dialog shown = ShadowAlertDialog.getLatestAlertDialog();
        BillFormDetailActivityTest.choose(detail, "审核采购订单");
        BillFormDetailActivityTest.press(shown, DialogInterface.BUTTON_POSITIVE);
        // 已审核 in the bill head shows the approval reached the server.
        await(() -> "已审核".equals(server.store().bill("BILL-0002").head.get("BILLSTATE")));
    }

    /** A dot typed in front of the digits of a decimal field gets a leading zero and is cut to its places. */
    @Test
    public void dotTypedBeforeDigitsKeepsTheNumber() throws Exception {
        logIn(server, "13800000001");
        BillEditActivity activity = openBill("ERPAPI");
        View root = activity.getWindow().getDecorView();
        await(() -> text(root, "金额") != null);
        TextView field = text(root, "金额");
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // The field must have a height and lie vertically inside the window, so it is reachable
        // without scrolling.
        assertTrue("金额 lies inside the window", field.getHeight() > 0 && at[1] >= 0 && at[1] + field.getHeight() <= root.getHeight());
        click(field);
        await(() -> find(root, EditText.class) != null);
        EditText amount = find(root, EditText.class);
        // 1234 followed by a dot inserted at index 0 reads .1234; the screen turns it into 0.12,
        // adding a leading zero and keeping two places.
        amount.setText("1234");
        amount.getText().insert(0, ".");
        assertEquals("0.12", amount.getText().toString());
    }

    /** Serial-number entry (plugin MOBILE_SN_INPUT) on the edit screen, through the facade. */
    @Test
    public void serialNumbersAreEntered() throws Exception {
        // Logs in through the facade, because this screen opens on facade_app.
        BillFormDetailActivityTest.facadeLogIn(server);
        BillEditActivity activity = openBill("facade_app");
        View root = activity.getWindow().getDecorView();
        await(() -> text(root, "布洛芬补货") != null);
        ActionBarMenu menu = activity.getMyActionBar().createMenu();
        // Item 2 holds the plugins and is awaited until it becomes visible, after the bill's
        // plugins are known.
        await(() -> menu.getItem(2).getVisibility() == View.VISIBLE);
        menu.getItem(2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Every item titled 串号录入 is clicked, not only the first one.
        for (int i = 0; i < popup.getMenu().size(); i++) {
            if ("串号录入".equals(String.valueOf(popup.getMenu().getItem(i).getTitle()))) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
            }
        }
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(root, "已录串号列表") != null);
        // the serial typed on the card is added to the list of entered serials
        click(text(root, "商品名称"));
        await(() -> find(root, EditText.class) != null);
        find(root, EditText.class).setText("SN-0001");
        menu.getItem(0).performClick();
        await(() -> count(root, "SN-0001") > 1);
        // confirmed, the serial's row goes to the bill's body and is saved with the bill
        menu.getItem(0).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> text(root, "已录串号列表") == null);
        menu.getItem(1).performClick();
        PopupMenu more = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(more).getOnMenuItemClickListener().onMenuItemClick(more.getMenu().findItem(100));
        // The confirm dialog stays the latest until the save question appears, so the wait is for
        // a different dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            // The serial is saved as GOODSNAME on the body's third line (index 2).
            assertEquals("SN-0001", server.store().bill("BILL-0002").lines.get(2).get("GOODSNAME"));
        }
    }

    /**
     * Counts the shown TextViews in the subtree whose text contains the string. Hidden subtrees
     * are still walked but add nothing, because isShown is false under a hidden ancestor.
     */
    private static int count(View view, String text) {
        int n = view.isShown() && view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    /**
     * Labels are often not clickable themselves, so the loop climbs to the first clickable
     * ancestor. If there is none, it stops at the top view and clicks that. Idling afterwards runs
     * work the click posted.
     */
    public static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A view that is not shown hides its whole subtree, so the search skips it at once. Otherwise
     * it returns the first match in depth-first child order, or null.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (!view.isShown()) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matches with contains, so a short string also hits longer texts. The first shown match in
     * depth-first order wins, or null if there is none.
     */
    public static TextView text(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens purchase order BILL-0002 for editing on the given cookie key. */
    private static BillEditActivity openBill(String cookieKey) {
        // The extras name the bill, its template and its title. COOKIEKEY picks which stored
        // session the screen's requests use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillEditActivity.class).putExtra("title", "采购订单")
                .putExtra("billtemplate_guid", "TPL-CGDD").putExtra("bill_guid", "BILL-0002").putExtra("COOKIEKEY", cookieKey);
        return Robolectric.buildActivity(BillEditActivity.class, intent).setup().get();
    }
}
