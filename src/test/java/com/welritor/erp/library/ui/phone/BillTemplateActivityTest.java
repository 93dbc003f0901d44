/*
 * Walks the path a user takes from a menu folder to a bill template's list and then to a new
 * bill's editor, with Robolectric driving each screen. Each test runs against its own ErpServer,
 * which carries the app's HTTP requests. Each step taps a view, waits for the next activity's
 * intent, and builds that activity from the intent. Waiting uses await from
 * BillFormDetailActivityTest. The local text helper finds views by a piece of their text, so the
 * assertions can tell which bills the list shows.
 */
package com.welritor.erp.library.ui.phone;

import static com.welritor.erp.library.ui.phone.BillFormDetailActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.erp.inventory.MyApplication;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.BillEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import erpserver.ErpServer;

/**
 * The bills of template 采购订单 opened from the ERP menu 采购管理 as a user does: listed as cards once
 * the filter drawer's search runs, narrowed by the list's own search; the list's 新增 command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class BillTemplateActivityTest {
    /**
     * Set in setUp and stopped in tearDown, so each test gets its own running server.
     */
    private ErpServer server;

    @Before
    public void setUp() throws Exception {
        // useAsHttpProxy sends the app's HTTP traffic through this server, which answers with its
        // own data.
        server = new ErpServer().start().useAsHttpProxy();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheTemplatesBillsAndAddsOne() throws Exception {
        // operator 1001 opens the ERP menu 采购管理 and taps its bill menu 采购订单
        BillFormDetailActivityTest.facadeLogIn(server);
        MenuDetailActivity menus = Robolectric.buildActivity(MenuDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MenuDetailActivity.class).putExtra("menuparent_key", "M-PUR").putExtra("menuparent_name", "采购管理")).setup().get();
        View menuRoot = menus.getWindow().getDecorView();
        // The menu rows arrive asynchronously, so text returns null until the row has been drawn.
        await(() -> text(menuRoot, "采购订单") != null);
        ListView list = (ListView) menuRoot.findViewById(android.R.id.list);
        View row = text(menuRoot, "采购订单");
        // A row with zero size has not been laid out, and clicking it would not be a click on
        // something a user could see.
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        list.performItemClick(row, list.getPositionForView(row), 0);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        await(() -> shadowOf(menus).peekNextStartedActivity() != null);
        BillTemplateActivity activity = Robolectric.buildActivity(BillTemplateActivity.class, shadowOf(menus).getNextStartedActivity()).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> text(root, "查询") != null);
        // Before 查询 is tapped, no bill is listed, because the cards only fill after the filter
        // drawer's search runs.
        assertNull(text(root, "CG20240601001"));
        text(root, "查询").performClick();
        await(() -> text(root, "CG20240601001") != null);
        assertNotNull(text(root, "CG20240603001"));
        // the list's search keeps the bills whose shown fields hold the text
        ((EditText) root.findViewById(ViewIds.bill_brief_tools_search_query)).setText("布洛芬");
        root.findViewById(ViewIds.bill_brief_tools_search).performClick();
        await(() -> text(root, "CG20240601001") == null);
        assertNotNull(text(root, "CG20240602001"));
        // a text that no bill's shown fields hold leaves the list empty
        ((EditText) root.findViewById(ViewIds.bill_brief_tools_search_query)).setText("无此商品");
        root.findViewById(ViewIds.bill_brief_tools_search).performClick();
        // The last remaining bill going away is the sign that the list is now empty.
        await(() -> text(root, "CG20240602001") == null);
        // the list's command 新增 (checked for the operator's right) opens an empty bill of the template
        ActionBarMenu menu = activity.getMyActionBar().createMenu();
        // Index 3 of the action bar menu is the command item; it becomes visible only after the
        // operator's right has been checked.
        await(() -> menu.getItem(3).getVisibility() == View.VISIBLE);
        menu.getItem(3).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("新增采购订单", popup.getMenu().getItem(0).getTitle());
        // The shadow's listener is called directly, because no real popup is shown that could be
        // tapped.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        View editor = Robolectric.buildActivity(BillEditActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        // The 备注 label appears once the editor has built its empty bill form.
        await(() -> text(editor, "备注") != null);
    }

    /**
     * Searches depth first, in child order, and returns the first TextView whose text contains the
     * given text, or null if none does. Because it matches on contains, "CG20240601001" would also
     * match a longer text that holds it.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition makes a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
