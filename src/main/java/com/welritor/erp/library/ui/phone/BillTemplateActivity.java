/*
 * Shows the bill list for one bill template. It reads the template title and guids from the
 * launching intent, builds the action bar and an end-side filter drawer, then asks the server for
 * the template's configuration. When the config arrives, it creates a command controller, puts a
 * filter fragment in the drawer and a brief-card list in the content area, and for show type 2
 * loads a category tree whose items become action-bar sub items. Action-bar clicks are routed by
 * id to back, drawer toggle, refresh, command execution or category filtering. The shared
 * billTemplate object carries the guids each step passes on, and a config load that fails or
 * returns nothing finishes the activity.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.helper.IntegerConverter;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.CloudERPBaseActivity;
import com.welritor.erp.library.ui.bill.BillApproveConfig;
import com.welritor.erp.library.ui.bill.BillBriefCardFragment;
import com.welritor.erp.library.ui.bill.BillBriefFragment;
import com.welritor.erp.library.ui.bill.BillBriefItemListener;
import com.welritor.erp.library.ui.bill.BillDisplayMode;
import com.welritor.erp.library.ui.bill.BillTreeSource;
import com.welritor.erp.library.ui.bill.commandmenu.BillCommand;
import com.welritor.erp.library.ui.bill.commandmenu.CommandMenuController;
import com.welritor.erp.library.ui.bill.filter.BillFilterFragment;
import com.welritor.erp.library.ui.bill.filter.BillFilterManager;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillTemplateActivity extends CloudERPBaseActivity implements View.OnClickListener {
    public static final int ACTIVITY_REQUEST_CODE_NEW = 0;
    private BillApproveConfig billTemplate;

    /**
     * Set only by refreshCommands; the drawer listener reads it so that a hidden (GONE) command
     * menu is never made visible.
     */
    private boolean hasCommands = false;
    private BillTreeSource treeSource;
    private CommandMenuController commandManager;

    private BillBriefCardFragment briefCardFragment;
    private DrawerLayout drawerLayout;
    private ActionBarMenuItem filterItem;
    private ActionBarMenuItem refreshItem;
    private ActionBarMenuItem menuItem;
    private ActionBarMenuItem categoryItem;

    private void initActionBar() {
        ActionBar actionBar = getMyActionBar();

        actionBar.setAllowOverlayTitle(true);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // ids from 30 on are commands, ids from -2 downwards are category sub items
                if (id == -1) {
                    onBackPressed();
                } else if (id == 0) {
                    toggleDrawer();
                } else if (id == 1) {
                    if (briefCardFragment != null) {
                        briefCardFragment.refresh();
                    }
                } else if (id >= 30) {
                    // For example, id 32 runs command index 2.
                    executeCommand(id - 30);
                } else if (id <= -2 && -2 - id < loadedItems.size()) {
                    applyNavFilter(-2 - id);
                }
            }
        });

        actionBar.setTitle(billTemplate.title);

        // These ids match the click routing above. Because loadedItems is empty and commandManager
        // is still null at this point, the two calls below hide the category and command items
        // until their loads fill them.
        ActionBarMenu menu = actionBar.createMenu();
        filterItem = menu.addItem(0, "过滤", -1);
        refreshItem = menu.addItem(1, "刷新", -1);
        categoryItem = menu.addItem(2, Drawables.ic_format_list_bulleted_white_24dp);
        menuItem = menu.addItem(3, "菜单", -1);
        updateCategoryMenu();
        refreshCommands();
    }

    private void applyNavFilter(int which) {
        final List<FilterValue> filters = createBillNavFilterValues(which);
        if (filters != null) {
            // Reached only when loadedItems has entries, which come only from treeSource.loadTree
            // after showBriefCard has run, so neither treeSource nor briefCardFragment is null
            // here.
            String expression = treeSource.getSourceCode();
            briefCardFragment.filterBy(expression, filters);
        }
    }

    private void readIntentExtras(Bundle extras) {
        // showType stays 0: the SHOWTYPE from the server goes only into a local in
        // onBillTemplateConfigLoaded, so loadCommands receives this value.
        billTemplate.showType = 0;
        billTemplate.title = extras.getString("TITLE");
        billTemplate.billTemplateGuid = extras.getString("BILLTEMPLATEGUID");
        billTemplate.rightModelGuid = extras.getString("RightModelGuid");
    }

    /**
     * Only show type 2 loads a category tree; any other value leaves loadedItems empty and the
     * category item hidden. The tree source is created once and reused on later calls.
     */
    private void loadDataForType(String billType, int showType) {
        if (showType == 2) {
            if (treeSource == null) {
                treeSource = new BillTreeSource(billTemplate.billTemplateGuid);
            }
            treeSource.loadTree(this, new BillTreeSource.TreeSourceListener() {
                @Override
                public void onLoadDataFail(String errorMessage) {
                    ToastCell.show(BillTemplateActivity.this, errorMessage);
                    // A failed load clears the list, which also hides the category menu.
                    setLoadedItems(null);
                }

                @Override
                public void onLoadDataSuccess(List<BillTreeSource.TreeItem> items) {
                    setLoadedItems(items);
                }
            });
        }
    }

    private void onBillTemplateConfigLoaded(HashMap<String, Object> config) {
        // Created only once the config has arrived. Until then executeCommand does nothing and
        // refreshCommands keeps the command menu hidden.
        initCommandManager();
        int showType = 0;
        billTemplate.billType = "0";
        // The defaults apply only when config is null, which loadBillTemplateConfig never passes,
        // since it calls this only with a non-empty result.
        if (config != null) {
            billTemplate.billType = StringHelper.obj2Strchar(config.get("BILLTYPE"));
            showType = IntegerConverter.toInteger(config.get("SHOWTYPE"));
        }

        // showBriefCard sets briefCardFragment before loadDataForType starts loading the tree,
        // whose items drive applyNavFilter.
        showFilterFragment(billTemplate.billType);
        showBriefCard(billTemplate.billType);
        loadDataForType(billTemplate.billType, showType);
    }

    private final List<BillTreeSource.TreeItem> loadedItems = new ArrayList<>();

    /**
     * The list is cleared and refilled rather than replaced because the field is final. A null or
     * empty argument just leaves it empty. The menu is rebuilt each time so that sub item ids stay
     * in step with list indexes.
     */
    private void setLoadedItems(List<BillTreeSource.TreeItem> loadedItems) {
        this.loadedItems.clear();
        if (loadedItems != null && loadedItems.size() > 0) {
            this.loadedItems.addAll(loadedItems);
        }
        updateCategoryMenu();
    }

    /**
     * The title overlay shows a fixed label while the drawer is open and is cleared when it
     * closes.
     */
    private void setFilterDrawerOpen(boolean open) {
        if (open) {
            this.drawerLayout.openDrawer(Gravity.END);
            setActionBarTitleOverlayText(getMyActionBar(), "过滤");
        } else {
            this.drawerLayout.closeDrawer(Gravity.END);
            setActionBarTitleOverlayText(getMyActionBar(), null);
        }
    }

    private void setDrawerLock(boolean locked, int gravity) {
        // Locking uses LOCK_MODE_LOCKED_CLOSED, so a locked drawer is also kept closed; unlocking
        // allows swiping it open.
        this.drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED, gravity);
    }

    /**
     * which is the index taken from a menu id minus 30. Both guids are attached on every
     * submission so the command carries the current template.
     */
    private void executeCommand(int which) {
        if (this.commandManager != null) {
            BillCommand command = commandManager.getCommand(which);
            command.putParam("BILLTEMPLATEGUID", billTemplate.billTemplateGuid);
            command.putParam("BILLGUID", billTemplate.billGuid);
            this.commandManager.submitCommand(command);
        }
    }

    private void openBillDetail(Bundle arguments) {
        Intent intent = new Intent();
        intent.setClass(this, BillFormDetailActivity.class);
        // These puts go into the bundle that came from the brief card, overwriting any entries
        // with the same keys before the detail activity starts.
        arguments.putString("TITLE", billTemplate.title);
        arguments.putString("BILLTEMPLATEGUID", billTemplate.billTemplateGuid);
        arguments.putString("RIGHTMODEL", billTemplate.rightModelGuid);
        intent.putExtras(arguments);
        startActivity(intent);
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The command item is touched only when commands exist; otherwise it is GONE and
                // must stay that way.
                filterItem.setVisibility(View.INVISIBLE);
                refreshItem.setVisibility(View.INVISIBLE);
                if (hasCommands) {
                    menuItem.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                filterItem.setVisibility(View.VISIBLE);
                refreshItem.setVisibility(View.VISIBLE);
                if (hasCommands) {
                    menuItem.setVisibility(View.VISIBLE);
                }
                // Clearing the overlay here as well covers a drawer closed by a swipe, which does
                // not pass through setFilterDrawerOpen.
                setActionBarTitleOverlayText(getMyActionBar(), null);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        drawerLayout.setDrawerShadow(Drawables.drawer_shadow, Gravity.END);
        // The drawer starts locked closed. It is unlocked only after the brief-card config loads
        // successfully.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
    }

    private void loadBillTemplateConfig(String billTemplateGuid) {
        // An exception shows its message, and a null or empty result shows a generic toast. Both
        // cases then finish the activity. Only a non-empty result continues, and its return skips
        // the finish call.
        ErpApiClient.Callback2 callback2 = new ErpApiClient.Callback2() {
            public void handleResult(HashMap<String, Object> result, Exception ex) {
                if (ex != null) {
                    ToastCell.show(BillTemplateActivity.this, "单据模板配置加载异常:" + ex.getMessage());
                } else if (result != null && result.size() > 0) {
                    onBillTemplateConfigLoaded(result);
                    return;
                } else {
                    MessageUtils.showToast(BillTemplateActivity.this, "单据模板配置加载异常");
                }
                finish();
            }

            @Override
            public void run(Object result, Exception ex) {
                handleResult((HashMap) result, ex);
            }
        };

        // Two transports share callback2. The SSL path sends a parameter map to CloudFacade and
        // asks for a HashMap back, while the other sends the guid directly to CloudBaseFacade.
        if (cloudDefaultApi.useSsl) {
            HashMap<String, String> params = new HashMap<>();
            params.put("BILLTEMPLATEGUID", billTemplateGuid);
            ERPAPIProtocol protocol = new ERPAPIProtocol(currCookieKey, "CloudFacade", "GetBillTemplateConfig", params);
            cloudDefaultApi.sendProtocol(protocol, callback2, HashMap.class);
        } else {
            FacadeProtocol2 protocol2 = FacadeProtocol2.createForKey(currCookieKey, "CloudBaseFacade", "GetBillTemplateConfig", billTemplateGuid);
            cloudDefaultApi.sendDirect(protocol2, callback2);
        }
    }

    private void readIntent() {
        Bundle extras = getIntent().getExtras();
        // The cookie key is refreshed first because the config load, the fragments and the command
        // controller all read currCookieKey.
        refreshCookieKey(extras);
        readIntentExtras(extras);
    }

    private void showFilterFragment(String billType) {
        BillFilterFragment filter = new BillFilterFragment();

        Bundle arguments = new Bundle();
        CookieKeyHelper.setTargetCookieKey(arguments, currCookieKey);
        arguments.putString("billtemplate_guid", billTemplate.billTemplateGuid);
        arguments.putString("billtemplate_type", billType);
        filter.setArguments(arguments);

        filter.setOnBillFilterCompletedListener(new BillFilterFragment.OnBillFilterCompletedListener() {
            @Override
            public void onBillFilterCompleted(BillFilterManager manager) {
                // The drawer closes even when manager is null; a search runs only when both the
                // manager and the brief-card fragment exist.
                setFilterDrawerOpen(false);
                if (manager != null && briefCardFragment != null) {
                    final String filterText = manager.getSourceCode();
                    final String expression = manager.getExpression();
                    final BillDisplayMode displayMode = manager.getBillFragment();
                    List<FilterValue> values = manager.getFilterValues();
                    briefCardFragment.searchWithFilters(filterText, values, expression, displayMode);
                }
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.left_drawer, filter).commit();
    }

    private void lockDrawer() {
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
    }

    private void showBriefCard(String billType) {
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_BILLTITLE", billTemplate.title);
        arguments.putString("EXTRA_BILLTEMPLATEGUID", billTemplate.billTemplateGuid);
        arguments.putString("EXTRA_BILLTYPE", billType);
        arguments.putString("RightModel", billTemplate.rightModelGuid);
        CookieKeyHelper.setTargetCookieKey(arguments, currCookieKey);
        briefCardFragment = new BillBriefCardFragment();
        // On success both drawers are unlocked and the filter drawer opens at once, so the user
        // starts by choosing filters; on failure the activity finishes.
        briefCardFragment.setLoadListener(new BillBriefFragment.BriefConfigListener() {
            @Override
            public void onLoadBillBriefConfigCompleted(boolean success) {
                if (success) {
                    setDrawerLock(false, Gravity.START);
                    setDrawerLock(false, Gravity.END);
                    setFilterDrawerOpen(true);
                } else {
                    finish();
                }
            }
        });
        briefCardFragment.setArguments(arguments);
        briefCardFragment.setBriefListener(new BillBriefItemListener() {
            @Override
            public void onBillBriefListItemSelected(Bundle bundle) {
                openBillDetail(bundle);
            }
        });

        // commit() schedules the transaction, so the fragment is not attached when this method
        // returns.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.content, briefCardFragment).commit();
    }

    private void refreshCommands() {
        // Rebuilds the menu from scratch: the sub menu is closed, the flag is reset, and each
        // command is added with base 30, which matches the id - 30 mapping in the click routing.
        menuItem.closeSubMenu();
        hasCommands = false;
        if (commandManager != null) {
            List<BillCommand> commands = this.commandManager.getCommands();
            int count = commands.size();
            hasCommands = count > 0;
            for (int index = 0; index < count; index++) {
                commands.get(index).addToMenu(menuItem, 30);
            }
        }
        menuItem.setVisibility(hasCommands ? View.VISIBLE : View.GONE);
    }

    private void initCommandManager() {
        commandManager = new CommandMenuController(this, currCookieKey, billTemplate, new CommandMenuController.CommandMenuDelegate() {
            @Override
            public void onCompleted(BillCommand command, int resultCode, String resultMessage) {
                // When executeLocal returns true the command was handled locally and the
                // completion toast is skipped.
                if (commandManager.executeLocal(BillTemplateActivity.this, command, resultCode, resultMessage)) {
                    return;
                }
                ToastCell.show(BillTemplateActivity.this, String.format("%s执行完成!消息:%s", command.prompt, resultMessage));
            }

            @Override
            public void onFailed(BillCommand command, String errorMessage) {
                ToastCell.show(BillTemplateActivity.this, String.format("%s执行异常!消息:%s", command.prompt, errorMessage));
            }

            @Override
            public void onCanceled() {
                ToastCell.show(BillTemplateActivity.this, "取消执行!");
            }
        });
        commandManager.loadCommands(this.billTemplate.showType, this.billTemplate.billTemplateGuid, new CommandMenuController.CommandCallback() {
            @Override
            public void run(String errorMessage) {
                // Any error is shown, but the menu is still rebuilt from whatever commands the
                // controller holds.
                if (!TextUtils.isEmpty(errorMessage) && !TextUtils.isEmpty(errorMessage)) {
                    ToastCell.show(BillTemplateActivity.this, errorMessage);
                }
                refreshCommands();
            }

            @Override
            public void progress(boolean status) {
            }
        });
    }

    private void updateCategoryMenu() {
        categoryItem.closeSubMenu();
        final int count = loadedItems.size();
        final boolean show = count > 0;
        for (int i = 0; i < count; i++) {
            // Sub item ids are -2 minus the list index; onItemClick maps them back to the
            // index.
            categoryItem.addSubItem(-2 - i, loadedItems.get(i).caption.toString(), 0);
        }
        categoryItem.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void toggleDrawer() {
        setFilterDrawerOpen(!drawerLayout.isDrawerOpen(Gravity.END));
    }

    public List<FilterValue> createBillNavFilterValues(int which) {
        // which must be a valid index; the click routing checks it against loadedItems.size(). An
        // empty value gives an empty list, which applyNavFilter still passes to filterBy.
        String expressionTextValue = loadedItems.get(which).value;
        List<FilterValue> result = new ArrayList<>();
        if (!TextUtils.isEmpty(expressionTextValue)) {
            FilterValue filterValue = new FilterValue();
            filterValue.key = treeSource.getMainKey();
            filterValue.type = 9;
            filterValue.value = new String[]{expressionTextValue};
            result.add(filterValue);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the activity only when the drawer is
        // already closed.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.END)) {
            setFilterDrawerOpen(false);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (briefCardFragment != null) {
            briefCardFragment.notifyAdapter();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate. With ADJUST_NOTHING the layout is not resized when the soft
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_bill, ViewIds.action_bar);
        // Created before readIntent because readIntentExtras writes into this object.
        billTemplate = new BillApproveConfig();
        readIntent();
        initDrawer();
        lockDrawer();
        initActionBar();
        // Runs last: its callback builds fragments and menus that need the drawer, the menu items
        // and the guid read from the intent.
        loadBillTemplateConfig(billTemplate.billTemplateGuid);
    }

    @Override
    public void onDestroy() {
        // Releases the tree source and the command controller, which exist only if the config or
        // tree loads got that far.
        if (this.treeSource != null) {
            this.treeSource.clear();
        }
        if (this.commandManager != null) {
            this.commandManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
