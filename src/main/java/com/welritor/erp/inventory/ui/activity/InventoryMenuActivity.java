/*
 * Shows the menu screen for one inventory bill: four header rows that describe the bill, then a
 * two-column grid of menu cells chosen from the stored template codes and the bill's form.
 * onCreate loads the login session and the bill from the intent extras and closes if either is
 * unusable. It then builds the action bar and a CollectionView that uses this activity for its
 * callbacks. selectMenu resolves a menu id, checks canOperate, wraps the chosen action in a
 * MenuItem2 and sends a remote right check. performSelected later runs or rejects the item kept in
 * the shared selection holder, and each action opens another screen with the extras from
 * createBundle.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.rx.rxbinding.RxViewAction2;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.erp.extend.widget.CollectionView;
import com.welritor.erp.extend.widget.CollectionViewCallbacks;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.inventory.ui.cells.InventoryMenuCell;
import com.welritor.erp.library.db.entity.LoginInfo;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.inventory.InventoryCompletedActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.inventory.R;

import java.util.Set;

public class InventoryMenuActivity extends LibDarkActionBarActivity implements CollectionViewCallbacks {

    /**
     * Holds the item that is waiting for a permission answer. checkRight writes it and
     * performSelected reads it, so only the most recent request's item is kept.
     */
    private final MenuItemHolder selection = new MenuItemHolder();
    /**
     * Set when a right check starts, and while it is true canOperate refuses new menu actions. It
     * is package-visible, so other classes in this package can read or change it.
     */
    boolean processing = false;
    private CollectionView collectionView;
    /**
     * Bill parameters read from the intent in onCreate. The header rows, the menu filter,
     * canOperate and createBundle all read from it.
     */
    private InventoryParams bill;
    /**
     * Keys are the enabled menu ids 0–7, and the stored boolean is not read here. The array keeps
     * its keys sorted, so keyAt(cellPosition) maps the n-th grid cell to the n-th smallest enabled
     * id.
     */
    private final SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Null when no session is stored. onCreate finishes in that case, so the later methods
     * dereference it without a check.
     */
    private LoginInfo loginInfo;

    /**
     * Marks the screen busy, shows a progress message and stores the item before the request goes
     * out. The item is therefore already set when any reply arrives, and its label is passed as
     * the request argument.
     */
    private void checkRight(MenuItem2 item) {
        processing = true;
        needShowProgress("检测权限中...");
        selection.setCurrent(item);
        ProtocolSender.send(this, FacadeProtocol2.createDefault("CloudInventoryFacade", "CheckInventoryRight", item.label), new InventoryMenuRightDelegate(this));
    }

    /**
     * Settles a right check for the stored item: false shows a toast with its label, and true runs
     * its action. With no stored item it returns silently. It does not clear processing.
     */
    void performSelected(boolean result) {
        MenuItem2 current = selection.getCurrent();
        if (current == null) {
            return;
        }
        if (!result) {
            Toast.makeText(this, String.format("无权限操作 [%s]", current.label), Toast.LENGTH_SHORT).show();
        } else {
            selection.runCurrent();
        }
    }

    /**
     * Maps a menu id to a label and an action. Ids 0–5 are handled, and any other id leaves both
     * null, so nothing is sent. For example, id 3 pairs its label with AgainSelectAction and
     * starts a right check for it.
     */
    final void selectMenu(int position) {
        if (!canOperate()) {
            return;
        }
        String menuName = null;
        MenuAction menuAction = null;
        switch (position) {
            case 0: {
                menuName = "盘点";
                menuAction = new InventoryAction();
                break;
            }
            case 1: {
                menuName = "盘点完成";
                menuAction = new CompletedInventoryAction();
                break;
            }
            case 2: {
                menuName = "复盘表";
                menuAction = new AgainTableAction();
                break;
            }
            case 3: {
                menuName = "复盘";
                menuAction = new AgainSelectAction();
                break;
            }
            case 4: {
                menuName = "抽盘";
                menuAction = new DrawAction();
                break;
            }
            case 5: {
                menuName = "抽盘完成";
                menuAction = new CompletedDrawAction();
                break;
            }
        }
        if (!TextUtils.isEmpty(menuName) && menuAction != null) {
            checkRight(new MenuItem2(menuName, menuAction));
        }
    }

    /**
     * Extras that every action screen receives: a fixed cookie, the operator code and name from
     * the session, and the bill as a nested Bundle. It relies on loginInfo being non-null, which
     * onCreate ensures.
     */
    private Bundle createBundle() {
        Bundle extras = new Bundle();
        extras.putString("cookie", "facade_app");
        extras.putString("account_code", loginInfo.OperatorCode);
        extras.putString("account_name", loginInfo.OperatorName);

        extras.putBundle("inventory_bill_entity", bill.toBundle());
        return extras;
    }

    /**
     * Checks run in order and only the first failure is reported: a HEAD bill needs a bill number,
     * any bill needs a device code, and no right check may be in flight.
     */
    private boolean canOperate() {
        if (isHeadMode() && TextUtils.isEmpty(bill.billNo)) {
            Toast.makeText(this, "请选择盘点方案", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(bill.deviceCode)) {
            Toast.makeText(this, "盘点机未激活", Toast.LENGTH_SHORT).show();
            return false;
        } else if (processing) {
            Toast.makeText(this, "有正在执行的操作，请稍后...", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * An exact match on bill.type, so a null or differently cased type is not HEAD.
     */
    private boolean isHeadMode() {
        return TextUtils.equals(bill.type, "HEAD");
    }

    private void loadLoginInfo() {
        // Reads the session stored under the same key that createBundle sends as its cookie.
        SessionEntity session = FacadeSessionManager.getInstance().getSession("facade_app");
        loginInfo = session == null ? null : session.getLoginInfo();
    }

    @Override
    public void bindCollectionHeaderView(Context context, View view, int groupPosition, String headerLabel) {
        // Only TextDetailSettingsCell views are filled. Groups 0–3 map to bill fields, and any
        // other group returns without touching the cell. For example, a name A and a code 12 show
        // as A#12.
        if (view instanceof TextDetailSettingsCell) {
            TextDetailSettingsCell settingsCell = (TextDetailSettingsCell) view;
            String text;
            String title;
            if (groupPosition == 0) {
                text = String.format("%s#%s", bill.billName, bill.billNo);
                title = "盘点方案";
            } else if (groupPosition == 1) {
                text = bill.modeText;
                title = "盘点方式";
            } else if (groupPosition == 2) {
                text = String.format("%s#%s", bill.scopeName, bill.scopeCode);
                title = "盘点方案范围";
            } else if (groupPosition == 3) {
                text = String.format("%s#%s", bill.stockName, bill.stockCode);
                title = "盘点方案仓库";
            } else {
                return;
            }
            settingsCell.setTextAndValue(text, title, true);
        }
    }


    @Override
    public void bindCollectionItemView(Context context, View view, int groupPosition, int rowPosition, int cellPosition, Object item) {
        // cellPosition is turned into a menu id through selectedItems, so the label and icon
        // follow the enabled ids rather than the grid position. For example, with ids 1 and 3
        // enabled, cell 0 gets case 1's text and icon and cell 1 gets case 3's.
        if (view instanceof InventoryMenuCell) {
            InventoryMenuCell menuCell = (InventoryMenuCell) view;
            int mKey = selectedItems.keyAt(cellPosition);
            switch (mKey) {
                case 0: {
                    menuCell.setTextAndIcon("开始盘点", R.mipmap.ic_inventory);
                    break;
                }
                case 1: {
                    menuCell.setTextAndIcon("盘点完成", R.mipmap.ic_completed);
                    break;
                }
                case 2: {
                    menuCell.setTextAndIcon("复盘表", R.mipmap.ic_again_table);
                    break;
                }
                case 3: {
                    menuCell.setTextAndIcon("复盘", R.mipmap.ic_again);
                    break;
                }
                case 4: {
                    menuCell.setTextAndIcon("开始抽盘", R.mipmap.ic_draw);
                    break;
                }
                case 5: {
                    menuCell.setTextAndIcon("抽盘完成", R.mipmap.ic_draw_completed);
                    break;
                }
                case 6: {
                    menuCell.setTextAndIcon("动态盘点", R.mipmap.ic_inventory);
                    break;
                }
                case 7: {
                    menuCell.setTextAndIcon("动态盘点报表", R.mipmap.ic_completed);
                    break;
                }
            }
            // Each bind subscribes a click stream that filters out double clicks and hands the
            // menu id, not the position, to InventoryMenuConsumer.
            RxViewAction2.clickNoDouble(menuCell)
                    .subscribe(new InventoryMenuConsumer(this, mKey));
        }
    }

    /**
     * Builds a fresh layout description on each call: four single-item header groups with zero
     * display columns, then the menu group.
     */
    public CollectionView.Inventory buildInventory() {
        final CollectionView.Inventory inventory = new CollectionView.Inventory();

        inventory.addGroup(new CollectionView.InventoryGroup(0)
                .setHeaderLabel("盘点方案").setShowHeader(true)
                .setDisplayCols(0).setItemCount(1));

        inventory.addGroup(new CollectionView.InventoryGroup(1)
                .setHeaderLabel("盘点方式").setShowHeader(true)
                .setDisplayCols(0).setItemCount(1));

        inventory.addGroup(new CollectionView.InventoryGroup(2)
                .setHeaderLabel("盘点方案范围").setShowHeader(true)
                .setDisplayCols(0).setItemCount(1));

        inventory.addGroup(new CollectionView.InventoryGroup(3)
                .setHeaderLabel("盘点方案仓库").setShowHeader(true)
                .setDisplayCols(0).setItemCount(1));
        // 菜单
        selectedItems.clear();
        // selectedItems is cleared just above, so a repeated call never keeps ids from an earlier
        // template set.
        Set<String> templates = SettingStore.getInventoryTemplates(this);
        // form is true only for FORM_CHECK, and dt needs both common and FORM_DTPD. A FORM_DTPD
        // bill therefore enables ids 0–3 and 6–7, FORM_CHECK enables only 4–5, and any other form
        // enables only 0–3.
        boolean form = TextUtils.equals("FORM_CHECK", bill.form);
        boolean common = !form;
        boolean dt = common && TextUtils.equals("FORM_DTPD", bill.form);
        // Template codes "1" to "8" map to ids 0 to 7. Other codes, and codes not allowed for this
        // form, are ignored.
        for (String code : templates) {
            if (common && TextUtils.equals("1", code)) {
                selectedItems.put(0, true);
            } else if (common && TextUtils.equals("2", code)) {
                selectedItems.put(1, true);
            } else if (common && TextUtils.equals("3", code)) {
                selectedItems.put(2, true);
            } else if (common && TextUtils.equals("4", code)) {
                selectedItems.put(3, true);
            } else if (form && TextUtils.equals("5", code)) {
                selectedItems.put(4, true);
            } else if (form && TextUtils.equals("6", code)) {
                selectedItems.put(5, true);
            } else if (dt && TextUtils.equals("7", code)) {
                selectedItems.put(6, true);
            } else if (dt && TextUtils.equals("8", code)) {
                selectedItems.put(7, true);
            }
        }
        // The menu group hides its header and lays out cells two per row. Its item count is the
        // number of enabled ids, which is the range keyAt indexes into during binding.
        inventory.addGroup(new CollectionView.InventoryGroup(4)
                .setDataIndexStart(0).setHeaderLabel("菜单").setShowHeader(false)
                .setDisplayCols(2).setItemCount(selectedItems.size()));
        return inventory;
    }

    @Override
    public View newCollectionHeaderView(Context context, ViewGroup parent) {
        // One cell type serves every header group, and bindCollectionHeaderView fills it by group.
        TextDetailSettingsCell cell = new TextDetailSettingsCell(context);
        cell.setBackgroundColor(Color.WHITE);
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public View newCollectionItemView(Context context, int groupId, ViewGroup parent) {
        InventoryMenuCell view = new InventoryMenuCell(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadLoginInfo();
        // Without a stored session or a bill number there is nothing to show, so the screen closes
        // before any view is built.
        bill = InventoryParams.fromBillEntity(getIntent().getExtras());
        if (loginInfo == null || TextUtils.isEmpty(bill.billNo)) {
            finish();
            return;
        }
        ActionBarLayout.LinearLayoutContainer contentView = new ActionBarLayout.LinearLayoutContainer(this);
        contentView.setBackgroundColor(0xfff0f0f0);

        ActionBar actionBar = new ActionBar(this);
        contentView.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        setContentView(contentView, actionBar);
        // The title joins the app name and the device code that canOperate later requires.
        actionBar.setTitle(String.format("%s #%s", getString(R.string.app_name), bill.deviceCode));

        actionBar.setActionBarMenuOnItemClick(new InventoryMenuItemListener(this));


        // Adds an action-bar item with id 1 that holds a sub-item with id 2. Clicks go to the
        // listener set above.
        actionBar.createMenu().addItem(1, R.mipmap.ic_add_white_24dp).addSubItem(2, "个性化设置", 0);

        collectionView = new CollectionView(this);
        collectionView.setClipToPadding(false);
        // Bottom padding with clipping turned off lets the list scroll its content into the padded
        // strip.
        collectionView.setPadding(0, 0, 0, AndroidUtilities.dp(4));
        collectionView.setInternalPadding(AndroidUtilities.dp(8));
        contentView.addView(collectionView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        // Registers this activity for creating and binding headers and items, then pushes the
        // inventory that buildInventory produces.
        collectionView.setCollectionAdapter(this);
        collectionView.updateInventory(buildInventory(), true);
    }

    /**
     * A single step that runs once a right check succeeds.
     */
    private interface MenuAction {
        void execute();
    }

    /**
     * Holder for the pending item. runCurrent assumes the item is non-null, which performSelected
     * checks before calling it.
     */
    public class MenuItemHolder {
        private MenuItem2 current;

        public MenuItem2 getCurrent() {
            return current;
        }

        public void setCurrent(MenuItem2 current) {
            this.current = current;
        }

        public void runCurrent() {
            current.run();
        }
    }

    /**
     * Pairs the label sent for the right check with the action to run. A null action makes run a
     * no-op.
     */
    class MenuItem2 {
        public final String label;
        private MenuAction action;

        public MenuItem2(String label, MenuAction action) {
            this.label = label;
            this.action = action;
        }


        public void run() {
            if (action != null) {
                action.execute();
            }
        }
    }

    /**
     * Opens the same completion screen as CompletedInventoryAction. The two differ only in the
     * label checked in selectMenu.
     */
    private class CompletedDrawAction implements MenuAction {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryCompletedActivity.class);
            intent.putExtras(createBundle());
            startActivity(intent);
        }
    }

    /**
     * Opens the same counting screen as InventoryAction. The two differ only in the label used for
     * the right check.
     */
    private class DrawAction implements MenuAction {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryPDActivity.class);
            intent.putExtras(createBundle());
            startActivity(intent);
        }
    }

    private class AgainSelectAction implements MenuAction {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryAgainSelectActivity.class);
            intent.putExtras(createBundle());
            startActivity(intent);
        }
    }

    private class AgainTableAction implements MenuAction {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryAgainTableActivity.class);
            intent.putExtras(createBundle());
            startActivity(intent);
        }
    }

    private class InventoryAction implements MenuAction {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryPDActivity.class);
            intent.putExtras(createBundle());
            startActivity(intent);
        }
    }

    private class CompletedInventoryAction implements MenuAction {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryCompletedActivity.class);
            intent.putExtras(createBundle());
            startActivity(intent);
        }
    }
}
