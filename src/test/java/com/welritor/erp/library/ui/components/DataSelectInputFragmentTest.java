/*
 * Tests the goods picker DataSelectInputFragment against an ErpServer loaded with a copy of the
 * fixture that holds 25 extra goods. setUp writes that copy to a temporary file, starts the server
 * on it as the HTTP proxy, grants permissions and logs in operator 1001. openPicker shows the
 * fragment in a support FragmentActivity, and its delegate records chosen rows into chosen and
 * cancel events into cancelled. search types into the scan field and presses submit, and row lays
 * the list out so its children exist.
 */
package com.welritor.erp.library.ui.components;

import static com.welritor.erp.library.ui.OperatorLogin.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.OperatorLogin;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectBaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import erpserver.ErpServer;

/**
 * The goods picker (DataSelectInputFragment) against the stand-in server, logged in to the ERP as
 * operator 1001: search as typed, "more" for the next page, the chosen row back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSelectInputFragmentTest {
    /**
     * The temporary folder, and the fixture written into it, is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ErpServer server;
    /**
     * JUnit makes a new instance for each test, so chosen and cancelled start empty every time.
     */
    private final List<Bundle> chosen = new ArrayList<>();
    private final String[] cancelled = new String[1];

    @Before
    public void setUp() throws Exception {
        // 25 more goods named 测试品, so a search for them takes two pages of 20
        JsonObject fixture = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/erpserver/fixture.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray goods = fixture.getAsJsonArray("goods");
        for (int i = 1; i <= 25; i++) {
            // Each new good is a deep copy of the first, so it keeps every field; only code, name
            // and barcode change. For example, i = 7 gives TP007, 测试品7 and 690000007.
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("code", String.format("TP%03d", i));
            g.addProperty("name", "测试品" + i);
            g.addProperty("barcode", "69000000" + i);
            goods.add(g);
        }
        File file = folder.newFile("fixture.json");
        Files.write(file.toPath(), fixture.toString().getBytes(StandardCharsets.UTF_8));
        // The server is started on the written copy instead of the default fixture.
        server = new ErpServer(file).start().useAsHttpProxy();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // Login comes after the server is up, because it travels through the same proxy.
        OperatorLogin.as1001();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View openPicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(DataSelectBaseFragment.DATASELECT_NAME, "选择商品");
        args.putString(DataSelectBaseFragment.DATASELECT_HANDLERNAME, "CloudInventoryFacade");
        args.putString(DataSelectBaseFragment.DATASELECT_QUERYTYPE, "GetInventoryMaterielDataSelect");
        DataSelectInputFragment picker = new DataSelectInputFragment();
        picker.setArguments(args);
        picker.enableInput(true);
        picker.setDataSelectDelegate(new DataSelectDelegate() {
            public void onCancel(String event) { cancelled[0] = event; }
            public boolean onSelected(List<Bundle> rows) { chosen.addAll(rows); return true; }
        });
        picker.show(activity.getSupportFragmentManager(), "select");
        // Runs the show now, so getView returns the fragment's view.
        activity.getSupportFragmentManager().executePendingTransactions();
        return picker.getView();
    }

    private static void search(View picker, String text) {
        ((EditText) picker.findViewById(ViewIds.scancode_value)).setText(text);
        picker.findViewById(ViewIds.dataselect_search_submit).performClick();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView makes child views only during layout, so the list is measured and laid out
        // at 480×800 first. getChildAt counts the laid-out children from the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void searchPagesWithMoreAndHandsBackTheChosenRow() throws Exception {
        View picker = openPicker();
        search(picker, "测试品");
        RecyclerView list = (RecyclerView) picker.findViewById(ViewIds.dataselect_list_main);
        // the first page: 20 rows and the "more" cell
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(21, list.getAdapter().getItemCount());
        assertTrue(row(list, 20) instanceof DataSelectMoreCell);

        row(list, 20).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 25);
        assertEquals(25, list.getAdapter().getItemCount());

        ((DataSelectCell) row(list, 22)).performClick();
        waitFor(() -> !chosen.isEmpty());
        assertEquals(1, chosen.size());
        // The chosen row comes back keyed by its column titles, 货号 and 品名.
        assertEquals("TP023", chosen.get(0).getString("货号"));
        assertEquals("测试品23", chosen.get(0).getString("品名"));
    }

    @Test
    public void searchWithoutResultTellsTheCaller() throws Exception {
        View picker = openPicker();
        search(picker, "没有这种药");
        // A search with no match reports to the caller through onCancel with the message below,
        // and the list shows its empty text.
        waitFor(() -> cancelled[0] != null);
        assertEquals("查询无数据,请更换检索条件", cancelled[0]);
        assertTrue(((TextView) picker.findViewById(ViewIds.empty_text)).getText().toString().contains("无数据"));
    }
}
