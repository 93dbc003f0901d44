/*
 * Drives the re-count screen, which pages through a list of items one at a time. onCreate reads
 * the intent extras, adds previous and next menu items, and requests the item list from
 * CloudInventoryFacade's GetInventoryAgainSPList. handleRowData turns a returned table into the
 * guids list, showAgainFragment opens its first entry, and moveToPosition reloads the fragment at
 * another index while the title shows position over total. guids and currentPosition are the
 * shared state; moveToPosition needs againFragment, which exists only once showAgainFragment has
 * found at least one guid.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.WindowManager;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.erp.extend.utils.PowerManagerHandler;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.inventory.fragment.InventoryAgainFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryAgainActivity extends LibDarkActionBarActivity {

    /**
     * Package-private so other classes in this package can read it; it builds the request URL and
     * DbAuthHandler and is forwarded to the fragment.
     */
    String cookie;
    private String accountCode, accountName;
    private String type;
    private int method;
    private String billNo;
    private String deviceCode;

    private String unitCode;
    private String unitName;

    /**
     * Non-empty first-column values of the last loaded table, in row order; currentPosition
     * indexes into this list.
     */
    List<String> guids = new ArrayList<>();

    /**
     * Keyed by table row index, so once an empty row is skipped its keys no longer line up with
     * positions in guids.
     */
    private SparseBooleanArray rowChecked = new SparseBooleanArray();

    /**
     * Missing string extras become empty strings and METHOD becomes 0; cookie has no default and
     * stays null if absent. A launch without any extras fails at the first getString.
     */
    private void loadArguments() {
        Bundle bundle = getIntent().getExtras();

        cookie = bundle.getString("cookie");
        accountCode = bundle.getString("account_code", "");
        accountName = bundle.getString("account_name", "");

        type = bundle.getString("TYPE", "");
        method = bundle.getInt("METHOD", 0);
        billNo = bundle.getString("BILLNO", "");
        deviceCode = bundle.getString("DEVICECODE", "");

        unitCode = bundle.getString("UNIT_CODE", "");
        unitName = bundle.getString("UNIT_NAME", "");
    }

    void moveToPosition(int position) {
        // Out-of-range positions change nothing, so callers can pass position - 1 or position + 1
        // without checking bounds; with 3 guids, moveToPosition(3) returns with no effect.
        if (position >= 0 && position < guids.size()) {
            currentPosition = position;
            againFragment.loadItem(currentPosition, guids.get(currentPosition));
            updateTitle(currentPosition);
        }
    }

    int currentPosition = 0;

    void handleRowData(RCPDataTable table) {
        // Replaces both collections with new instances instead of clearing them; a null table
        // leaves both empty. Rows whose first cell renders empty are skipped, so a 5-row table
        // with one blank id gives 4 guids.
        guids = new ArrayList<>();
        rowChecked = new SparseBooleanArray();
        if (table != null) {
            int rowsCount = table.RowsCount();
            for (int index = 0; index < rowsCount; index++) {
                String guid = CellFormatter.getCell(table, index, 0).toString();
                if (!TextUtils.isEmpty(guid)) {
                    guids.add(guid);
                    rowChecked.append(index, false);
                }
            }
        }
    }

    private void updateTitle(int position) {
        ActionBar actionBar = getMyActionBar();
        // Shows a one-based position: index 0 of 12 items renders as 1/12 after the prefix.
        actionBar.setTitle(String.format("复盘 %d/%d", position + 1, guids.size()));
    }

    private void loadInventoryTable() {
        needShowProgress("正在获取盘点表数据...");
        HashMap<String, Object> args = new HashMap<>();
        // PDBILLTYPE is sent only when TYPE is HEAD; the bill number, scope unit and device code
        // are always sent.
        if (TextUtils.equals(type, "HEAD")) {
            args.put("PDBILLTYPE", method);
        }
        args.put("DJBH", billNo);
        args.put("FDBS", unitCode);
        args.put("DEVICECODE", deviceCode);
        // The token comes from InventoryAgainTokenListener, the result goes to
        // InventoryAgainResultCallback, and DbAuthHandler is built from the same cookie.
        RCPProtocol request = new RCPProtocol(FacadeUrls.getRequestUrl(cookie), "CloudInventoryFacade",
                "GetInventoryAgainSPList", args).withToken(new InventoryAgainTokenListener(InventoryAgainActivity.this));
        FacadeClient.requestFacade(this,
                new Message.MessageBuilder()
                        .withProtocol(request)
                        .withParser(new FacadeParser())
                        .build(), new InventoryAgainResultCallback(InventoryAgainActivity.this),
                new DbAuthHandler(this, cookie));
    }

    final void showAgainFragment() {
        // Always restarts at the first item; with no guids nothing is shown and againFragment
        // keeps its previous value, which is null on the first load.
        currentPosition = 0;
        if (guids.size() > 0) {
            againFragment = new InventoryAgainFragment();
            Bundle args = buildFragmentArguments();
            // On top of the shared account, unit, bill and device values, the fragment gets the
            // cookie, the start index and the first guid.
            args.putString("cookie", cookie);
            args.putInt("StartIndex", currentPosition);
            args.putString("Guid", guids.get(currentPosition));
            againFragment.setArguments(args);
            againFragment.setOnPositionListener(new InventoryAgainPageListener(this));
            getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, againFragment).commit();
            updateTitle(currentPosition);
        }
    }

    private Bundle buildFragmentArguments() {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("account_code", accountCode);
        fragmentArgs.putString("account_name", accountName);
        fragmentArgs.putString("UNIT_CODE", unitCode);
        fragmentArgs.putString("UNIT_NAME", unitName);
        fragmentArgs.putString("BILLNO", billNo);
        fragmentArgs.putString("DEVICECODE", deviceCode);
        return fragmentArgs;
    }

    private ActionBarMenuItem previousItem, nextItem;

    private InventoryAgainFragment againFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before any content view; the window neither resizes nor
        // pans when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        powerLock = new PowerManagerHandler();
        setContentView(LayoutIds.activity_fragment_layout, ViewIds.action_bar);

        loadArguments();

        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("复盘");
        actionBar.setActionBarMenuOnItemClick(new InventoryAgainMenuClick(this));

        ActionBarMenu actionBarMenu = actionBar.createMenu();
        // Ids 0 and 1 are what InventoryAgainMenuClick receives for these two chevron items.
        previousItem = actionBarMenu.addItem(0, Drawables.ic_chevron_left_white_36dp);
        nextItem = actionBarMenu.addItem(1, Drawables.ic_chevron_right_white_36dp);

        // Called only after loadArguments, because the request reads type, method, billNo,
        // unitCode and deviceCode.
        loadInventoryTable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private PowerManagerHandler powerLock;

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing calls openLock; resuming calls closeLock with this activity, so the two
        // alternate with visibility.
        powerLock.openLock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        powerLock.closeLock(this);
    }
}
