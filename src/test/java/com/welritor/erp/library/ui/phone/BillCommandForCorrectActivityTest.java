/*
 * Logs in to the facade against a local ErpServer used as HTTP proxy and opens
 * BillFormDetailActivity for bill BILL-0002. It chooses the correct command, confirms its dialog,
 * and builds BillCommandForCorrectActivity from the intent the detail screen started. In that
 * screen it picks a correctable field from a list dialog, enters 1500 in the new row's input
 * dialog, and presses the OK view. It then checks the AMOUNT in the bill head the server stored.
 * Each step waits with await because the screens fill from the server asynchronously.
 */
package com.welritor.erp.library.ui.phone;

import static com.welritor.erp.library.ui.bill.BillEditActivityTest.find;
import static com.welritor.erp.library.ui.bill.BillEditActivityTest.text;
import static com.welritor.erp.library.ui.phone.BillFormDetailActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.library.ViewIds;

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

import erpserver.ErpServer;

/**
 * Correcting (批改) the amount of bill BILL-0002 through the facade, from the command of the bill's
 * detail screen: the stand-in server then holds the new amount.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillCommandForCorrectActivityTest {
    /**
     * Created and started in setUp and stopped in tearDown, so each test runs against its own
     * server instance.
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
    public void correctedFieldIsStored() throws Exception {
        // The facade login comes first, so the detail screen is built after a session exists under
        // the same cookie key it is given.
        BillFormDetailActivityTest.facadeLogIn(server);
        BillFormDetailActivity detail = Robolectric.buildActivity(BillFormDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BillFormDetailActivity.class).putExtra("TITLE", "采购订单").putExtra("BILLTEMPLATEGUID", "TPL-CGDD")
                .putExtra("GUID", "BILL-0002").putExtra("COOKIEKEY", "facade_app")).setup().get();
        BillFormDetailActivityTest.choose(detail, "批改采购订单");
        // The command answers with a confirmation dialog. Its positive button makes the detail
        // screen start the correction activity, which is only recorded, not launched.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Robolectric records started intents instead of launching them, so the test takes the
        // recorded intent with getNextStartedActivity and builds the activity itself.
        BillCommandForCorrectActivity activity = Robolectric.buildActivity(BillCommandForCorrectActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> text(root, "批改(采购订单)") != null);
        await(() -> text(root, "可以批改的项") != null);
        ListView list = find(root, ListView.class);
        // The row position comes from the adapter lookup of the label's view rather than a fixed
        // index. Tapping that row opens a list dialog, and item 2 of the dialog is the field being
        // corrected.
        tap(list, list.getPositionForView(text(root, "可以批改的项")));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // the field's input (金额) is added as the last row
        await(() -> list.getCount() > 2);
        // The added row is last, so count - 1 opens the input dialog for the chosen field.
        tap(list, list.getCount() - 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("1500");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's value reach the screen before the OK view sends the correction.
        ShadowLooper.idleMainLooper();
        root.findViewById(ViewIds.exec_bill_command_correct_ok).performClick();
        // The store is read only after the activity finishes, which happens once the correction
        // has been handled.
        await(activity::isFinishing);
        assertEquals("1500", server.store().bill("BILL-0002").head.get("AMOUNT"));
    }

    /** A tap on a row of the card list. */
    private static void tap(ListView list, int position) {
        // A null view is passed and the item id is taken from the adapter, so the screen's click
        // handling must work from position and id alone. Idling then runs anything the click
        // posted, such as a dialog.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }
}
