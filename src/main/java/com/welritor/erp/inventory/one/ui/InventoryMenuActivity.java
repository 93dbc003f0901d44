/*
 * Shows the menu screen for one inventory bill. onCreate reads the bill from the launching intent
 * and builds an action bar, a list of bill details and a bottom start button, then loads the
 * operator in the background. The list is driven by row positions that buildRows assigns, and
 * MenuAdapter maps each position to a cell type and its text. initActions picks the launchers for
 * the bill's form and rebuilds the rows. Starting or completing a count goes through
 * checkInventoryRight, which stores the chosen ActionItem in state and sends a permission request;
 * handleRightResult then runs or refuses that stored item.
 */
package com.welritor.erp.inventory.one.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.rx.rxbinding.RxViewAction2;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.android.utils.TextSpannableStringUtils;
import com.welritor.erp.inventory.settings.ColorPalette;
import com.welritor.erp.inventory.ui.activity.InventoryAgainSelectActivity;
import com.welritor.erp.inventory.ui.activity.InventorySettingActivity;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.cells.ActionCell;
import com.welritor.erp.library.ui.cells.TextDetailCell;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.inventory.InventoryCompletedActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.tencent.bugly.nativecrashreport.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InventoryMenuActivity extends BaseActionBarActivity {

    /**
     * Holds the action that is waiting on a permission reply. There is one instance for the whole
     * activity, so a newer request replaces an older pending one.
     */
    private final ActionState state = new ActionState();

    /**
     * Package-visible, and forwarded unchanged by buildArguments to every screen a MenuAction
     * starts.
     */
    String accountCode;
    String accountName;

    private InventoryParams billEntity;
    private RecyclerView recyclerView;
    private MenuAdapter adapter;
    ActionCell actionCell;

    /**
     * Row positions are assigned by buildRows. A hidden row holds -1, which no adapter position
     * can equal.
     */
    private int customizeRow;
    private int tipRow;

    private int operationHeaderRow;
    private MenuAction primaryAction;
    private int finishRow;
    private MenuAction completeAction;

    private int planHeaderRow;
    private int planRow;
    private int methodRow;
    private int scopeRow;
    private int warehouseRow;
    private int emptyRow;

    /**
     * Total number of rows, set by buildRows and returned by getItemCount.
     */
    private int itemCount;

    /**
     * Set to true when a permission request is sent.
     */
    boolean permissionChecking = false;

    /**
     * Builds the extras shared by every launcher: a fixed cookie, the account code and name, and
     * the bill as a nested bundle. It needs billEntity, which onCreate reads first.
     */
    private Bundle buildArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("cookie", "facade_app");
        arguments.putString("account_code", accountCode);
        arguments.putString("account_name", accountName);
        arguments.putBundle("inventory_bill_entity", billEntity.toBundle());
        return arguments;
    }

    /**
     * Remembers which ActionItem the pending permission check is for, because the reply arrives
     * separately from the request.
     */
    public class ActionState {
        private ActionItem selected;

        public ActionItem getSelected() {
            return selected;
        }

        public void setSelected(ActionItem action) {
            this.selected = action;
        }

        /**
         * Precondition: an item must already be selected. handleRightResult checks for null before
         * it calls this.
         */
        public void runSelected() {
            selected.run();
        }
    }

    /**
     * Pairs a MenuAction with the label that is sent in the permission request and shown in the
     * refusal toast.
     */
    class ActionItem {
        public final String label;
        private MenuAction action;

        public ActionItem(String label, MenuAction action) {
            this.label = label;
            this.action = action;
        }

        /**
         * A null action is skipped.
         */
        public void run() {
            if (this.action != null) {
                action.run();
            }
        }
    }

    /**
     * Order matters here. The item is stored in state before the request goes out, so the reply
     * handler can find it. The item's label, such as 盘点, is passed as the request's argument.
     */
    private void checkInventoryRight(ActionItem action) {
        permissionChecking = true;
        needShowProgress("检测权限中...");
        state.setSelected(action);
        ProtocolSender.send(this, FacadeProtocol2.createDefault("CloudInventoryFacade", "CheckInventoryRight",
                action.label), new MenuResultCallback(this));
    }

    /**
     * Builds the operator lookup on an IO thread and delivers both the result and any error on the
     * main thread, where the consumers may touch views.
     */
    private void loadOperator() {
        Observable.create(new LoginInfoSubscriber(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuProgressConsumer(this), new MenuErrorConsumer(this));
    }

    /**
     * Shows an error toast and then closes the screen.
     */
    final void showOperatorError() {
        ToastCell.show(this, "获取当前ERP操作人员信息发生异常!");
        finish();
    }

    /**
     * Does nothing when no item is stored. A false result shows a short toast naming the item's
     * label; a true result runs the stored item.
     */
    private void handleRightResult(boolean right) {
        ActionItem selected = state.getSelected();
        if (selected == null) {
            return;
        }
        if (!right) {
            Toast.makeText(this, String.format("无权限操作 [%s]", selected.label), Toast.LENGTH_SHORT).show();
        } else {
            state.runSelected();
        }
    }

    /**
     * Gives the rows consecutive positions in display order, then refreshes the adapter. With the
     * completed action enabled and a form other than FORM_FP, the order is customize 0, tip 1,
     * operation header 2, finish 3, then plan header 4 through spacer 9, for 10 rows. Otherwise
     * the two operation rows get -1 and the list has 8 rows.
     */
    private void buildRows() {
        itemCount = 0;
        customizeRow = itemCount++;
        tipRow = itemCount++;
        if (billEntity.enableCompletedAction && !TextUtils.equals(billEntity.form, "FORM_FP")) {
            operationHeaderRow = itemCount++;
            finishRow = itemCount++;
        } else {
            finishRow = operationHeaderRow = -1;
        }
        planHeaderRow = itemCount++;
        planRow = itemCount++;
        methodRow = itemCount++;
        scopeRow = itemCount++;
        warehouseRow = itemCount++;
        emptyRow = itemCount++;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bill without a number closes the screen at once. The return stops the rest of setup
        // from using the incomplete bill.
        billEntity = InventoryParams.fromBillEntity(getIntent().getExtras());
        if (TextUtils.isEmpty(billEntity.billNo)) {
            finish();
            return;
        }
        ActionBarLayout.LinearLayoutContainer container = new ActionBarLayout.LinearLayoutContainer(this);
        container.setBackgroundColor(0xfff0f0f0);

        ActionBar actionBar = new ActionBar(this);
        container.addView(actionBar, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(container, actionBar);
        actionBar.setTitle(String.format("%s #%s", getString(R.string.app_name), billEntity.deviceCode));
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener(this));

        // Adds a menu item with id 1 that holds a sub item with id 2 for personal settings. Clicks
        // go to MenuItemClickListener.
        actionBar.createMenu().addItem(1, 2131231238).addSubItem(2, "个性化设置", 0);

        FrameLayout node = new FrameLayout(this);
        node.setBackgroundColor(0xfff0f0f0);
        container.addView(node, LayoutHelper.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The larger bottom margin keeps the list clear of actionCell, which is pinned to the
        // bottom of the same frame.
        node.addView(recyclerView, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY
                        | Gravity.TOP, 8, 8, 8, 56
        ));

        actionCell = new ActionCell(this);
        actionCell.setBackgroundColor(Color.WHITE);
        actionCell.setPrimaryStyle();
        String label = billEntity.getStartButtonText();
        actionCell.setValue(label);
        node.addView(actionCell, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.NO_GRAVITY
                | Gravity.BOTTOM));
        // Starts invisible; nothing in onCreate makes it visible.
        actionCell.setVisibility(View.INVISIBLE);

        RxViewAction2.clickNoDouble(actionCell).subscribe(new MenuRefreshConsumer(this));

        adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);
        // Rows are built before any action exists, so the first layout already shows the bill
        // details.
        buildRows();

        // Runs last, after the adapter and the button are in place.
        loadOperator();
    }

    /**
     * Does nothing until initActions has set primaryAction. Otherwise the start goes through the
     * permission check under the label 盘点.
     */
    final void runPrimaryAction() {
        if (primaryAction != null) {
            checkInventoryRight(new ActionItem("盘点", primaryAction));
        }
    }

    /**
     * completeAction stays null for the FORM_FP form, so this call does nothing there.
     */
    final void runCompleteAction() {
        if (completeAction != null) {
            checkInventoryRight(new ActionItem("盘点完成", completeAction));
        }
    }

    final void openSettings() {
        Intent intent = new Intent(this, InventorySettingActivity.class);
        startActivity(intent);
    }

    /**
     * Chooses launchers by form. FORM_FP gets only the re-select screen; FORM_CHECK and every
     * other form get a count screen plus a completion screen. It then rebuilds the rows and
     * refreshes the list.
     */
    final void initActions() {

        if (TextUtils.equals(billEntity.form, "FORM_FP")) {
            primaryAction = new AgainSelectLauncher();
        } else if (TextUtils.equals(billEntity.form, "FORM_CHECK")) {
            primaryAction = new CheckPdLauncher();
            completeAction = new CheckCompletedLauncher();
        } else {
            primaryAction = new PdLauncher();
            completeAction = new CompletedLauncher();
        }
        buildRows();
    }

    class MenuAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * These types must match onCreateViewHolder: 1 for settings rows, 2 for the tip, 3 for
         * headers, 4 for the spacer, and 0 for the four bill detail rows. Hidden rows hold -1 and
         * never match.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == customizeRow || position == finishRow) {
                return 1;
            } else if (position == tipRow) {
                return 2;
            } else if (position == planHeaderRow || position == operationHeaderRow) {
                return 3;
            } else if (position == emptyRow) {
                return 4;
            }
            return 0;

        }

        /**
         * Text is chosen by position, not by type alone, because several rows share a type.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                TextDetailCell cell = (TextDetailCell) holder.itemView;
                cell.setMultilineDetail(true);
                if (position == planRow) {
                    // The title joins name and number with '#', for example a name A and number 7
                    // give A#7.
                    String title = String.format("%s#%s", billEntity.billName, billEntity.billNo);
                    String subtitle = "盘点方案";
                    cell.setTexts(title, subtitle, true);
                } else if (position == methodRow) {
                    String title = billEntity.modeText;
                    String subtitle = "盘点方式";
                    cell.setTexts(title, subtitle, true);
                } else if (position == scopeRow) {
                    String title = String.format("%s#%s", billEntity.scopeName, billEntity.scopeCode);
                    String subtitle = "盘点方案范围";
                    cell.setTexts(title, subtitle, true);
                } else if (position == warehouseRow) {
                    String title = String.format("%s#%s", billEntity.stockName, billEntity.stockCode);
                    String subtitle = "盘点方案仓库";
                    cell.setTexts(title, subtitle, true);
                }
            } else if (viewType == 1) {
                TextSettingsCell cell = (TextSettingsCell) holder.itemView;
                if (position == customizeRow) {
                    cell.setTextAndValue("定制自己的操作习惯？",
                            "个性化设置", true);
                    // A new click subscription is made every time this row is bound.
                    RxViewAction2.clickNoDouble(cell).subscribe(new MenuStartConsumer(this));
                } else if (position == finishRow) {
                    cell.setTextAndValue("全部盘点设备已结束盘点？",
                            "点击盘点完成", true);
                    RxViewAction2.clickNoDouble(cell).subscribe(new MenuReloadConsumer(this));
                }
            } else if (viewType == 2) {
                TextInfoPrivacyCell cell = (TextInfoPrivacyCell) holder.itemView;
                if (position == tipRow) {
                    cell.setTextColor(0x8a000000);
                    // Builds the tip so that only the settings phrase carries
                    // ColorPalette.colorText, across its whole length.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append("点击 ");
                    SpannableString settings = new SpannableString("个性化设置");
                    TextSpannableStringUtils.setForegroundColorSpan(settings, ColorPalette.colorText, 0, settings.length());
                    stringBuilder.append(settings);
                    stringBuilder.append(" 设置默认盘点数量、批号等特殊数据的高亮显示等");
                    cell.setText(stringBuilder);
                }
            } else if (viewType == 3) {
                HeaderCell cell = (HeaderCell) holder.itemView;
                if (position == operationHeaderRow) {
                    cell.setText("操作");
                } else if (position == planHeaderRow) {
                    cell.setText("盘点方案");
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                //Text
                TextSettingsCell cell = new TextSettingsCell(parent.getContext());
                cell.setBackgroundColor(Color.WHITE);
                cell.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MenuViewHolder(cell);
            } else if (viewType == 2) {
                //Info
                TextInfoPrivacyCell cell = new TextInfoPrivacyCell(parent.getContext());
                cell.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MenuViewHolder(cell);
            } else if (viewType == 3) {
                //Header
                HeaderCell cell = new HeaderCell(parent.getContext());
                cell.setBackgroundColor(Color.WHITE);
                cell.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MenuViewHolder(cell);
            } else if (viewType == 4) {
                //Spacer
                EmptyCell cell = new EmptyCell(parent.getContext());
                // The spacer row is 32 dp tall and has no background set.
                cell.setHeight(AndroidUtilities.dp(32));
                cell.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new MenuViewHolder(cell);
            }
            // Any type not handled above, including 0, gets a white TextDetailCell.
            TextDetailCell cell = new TextDetailCell(parent.getContext());
            cell.setBackgroundColor(Color.WHITE);
            cell.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MenuViewHolder(cell);
        }
    }

    /**
     * A plain holder; the cells are reached through itemView.
     */
    private static class MenuViewHolder extends RecyclerView.ViewHolder {

        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One launch step, run after the permission check passes.
     */
    private interface MenuAction {
        void run();
    }

    /**
     * Opens InventoryPDActivity with the shared arguments. CheckPdLauncher does the same for
     * FORM_CHECK bills.
     */
    private class PdLauncher implements MenuAction {

        @Override
        public void run() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryPDActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }


    /**
     * Used only for FORM_FP bills.
     */
    private class AgainSelectLauncher implements MenuAction {

        @Override
        public void run() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryAgainSelectActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }

    /**
     * Opens InventoryCompletedActivity with the shared arguments. CheckCompletedLauncher does the
     * same for FORM_CHECK bills.
     */
    private class CompletedLauncher implements MenuAction {

        @Override
        public void run() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryCompletedActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }

    private class CheckPdLauncher implements MenuAction {

        @Override
        public void run() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryPDActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }

    private class CheckCompletedLauncher implements MenuAction {

        @Override
        public void run() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryCompletedActivity.class);
            intent.putExtras(buildArguments());
            startActivity(intent);
        }
    }
}
