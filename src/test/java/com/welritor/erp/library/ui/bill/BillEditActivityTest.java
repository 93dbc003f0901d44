package com.welritor.erp.library.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * the bill is saved; the stand-in server then holds the new remark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillEditActivityTest {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillEditActivity.class).putExtra("title", "采购订单")
                .putExtra("billtemplate_guid", "TPL-CGDD").putExtra("bill_guid", "BILL-0002")
                .putExtra("COOKIEKEY", "ERPAPI");
        BillEditActivity activity = Robolectric.buildActivity(BillEditActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // the remark field shows the bill's remark
        await(() -> text(root, "布洛芬补货") != null);
        assertNotNull("the row's title", text(root, "备注"));
        click(text(root, "布洛芬补货"));
        await(() -> find(root, EditText.class) != null);
        find(root, EditText.class).setText("加急补货");
        ActionBarMenu menu = activity.getMyActionBar().createMenu();
        menu.getItem(0).performClick();
        await(() -> text(root, "加急补货") != null);

        menu.getItem(1).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(100));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.store()) {
            assertEquals("加急补货", server.store().bill("BILL-0002").head.get("REMARK"));
        }
    }

    public static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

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
}
