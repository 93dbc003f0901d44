/*
 * Runs the inventory start screen: a list shows the operator, the chosen plan (head mode) or
 * scope, the device code and a grid of function menus, each gated by server calls. onCreate builds
 * the list and asks a ServerConnector for the server URL. Once setCookie supplies a cookie,
 * loadConfig runs, and applyMenuType then parses which menus are enabled, loads the operator and
 * requests the device code. A menu tap passes through validateSelection and a remote permission
 * check. Outside head mode it also fetches a bill number from the server before the pending action
 * in currentAction runs. refreshRows assigns the row indices that MenuAdapter compares positions
 * against, so any state change must be followed by it.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.LoadingCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingSelectCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.auth.ServerConnector;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.cells.MenuCellGrid;
import com.welritor.erp.library.ui.inventory.fragment.InventoryCompletedFragment;
import com.welritor.erp.library.ui.inventory.fragment.InventorySpotCheckCompleteFragment;
import com.welritor.extend.scanner.core.ScannerHelper;
import com.welritor.extend.scanner.core.ScannerManager;
import com.welritor.extend.scanner.core.ScannerNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryMenuActivity extends LibDarkActionBarActivity implements ScannerNotification.NotificationCenterDelegate {

    /**
     * isHeadMode compares menuType against this; head mode selects a plan (bill number), any other
     * type selects a scope (unit code).
     */
    private static final String MENU_HEAD = "HEAD";

    /**
     * Request codes passed to startActivityForResult and told apart again in onActivityResult.
     */
    private static final int CHOOSE_SCOPE = 0;
    private static final int CHOOSE_BILL_NO = 1;

    /**
     * Menu indices 0 to 5 serve as keys in enabledMenus, as grid cell ids and as the values
     * openMenu dispatches on; applyMenuType maps text codes "1" to "6" onto them.
     */
    private static final int ITEM_DOC_IM = 0;
    private static final int ITEM_DOC_IM_COMPLETE = 1;

    private static final int ITEM_DOC_TABLE = 2;
    private static final int ITEM_DOC_TABLE_AGAIN = 3;

    private static final int ITEM_SPOT_CHECK = 4;
    private static final int ITEM_SPOT_CHECK_COMPLETE = 5;

    /**
     * Created in initFacade and cancelled in onDestroy.
     */
    ServerConnector inventoryFacade;
    String cookie;

    /**
     * Empty means every menu is shown; after a bracketed menu type is parsed it holds all six
     * indices as true or false.
     */
    private final SparseBooleanArray enabledMenus = new SparseBooleanArray();

    /**
     * The menu type text with any bracket part stripped; compared with MENU_HEAD and forwarded to
     * every launched screen.
     */
    private String menuType;
    /**
     * The methodRow shows one label for 1 and another for any other value; the value is forwarded
     * as METHOD to every launched screen.
     */
    int method = 0;

    String unitCode;
    String unitName;
    String billNo;
    String billName;
    String deviceCode;
    private String operatorCode;
    private String operatorName;

    /**
     * Read by refreshRows: while loading is true only the loading row is shown, and a non-empty
     * statusText shows only the status row.
     */
    private boolean loading = false;
    private String statusText;

    /**
     * Row positions in the list, or -1 when the row is hidden; refreshRows hands them out in
     * order, and the adapter matches positions against them.
     */
    private int statusRow;
    private int loadingRow;
    private int infoHeaderRow;
    private int operatorRow;
    int methodRow;
    int scopeRow;
    int planRow;
    private int tipRow;
    private int blankRow;
    private int deviceHeaderRow;
    private int deviceCodeRow;
    int activateRow;
    int settingsRow;
    private int spareRow;
    private int menuSpacerRow;
    private int menuHeaderRow;
    private int menuRow;

    /**
     * Number of visible rows, returned by the adapter's getCount.
     */
    private int rowCount;

    private ListView listView;
    MenuAdapter adapter;
    /**
     * Set when the device code request starts; while it is true the device code row shows a
     * loading value instead of the code.
     */
    boolean deviceCodeLoading;

    /**
     * Carries the pending menu item from the permission check, through the optional bill number
     * request, to its execution.
     */
    private ActionHolder currentAction = new ActionHolder();

    /**
     * Filled by rebuildMenuItems and handed to the grid cell each time the menu row is bound.
     */
    private final List<MenuCellGrid.CellItem> menuItems = new ArrayList<>();
    /**
     * Serialises refreshRows so row indices and rowCount are never recomputed concurrently.
     */
    private Object lock = new Object();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding the scanner and observing type changes here is undone, in the same pairing, in
        // onDestroy.
        ScannerManager.getInstance().bindScannerService(this);
        ScannerNotification.getInstance().addObserver(this, ScannerNotification.scannerTypeChanged);
        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar, LayoutHelper.createLinear(-1, -2));

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(0xffffffff);
        linearLayout.addView(frameLayout, LayoutHelper.createLinear(-1, -1));

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(listView, LayoutHelper.createFrame(-1, -1, Gravity.TOP));
        setContentView(linearLayout, actionBar);
        // getExtras() returns null when the intent carries no extras, so the launching intent must
        // carry a bundle; the title defaults to empty.
        actionBar.setTitle(getIntent().getExtras().getString("title", ""));
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener(this));

        listView.setOnItemClickListener(new InventoryMenuItemClickListener(this));
        // The adapter must exist before initFacade, because initFacade reaches refreshRows, which
        // calls notifyDataSetChanged on it.
        adapter = new MenuAdapter(this);

        listView.setAdapter(adapter);

        // enabledMenus is still empty here, so all six menus are listed until a menu type narrows
        // them.
        rebuildMenuItems();

        // Shows the loading row and starts the chain that later supplies the cookie and
        // configuration.
        initFacade();
    }

    /**
     * Maps a grid index to an action and its label; the label is both shown to the user and sent
     * to the server as the permission key.
     */
    private void openMenu(int menuIndex) {
        if (!validateSelection()) {
            return;
        }
        MenuAction action = null;
        String text = null;
        if (menuIndex == ITEM_DOC_IM) {
            action = new InventoryAction();
            text = "盘点";
        } else if (menuIndex == ITEM_DOC_IM_COMPLETE) {
            action = new CompletedAction();
            text = "盘点完成";
        } else if (menuIndex == ITEM_DOC_TABLE) {
            action = new AgainTableAction();
            text = "复盘表";
        } else if (menuIndex == ITEM_DOC_TABLE_AGAIN) {
            action = new AgainAction();
            text = "复盘";
        } else if (menuIndex == ITEM_SPOT_CHECK) {
            action = new SpotCheckAction();
            text = "抽盘";
        } else if (menuIndex == ITEM_SPOT_CHECK_COMPLETE) {
            action = new SpotCheckCompleteAction();
            text = "抽盘完成";
        }

        // An index outside 0 to 5 leaves both values null, so nothing is requested.
        if (!TextUtils.isEmpty(text) && action != null) {
            checkInventoryRight(new MenuItem2(text, action));
        }
    }

    /**
     * Set when a permission check starts; validateSelection refuses further menu taps while it or
     * executing is set.
     */
    boolean checkingRight = false;

    /**
     * The item is stored in currentAction before the request goes out, so the permission result
     * can find it; the request's only payload is the item label.
     */
    private void checkInventoryRight(MenuItem2 item) {
        checkingRight = true;
        needShowProgress("检测权限中...");
        currentAction.setItem(item);
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie), "CloudInventoryFacade", "CheckInventoryRight",
                item.label).withToken(new InventoryMenuTokenProvider(this));
        FacadeClient.requestFacade(this, new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build(), new ToggleStatusCallback(this), new DbAuthHandler(this, cookie));
    }

    /**
     * A null pending item means nothing is waiting, so the result is dropped; a denial shows a
     * toast naming the label, and a grant continues with runMenuAction.
     */
    void handleRightResult(boolean result) {
        MenuItem2 item = currentAction.getItem2();
        if (item == null) {
            return;
        }
        if (!result) {
            Toast.makeText(this, String.format("无权限操作 [%s]", item.label), Toast.LENGTH_SHORT).show();
        } else {
            runMenuAction(item);
        }
    }

    /**
     * Set by requestBillNo while the server is asked for a bill number.
     */
    boolean executing = false;

    /**
     * Checks in two stages and returns false with a toast on the first failure: first the
     * selection (bill number in head mode, unit code otherwise), then the device code and the busy
     * flags. For example, head mode with an empty billNo stops at the plan message, and the device
     * code is never checked.
     */
    private boolean validateSelection() {
        String message = null;
        if (isHeadMode()) {
            if (TextUtils.isEmpty(billNo)) {
                message = "请选择盘点方案";
            }
        } else {
            if (TextUtils.isEmpty(unitCode)) {
                message = "请选择盘点范围";
            }
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(deviceCode)) {
            message = "盘点机未激活";
        } else if (checkingRight || executing) {
            message = "有正在执行的操作，请稍后...";
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * In head mode the chosen bill number is already known, so the stored item runs at once; in
     * any other mode the bill number must first come from the server through requestBillNo.
     */
    private void runMenuAction(MenuItem2 item) {
        if (isHeadMode()) {
            if (!TextUtils.isEmpty(billNo)) {
                currentAction.runItem();
            } else {
                Toast.makeText(this, "请选择盘点方案...", Toast.LENGTH_SHORT).show();
            }
        } else {
            requestBillNo(item);
        }
    }

    /**
     * Static entry points that let code holding an activity reference reach the private openMenu
     * and the result handlers.
     */
    static void dispatchOpenMenu(InventoryMenuActivity activity, int menuIndex) {
        activity.openMenu(menuIndex);
    }

    static void dispatchRightResult(InventoryMenuActivity activity, boolean result) {
        activity.handleRightResult(result);
    }

    /**
     * Builds a new bundle from the fields as they are at the time of the call, so launched screens
     * see the latest scope, bill number and device code; the keys are the ones those screens read.
     */
    private Bundle buildArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("cookie", cookie);
        bundle.putString("account_code", operatorCode);
        bundle.putString("account_name", operatorName);
        bundle.putString("TYPE", menuType);
        bundle.putInt("METHOD", method);
        bundle.putString("UNIT_CODE", unitCode);
        bundle.putString("UNIT_NAME", unitName);
        bundle.putString("BILLNO", billNo);
        bundle.putString("DEVICECODE", deviceCode);
        return bundle;
    }

    /**
     * Sends the menu label as MENU and the unit code as FDBS, with PDBILLTYPE added from method in
     * head mode; MenuDataCallback receives the response.
     */
    private void requestBillNo(MenuItem2 item) {
        executing = true;
        needShowProgress(String.format("正在请求服务器执行 [%s] 操作", item.label));
        currentAction.setItem(item);
        Map<String, Object> params = new HashMap<>();
        if (isHeadMode()) {
            params.put("PDBILLTYPE", method);
        }
        params.put("MENU", item.label);
        params.put("FDBS", unitCode);
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie), "CloudInventoryFacade", "GetInventoryBillNo",
                params).withToken(new MenuTokenListener(this));
        FacadeClient.requestFacade(this, new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build(), new MenuDataCallback(this), new DbAuthHandler(this, cookie));
    }

    /**
     * Overwrites billNo with the server's answer; an empty answer shows a toast and drops the
     * action, while any other value runs the pending item, whose arguments then carry this bill
     * number.
     */
    void setBillNo(String newBillNo) {
        billNo = newBillNo;
        if (TextUtils.isEmpty(this.billNo)) {
            Toast.makeText(this, "未查询到盘点方案", Toast.LENGTH_SHORT).show();
        } else {
            currentAction.runItem();
        }
    }

    /**
     * One operation reached from the menu grid; each implementation either starts an activity or
     * shows a dialog fragment.
     */
    private interface MenuAction {
        void perform();
    }

    /**
     * Passing (true, null) shows only the loading row, (false, message) shows only the message,
     * and (false, null) shows the full layout.
     */
    final void onConfigLoaded(boolean isLoading, String message) {
        loading = isLoading;
        statusText = message;
        refreshRows();
    }

    final void openScannerSettings() {
        ScannerHelper.openScannerSetting(this);
    }

    /**
     * The cookie selects the request URL and the DbAuthHandler for every facade call, so it is
     * stored before the configuration request that depends on it.
     */
    final void setCookie(String value) {
        this.cookie = value;
        loadConfig();
    }

    /**
     * Passes the current unit code and mode to the scope picker; its answer comes back under
     * CHOOSE_SCOPE.
     */
    final void openScopeSelect() {
        Intent intent = new Intent(this, InventoryScopeSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cookie_key", cookie);
        bundle.putString("unit_code", unitCode);
        bundle.putString("TYPE", menuType);
        bundle.putInt("METHOD", method);
        intent.putExtras(bundle);
        startActivityForResult(intent, CHOOSE_SCOPE);
    }

    static void dispatchBillNo(InventoryMenuActivity activity, String newBillNo) {
        activity.setBillNo(newBillNo);
    }

    // The menu type may carry the enabled menu codes in brackets, e.g. "HEAD[1,2,3]".
    final void applyMenuType(String menuText) {
        // Clearing first means a menu type with no bracket part falls back to showing every menu.
        enabledMenus.clear();
        if (!TextUtils.isEmpty(menuText)) {
            int index = menuText.indexOf("[");
            ArrayList<String> items;
            // index > 0 requires a non-empty prefix; text that starts with a bracket is kept whole
            // as the menu type, and no menus are filtered.
            if (index > 0) {
                String prefix = menuText.substring(0, index);
                items = TableFormatParser.parseBracketItems(menuText);
                menuText = prefix;
                if (items != null && items.size() > 0) {
                    String token = items.get(0);
                    if (!TextUtils.isEmpty(token)) {
                        // Codes "1" to "6" enable menu indices 0 to 5; unknown codes are ignored.
                        // For example, a first item "1,3" enables indices 0 and 2.
                        String[] codes = token.split(",");
                        for (String code : codes) {
                            if (TextUtils.equals("1", code)) {
                                enabledMenus.append(ITEM_DOC_IM, true);
                            } else if (TextUtils.equals("2", code)) {
                                enabledMenus.append(ITEM_DOC_IM_COMPLETE, true);
                            } else if (TextUtils.equals("3", code)) {
                                enabledMenus.append(ITEM_DOC_TABLE, true);
                            } else if (TextUtils.equals("4", code)) {
                                enabledMenus.append(ITEM_DOC_TABLE_AGAIN, true);
                            } else if (TextUtils.equals("5", code)) {
                                enabledMenus.append(ITEM_SPOT_CHECK, true);
                            } else if (TextUtils.equals("6", code)) {
                                enabledMenus.append(ITEM_SPOT_CHECK_COMPLETE, true);
                            }
                        }
                        // Fills every index not enabled with false, so rebuildMenuItems sees a
                        // non-empty array and lists only the true entries; a token such as "9"
                        // matches nothing and leaves all six false, which hides every menu.
                        for (int i = 0; i < 6; i++) {
                            int position = enabledMenus.indexOfKey(i);
                            if (position < 0) {
                                enabledMenus.append(i, false);
                            }
                        }
                    }
                }
            }
        }
        // Operator data comes from the session for the current cookie, and the rows are refreshed
        // before the device code request, so the list is already shown while that request runs.
        menuType = menuText;
        rebuildMenuItems();
        loadOperator();
        refreshRows();
        loadDeviceCode();
    }

    /**
     * Passes the current bill number and mode to the plan picker; its answer comes back under
     * CHOOSE_BILL_NO.
     */
    final void openBillNoSelect() {
        Intent intent = new Intent(this, InventoryBillNoSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cookie_key", cookie);
        bundle.putString("billno", billNo);
        bundle.putString("TYPE", menuType);
        bundle.putInt("METHOD", method);
        intent.putExtras(bundle);
        startActivityForResult(intent, CHOOSE_BILL_NO);
    }

    /**
     * An empty code hides the function menu and turns the activate row into an activation prompt
     * once the rows are rebuilt.
     */
    final void setDeviceCode(String deviceCode1) {
        this.deviceCode = deviceCode1;
        refreshRows();
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button; the positive button's
     * listener receives this activity.
     */
    final void showReactivateDialog() {
        new AlertDialog.Builder(this).setIconAttribute(android.R.attr.alertDialogIcon)
                .setMessage("是否重新激活该盘点机设备?")
                .setPositiveButton("重新激活", new MenuConfirmClickListener(this))
                .setNegativeButton("取消", new DismissClickListener(this))
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Registers the id produced by DeviceIdHelper.createDeviceId, the same id loadDeviceCode uses
     * to look up the device code; MenuLoadCallback handles the reply.
     */
    final void activateDevice() {
        needShowProgress("正在激活盘点设备...");
        String code = DeviceIdHelper.createDeviceId(this);
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie), "CloudInventoryFacade", "RegistInventoryDevice",
                code).withToken(new MenuTokenProvider(this));
        FacadeClient.requestFacade(this, new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build(), new MenuLoadCallback(this), new DbAuthHandler(this, cookie));
    }

    /**
     * The grid order is fixed by these checks, whatever order the codes arrived in; with no parsed
     * codes all six menus are listed.
     */
    private void rebuildMenuItems() {
        menuItems.clear();
        if (enabledMenus.size() > 0) {
            if (enabledMenus.get(ITEM_DOC_IM)) {
                menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_IM, Drawables.ic_inventory_pd, "盘点"));
            }
            if (enabledMenus.get(ITEM_DOC_IM_COMPLETE)) {
                menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_IM_COMPLETE, Drawables.ic_inventory_pd_complete, "盘点完成"));
            }
            if (enabledMenus.get(ITEM_DOC_TABLE)) {
                menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_TABLE, Drawables.ic_inventory_fp, "复盘表"));
            }
            if (enabledMenus.get(ITEM_DOC_TABLE_AGAIN)) {
                menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_TABLE_AGAIN, Drawables.ic_inventory_fp_complete, "复盘"));
            }
            if (enabledMenus.get(ITEM_SPOT_CHECK)) {
                menuItems.add(new MenuCellGrid.CellItem(ITEM_SPOT_CHECK, Drawables.ic_inventory_cp, "抽盘"));
            }
            if (enabledMenus.get(ITEM_SPOT_CHECK_COMPLETE)) {
                menuItems.add(new MenuCellGrid.CellItem(ITEM_SPOT_CHECK_COMPLETE, Drawables.ic_inventory_cp_complete, "抽盘完成"));
            }
        } else {
            menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_IM, Drawables.ic_inventory_pd, "盘点"));
            menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_IM_COMPLETE, Drawables.ic_inventory_pd_complete, "盘点完成"));
            menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_TABLE, Drawables.ic_inventory_fp, "复盘表"));
            menuItems.add(new MenuCellGrid.CellItem(ITEM_DOC_TABLE_AGAIN, Drawables.ic_inventory_fp_complete, "复盘"));
            menuItems.add(new MenuCellGrid.CellItem(ITEM_SPOT_CHECK, Drawables.ic_inventory_cp, "抽盘"));
            menuItems.add(new MenuCellGrid.CellItem(ITEM_SPOT_CHECK_COMPLETE, Drawables.ic_inventory_cp_complete, "抽盘完成"));
        }
    }

    /**
     * The loading row stays up while the connector asks for the server URL; MenuHandler receives
     * the reply.
     */
    private void initFacade() {
        onConfigLoaded(true, null);
        inventoryFacade = ServerConnector.create(this, "facade_app", "facade_inventory", new MenuHandler(this));
        inventoryFacade.requestService("CloudInventoryFacade", "GetInventoryServerUrl", null);
    }

    /**
     * Shows the loading row again while the configuration request runs; InventoryMenuLoadCallback
     * handles the reply.
     */
    private void loadConfig() {
        onConfigLoaded(true, null);
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie), "CloudInventoryFacade", "GetInventoryConfig",
                null).withToken(new InventoryMenuTokenListener(this));
        FacadeClient.requestFacade(this, new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build(), new InventoryMenuLoadCallback(this), new DbAuthHandler(this, cookie));
    }

    /**
     * A missing session or login info clears both operator fields, so the operator row shows no
     * value and launched screens receive null account fields.
     */
    private void loadOperator() {
        SessionEntity sessionEntity = FacadeSessionManager.getInstance().getSession(cookie);
        LoginInfo info = null;
        if (sessionEntity != null) {
            info = sessionEntity.getLoginInfo();
        }
        if (info != null) {
            operatorCode = info.OperatorCode;
            operatorName = info.OperatorName;
        } else {
            operatorCode = null;
            operatorName = null;
        }
    }

    /**
     * Marks the device code as loading, then looks up the code registered for this device id;
     * InventoryMenuRefreshCallback handles the reply.
     */
    private void loadDeviceCode() {
        deviceCodeLoading = true;
        String code = DeviceIdHelper.createDeviceId(this);
        RCPProtocol protocol = new RCPProtocol(FacadeUrls.getRequestUrl(cookie), "CloudInventoryFacade", "GetInventoryDeviceCode",
                code).withToken(new InventoryMenuAltTokenListener(this));
        FacadeClient.requestFacade(this, new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build(), new InventoryMenuRefreshCallback(this), new DbAuthHandler(this, cookie));
    }

    /**
     * Chooses one of three layouts. For the full layout outside head mode, with a unit code and
     * device code set, the rows are: info header 0, operator 1, scope 2, tip 3, blank 4, device
     * header 5, device code 6, activate 7, spare 8, settings 9, then menu spacer 10, menu header
     * 11, menu 12, so rowCount is 13. Head mode swaps scope for method and plan rows, giving 14.
     */
    private void refreshRows() {
        synchronized (lock) {
            rowCount = 0;
            if (loading) {
                loadingRow = rowCount++;
                statusRow = -1;
                infoHeaderRow = -1;
                operatorRow = -1;
                methodRow = -1;
                scopeRow = -1;
                activateRow = -1;
                settingsRow = -1;
                tipRow = -1;
                blankRow = -1;
                deviceHeaderRow = -1;
                deviceCodeRow = -1;
                spareRow = -1;
                menuSpacerRow = -1;
                menuHeaderRow = -1;
                menuRow = -1;
            } else {
                if (TextUtils.isEmpty(statusText)) {
                    loadingRow = -1;
                    statusRow = -1;
                    infoHeaderRow = rowCount++;
                    operatorRow = rowCount++;
                    if (isHeadMode()) {
                        methodRow = rowCount++;
                        planRow = rowCount++;
                        scopeRow = -1;
                    } else {
                        methodRow = -1;
                        planRow = -1;
                        scopeRow = rowCount++;
                    }
                    tipRow = rowCount++;
                    blankRow = rowCount++;
                    deviceHeaderRow = rowCount++;
                    deviceCodeRow = rowCount++;
                    activateRow = rowCount++;
                    spareRow = rowCount++;
                    settingsRow = rowCount++;
                    // The function menu only shows once a plan/scope is chosen and the device is activated.
                    if (isHeadMode()) {
                        if (TextUtils.isEmpty(billNo) || TextUtils.isEmpty(deviceCode)) {
                            menuSpacerRow = -1;
                            menuHeaderRow = -1;
                            menuRow = -1;
                        } else {
                            menuSpacerRow = rowCount++;
                            menuHeaderRow = rowCount++;
                            menuRow = rowCount++;
                        }
                    } else {
                        if (TextUtils.isEmpty(unitCode) || TextUtils.isEmpty(deviceCode)) {
                            menuSpacerRow = -1;
                            menuHeaderRow = -1;
                            menuRow = -1;
                        } else {
                            menuSpacerRow = rowCount++;
                            menuHeaderRow = rowCount++;
                            menuRow = rowCount++;
                        }
                    }
                } else {
                    loadingRow = -1;
                    statusRow = rowCount++;
                    infoHeaderRow = -1;
                    operatorRow = -1;
                    methodRow = -1;
                    scopeRow = -1;
                    activateRow = -1;
                    settingsRow = -1;
                    tipRow = -1;
                    blankRow = -1;
                    deviceHeaderRow = -1;
                    deviceCodeRow = -1;
                    spareRow = -1;
                    menuSpacerRow = -1;
                    menuHeaderRow = -1;
                    menuRow = -1;
                }
            }
            // Makes the ListView query getCount and getView again with the new indices.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs an exact match; a null menuType counts as not head mode.
     */
    private boolean isHeadMode() {
        return TextUtils.equals(menuType, MENU_HEAD);
    }

    /**
     * A scanner type change is handled by unbinding and binding the scanner service again.
     */
    @Override
    public void didReceivedNotification(int id, Object... args) {
        if (id == ScannerNotification.scannerTypeChanged) {
            ScannerManager.getInstance().unBindScannerService(this);
            ScannerManager.getInstance().bindScannerService(this);
        }
    }

    /**
     * Both pickers return UNIT_CODE and UNIT_NAME, read in the shared block below; the plan picker
     * also returns the bill number and name. Any result other than RESULT_OK leaves the state
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean refresh = false;
        if (requestCode == CHOOSE_SCOPE) {
            if (resultCode == RESULT_OK) {
                refresh = true;
            }
        } else if (requestCode == CHOOSE_BILL_NO) {
            if (resultCode == RESULT_OK) {
                billNo = data.getStringExtra("BILL_NO");
                billName = data.getStringExtra("BILL_NAME");
                refresh = true;
            }
        }
        if (refresh) {
            unitCode = data.getStringExtra("UNIT_CODE");
            unitName = data.getStringExtra("UNIT_NAME");
            refreshRows();
        }
    }

    @Override
    protected void onDestroy() {
        // The connector is only null if onCreate did not reach initFacade.
        if (inventoryFacade != null) {
            inventoryFacade.cancel();
        }
        // Undoes the observer and scanner binding made in onCreate before the base class tears
        // down.
        ScannerNotification.getInstance().removeObserver(this, ScannerNotification.scannerTypeChanged);
        ScannerManager.getInstance().unBindScannerService(this);
        super.onDestroy();
    }

    /**
     * Holds the item waiting to run; runItem dereferences the item, so setItem must have been
     * called first.
     */
    public class ActionHolder {

        private MenuItem2 item;

        public MenuItem2 getItem2() {
            return item;
        }

        public void setItem(MenuItem2 item) {
            this.item = item;
        }

        /**
         * Runs whatever item was stored last; both the permission check and the bill request store
         * the same item before their requests.
         */
        public void runItem() {
            this.item.execute();
        }
    }

    /**
     * Pairs a menu label with its action; a null action makes execute a no-op.
     */
    class MenuItem2 {

        public final String label;
        private MenuAction action;

        public MenuItem2(String label, MenuAction action) {
            this.label = label;
            this.action = action;
        }

        public void execute() {
            if (action != null) {
                action.perform();
            }
        }
    }

    /**
     * Shown as a dialog fragment over this screen, not as a new activity.
     */
    private class SpotCheckCompleteAction implements MenuAction {
        @Override
        public void perform() {
            InventorySpotCheckCompleteFragment fragment = new InventorySpotCheckCompleteFragment();
            fragment.setArguments(buildArguments());
            fragment.show(getSupportFragmentManager(), "inventory_spotcheck_complete");
        }
    }

    /**
     * SpotCheckAction, AgainAction, AgainTableAction and InventoryAction each start their activity
     * with the same argument bundle.
     */
    private class SpotCheckAction implements MenuAction {
        @Override
        public void perform() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventorySpotCheckActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }

    private class AgainAction implements MenuAction {
        @Override
        public void perform() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryAgainActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }

    private class AgainTableAction implements MenuAction {
        @Override
        public void perform() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryAgainTableActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }

    /**
     * Besides the shared arguments, nests a bundle built from the bill, scope, device code, type
     * and mode, then shows the fragment as a dialog.
     */
    private class CompletedAction implements MenuAction {
        @Override
        public void perform() {
            InventoryCompletedFragment fragment = new InventoryCompletedFragment();
            Bundle args = buildArguments();
            // the fragment reads the plan from the bill entity
            args.putBundle("inventory_bill_entity", new InventoryParams.InventoryParamsBuilder().setBillNo(billNo).setBillName(billName)
                    .setScopeCode(unitCode).setScopeName(unitName).setDeviceCode(deviceCode).setType(menuType).setMode(method).build());
            fragment.setArguments(args);
            fragment.show(getSupportFragmentManager(), "inventory_complete");
        }
    }

    private class InventoryAction implements MenuAction {
        @Override
        public void perform() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }

    /**
     * Maps row indices to eight view types: 0 loading, 1 status, 2 section header, 3 text setting,
     * 4 shadow spacer, 5 tip, 6 menu grid, 7 selectable value.
     */
    class MenuAdapter extends BaseFragmentAdapter {

        final InventoryMenuActivity activity = InventoryMenuActivity.this;
        private Context context;

        public MenuAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Checks run in order; any position not matched, which covers the blank, spare and menu
         * spacer rows, falls through to the spacer type 4.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == loadingRow) {
                return 0;
            } else if (position == statusRow) {
                return 1;
            } else if (position == infoHeaderRow
                    || position == menuHeaderRow
                    || position == deviceHeaderRow) {
                return 2;
            } else if (position == operatorRow
                    || position == deviceCodeRow
                    || position == activateRow
                    || position == settingsRow) {
                return 3;
            } else if (position == tipRow) {
                return 5;
            } else if (position == menuRow) {
                return 6;
            } else if (position == methodRow
                    || position == planRow
                    || position == scopeRow) {
                return 7;
            }
            return 4;
        }

        /**
         * A recycled convertView comes from a row of the same view type, so each branch can cast
         * it to the cell class it creates.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = new LoadingCell(context);
                }
            } else if (type == 1) {
                if (convertView == null) {
                    convertView = new TextInfoPrivacyCell(context);
                }
                if (position == statusRow) {
                    ((TextInfoPrivacyCell) convertView).setText(statusText);
                }
            } else if (type == 2) {
                if (convertView == null) {
                    convertView = new HeaderCell(context);
                }
                if (position == infoHeaderRow) {
                    ((HeaderCell) convertView).setText("盘点信息");
                } else if (position == deviceHeaderRow) {
                    ((HeaderCell) convertView).setText("盘点机");
                } else if (position == menuHeaderRow) {
                    ((HeaderCell) convertView).setText("功能");
                }
            } else if (type == 3) {
                if (convertView == null) {
                    convertView = new TextSettingsCell(context);
                }
                TextSettingsCell cell = (TextSettingsCell) convertView;
                // The default color is set on every bind, because the activate row turns a
                // recycled cell red.
                cell.setTextColor(0xff212121);
                if (position == operatorRow) {
                    cell.setTextAndValue("操作人员", operatorName, true);
                } else if (position == deviceCodeRow) {
                    // Shows a loading value while the lookup runs, a prompt when no code is known,
                    // and otherwise the code itself.
                    cell.setTextAndValue("盘点机编号", deviceCodeLoading ? "加载中..." : (TextUtils.isEmpty(deviceCode) ? "请激活..." : deviceCode), true);
                } else if (position == activateRow) {
                    cell.setTextColor(0xffdb5151);
                    // With no device code the row offers activation; with one it offers a reset.
                    String text = TextUtils.isEmpty(deviceCode) ? "激活盘点机设备" : "重置盘点机设备";
                    cell.setText(text, true);
                } else if (position == settingsRow) {
                    String text = "设置";
                    cell.setText(text, true);
                }
            } else if (type == 4) {
                if (convertView == null) {
                    convertView = new ShadowSectionCell(context);
                }
            } else if (type == 5) {
                if (convertView == null) {
                    convertView = new TextInfoPrivacyCell(context);
                }
                if (position == tipRow) {
                    ((TextInfoPrivacyCell) convertView).setText("开始盘点前,必须选择此次盘点的盘点范围");
                }
            } else if (type == 6) {
                if (convertView == null) {
                    convertView = new MenuCellGrid(context);
                }
                MenuCellGrid grid = (MenuCellGrid) convertView;
                if (position == menuRow) {
                    grid.setCells(menuItems);
                    // The grid receives the current menu list and a fresh listener on each bind,
                    // so a rebuilt menuItems is picked up at the next refresh.
                    grid.setMenuCellListener(new InventoryMenuCellClickForwarder(this));
                }
            } else if (type == 7) {
                if (convertView == null) {
                    convertView = new TextSettingSelectCell(context);
                }
                TextSettingSelectCell cell = (TextSettingSelectCell) convertView;
                if (position == methodRow) {
                    // Method 1 shows one label, and any other value shows the other.
                    String value = method == 1 ? "门店盘点" : "总部盘点";
                    cell.setTextAndValue("盘点方式", value, true, true);
                } else if (position == planRow) {
                    if (TextUtils.isEmpty(billNo)) {
                        cell.setTextAndValue("盘点方案", "请选择...", true, true);
                    } else {
                        // The plan name is preferred, falling back to the bill number.
                        String value = TextUtils.isEmpty(billName) ? billNo : billName;
                        cell.setTextAndValue("盘点方案", value, true, true);
                    }
                } else if (position == scopeRow) {
                    if (TextUtils.isEmpty(unitCode)) {
                        cell.setTextAndValue("盘点范围", "请选择...", true, false);
                    } else {
                        cell.setTextAndValue("盘点范围", unitName, true, false);
                    }
                }
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the number of values getItemViewType can return, which are 0 to 7.
            return 8;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the method, scope, plan, activate and settings rows accept clicks; headers, the
            // operator, the device code, the tip and the spacers stay inert.
            return position == methodRow
                    || position == scopeRow
                    || position == planRow
                    || position == activateRow
                    || position == settingsRow;
        }
    }
}
