/*
 * Menu screen for one inventory bill. onCreate parses the bill from the extras and finishes at
 * once if there is no bill number. Otherwise it builds an action bar with a settings submenu, a
 * list of info rows and a hidden bottom action cell, then loads the operator off the main thread.
 * initActions picks the primary and secondary actions from the bill form. A click stores an
 * ActionItem in the selection holder and sends a CheckInventoryRight request. handlePermission
 * then runs the stored action or toasts a denial. rebuildRows assigns row positions that the
 * adapter reads on every bind.
 */
package com.welritor.erp.inventory.ui.activity.v2;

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
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.android.utils.TextSpannableStringUtils;
import com.welritor.erp.inventory.settings.ColorPalette;
import com.welritor.erp.inventory.ui.activity.InventoryAgainSelectActivity;
import com.welritor.erp.inventory.ui.activity.InventoryPDActivity;
import com.welritor.erp.inventory.ui.activity.InventorySettingActivity;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.cells.ActionCell;
import com.welritor.erp.library.ui.cells.TextDetailCell;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.inventory.InventoryCompletedActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.inventory.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryMenuActivity extends BaseActionBarActivity {

    /**
     * Bill parameters from the launch extras; the row texts, the action choice and the row layout
     * are all derived from them.
     */
    private InventoryParams inventoryInfo;

    // 操作人员信息
    String accountCode;
    /**
     * Both account fields go into every extras bundle built for follow-up screens. Nothing in this
     * class assigns them.
     */
    String accountName;

    private MenuAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Bottom button, added invisible. Its clicks reach InventoryLoadAction with double-click
     * suppression.
     */
    ActionCell actionCell;

    /**
     * Row positions recomputed by rebuildRows. A value of -1 marks a hidden row and can never
     * equal an adapter position.
     */
    private int itemCount;
    private int settingRow;
    private int tipRow;
    private int finishRow;
    private int planHeaderRow;
    private int planRow;
    private int modeRow;
    private int scopeRow;
    private int warehouseRow;
    private int operationHeaderRow;
    private int emptyRow;

    /**
     * Chosen by initActions; while null, the matching click handler does nothing. For FORM_FP the
     * secondary action stays null.
     */
    private Action primaryAction;
    private Action secondaryAction;
    /**
     * Holds the action awaiting the permission reply so handlePermission can run it after the
     * asynchronous check.
     */
    private final SelectionHolder selection = new SelectionHolder();
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launch intent must carry extras, since containsKey is called on them straight away.
        Bundle bundle = getIntent().getExtras();
        inventoryInfo = InventoryParams.fromBillEntity(bundle);
        final String actionBarTitle;
        // A caller-supplied title replaces the app name, and the device code is appended to it.
        // For example, title X with device code 03 gives "X #03".
        if (bundle.containsKey("inventory_actionbar_title")) {
            actionBarTitle = bundle.getString("inventory_actionbar_title");
        } else {
            actionBarTitle = getString(R.string.app_name);
        }
        // Without a bill number the screen closes before any view is built.
        if (TextUtils.isEmpty(inventoryInfo.billNo)) {
            finish();
            return;
        }

        LinearLayout container = new ActionBarLayout.LinearLayoutContainer(this);
        container.setBackgroundColor(-986896);
        ActionBar actionBar = new ActionBar(this);
        container.addView(actionBar, LayoutHelper.createLinear(-1, -2));
        setContentView(container, actionBar);
        actionBar.setTitle(String.format("%s #%s", actionBarTitle, inventoryInfo.deviceCode));
        actionBar.setActionBarMenuOnItemClick(new InventoryMenuItemClick(this));
        ActionBarMenu menu = actionBar.createMenu();
        // Overflow item id 1 with settings sub-item id 2; InventoryMenuItemClick receives these
        // ids.
        ActionBarMenuItem primaryItem = menu.addItem(1, R.drawable.ic_more_vert_white_24dp);
        primaryItem.addSubItem(2, "个性化设置", 0);

        FrameLayout contentView = new FrameLayout(this);
        contentView.setBackgroundColor(-986896);
        container.addView(contentView, LayoutHelper.createLinear(-1, -1));

        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The extra 48 in the bottom margin keeps the end of the list clear of the bottom-aligned
        // action cell in the same frame.
        contentView.addView(recyclerView, LayoutHelper.createFrame(-1, -1.0f, Gravity.TOP, 8, 8, 8, 8 + 48));

        actionCell = new ActionCell(this);
        actionCell.setBackgroundColor(Color.WHITE);
        actionCell.setDefaultStyle();
        final String actionText = inventoryInfo.getStartButtonText();
        actionCell.setValue(actionText);
        contentView.addView(actionCell, LayoutHelper.createFrame(-1, -2, Gravity.BOTTOM));
        // INVISIBLE rather than GONE, so the cell keeps its space in the layout.
        actionCell.setVisibility(View.INVISIBLE);
        RxViewAction.clickNoDouble(actionCell).subscribe(new InventoryLoadAction(this));

        // The adapter must exist before rebuildRows, which notifies it.
        adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);

        rebuildRows();

        // Work runs on an IO thread and results arrive on the main thread. Errors go to
        // LoadErrorAction.
        loadOperator();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller on every back press, before the default handling
        // finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    final void initActions() {
        // FORM_FP gets only a primary action, which opens the again-select screen. FORM_CHECK and
        // every other form get a count screen plus a completed screen.
        if (TextUtils.equals(inventoryInfo.form, "FORM_FP")) {
            primaryAction = new OpenAgainSelectAction();
        } else {
            if (TextUtils.equals(inventoryInfo.form, "FORM_CHECK")) {
                primaryAction = new OpenPdCheckAction();
                secondaryAction = new OpenCompletedCheckAction();
            } else {
                primaryAction = new OpenPdAction();
                secondaryAction = new OpenCompletedAction();
            }
        }
        rebuildRows();
    }

    private void loadOperator() {
        Observable.create(new OperatorLoadSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressVisibilityAction(this), new LoadErrorAction(this));
    }

    /**
     * Toasts the failure and closes the menu.
     */
    final void onOperatorError() {
        ToastCell.show(this, "获取当前ERP操作人员信息发生异常!");
        finish();
    }

    /**
     * Shared by every launched screen. The cookie is fixed to facade_app, and the bill is nested
     * under inventory_bill_entity.
     */
    private Bundle buildExtras() {
        Bundle bundle = new Bundle();
        bundle.putString("cookie", "facade_app");
        bundle.putString("account_code", accountCode);
        bundle.putString("account_name", accountName);
        bundle.putBundle("inventory_bill_entity", inventoryInfo.toBundle());
        return bundle;
    }

    /**
     * Positions are assigned in display order from 0. The operation header and finish row exist
     * only when completed actions are enabled and the form is not FORM_FP. With them the rows are
     * settings 0, tip 1, operation header 2, finish 3, plan header 4 through spacer 9, for an
     * itemCount of 10. Without them the plan header is 2 and itemCount is 8.
     */
    private void rebuildRows() {
        itemCount = 0;
        settingRow = itemCount++;
        tipRow = itemCount++;
        if (inventoryInfo.enableCompletedAction && !TextUtils.equals(inventoryInfo.form, "FORM_FP")) {
            operationHeaderRow = itemCount++;
            finishRow = itemCount++;
        } else {
            operationHeaderRow = -1;
            finishRow = -1;
        }
        planHeaderRow = itemCount++;
        planRow = itemCount++;
        modeRow = itemCount++;
        scopeRow = itemCount++;
        warehouseRow = itemCount++;
        emptyRow = itemCount++;
        adapter.notifyDataSetChanged();
    }

    final void onPrimaryClick() {
        if (primaryAction != null) {
            // The label doubles as the right name sent in the permission request.
            startCheck(new ActionItem("盘点", primaryAction));
        }
    }

    final void onSecondaryClick() {
        if (secondaryAction != null) {
            startCheck(new ActionItem("盘点完成", secondaryAction));
        }
    }

    final void openSetting() {
        Intent intent = new Intent(this, InventorySettingActivity.class);
        startActivity(intent);
    }

    /**
     * The item is stored before sending so the reply can find it; a later click replaces it.
     */
    private void startCheck(ActionItem item) {
        loading = true;
        needShowProgress("检测权限中...");
        selection.setCurrent(item);
        FacadeProtocol2 protocol2 = FacadeProtocol2.createDefault("CloudInventoryFacade", "CheckInventoryRight", item.label);
        ProtocolSender.send(this, protocol2, new InventoryResultCallback(this));
    }

    /**
     * A reply with no stored item is ignored. A denial toasts the item's label, and an approval
     * runs the item's action.
     */
    void handlePermission(boolean enabled) {
        ActionItem item = selection.getCurrent();
        if (item == null) {
            return;
        }
        if (!enabled) {
            Toast.makeText(this, String.format("无权限操作 [%s]", item.label), Toast.LENGTH_SHORT).show();
        } else {
            selection.perform();
        }
    }

    private interface Action {
        void execute();
    }

    /**
     * Pairs a label with an action. execute does nothing when the action is null.
     */
    class ActionItem {
        public final String label;
        private Action action;

        public ActionItem(String label, Action action) {
            this.label = label;
            this.action = action;
        }

        public void execute() {
            if (action != null) {
                action.execute();
            }
        }
    }

    /**
     * Single slot. perform expects a non-null current item, and handlePermission checks for that
     * before calling it.
     */
    public class SelectionHolder {
        private ActionItem current;

        public ActionItem getCurrent() {
            return current;
        }

        public void setCurrent(ActionItem current) {
            this.current = current;
        }

        public void perform() {
            current.execute();
        }
    }

    private class OpenPdAction implements Action {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryPDActivity.class);
            intent.putExtras(buildExtras());
            startActivity(intent);
        }
    }

    /**
     * Opens the same screen with the same extras as OpenPdAction.
     */
    private class OpenPdCheckAction implements Action {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryPDActivity.class);
            intent.putExtras(buildExtras());
            startActivity(intent);
        }
    }

    private class OpenCompletedAction implements Action {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryCompletedActivity.class);
            intent.putExtras(buildExtras());
            startActivity(intent);
        }
    }

    /**
     * Opens the same screen with the same extras as OpenCompletedAction.
     */
    private class OpenCompletedCheckAction implements Action {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryCompletedActivity.class);
            intent.putExtras(buildExtras());
            startActivity(intent);
        }
    }

    private class OpenAgainSelectAction implements Action {
        @Override
        public void execute() {
            Intent intent = new Intent(InventoryMenuActivity.this, InventoryAgainSelectActivity.class);
            intent.putExtras(buildExtras());
            startActivity(intent);
        }
    }

    /**
     * Reads the activity's row fields at bind time, so every change to the layout must go through
     * rebuildRows, which notifies this adapter.
     */
    class MenuAdapter extends RecyclerView.Adapter {
        final InventoryMenuActivity activity = InventoryMenuActivity.this;

        @Override
        public int getItemViewType(int position) {
            // View types are 1 for the settings and finish rows, 2 for the tip, 3 for headers, 4
            // for the spacer and 0 for detail rows.
            if (position == settingRow || position == finishRow) {
                return 1;
            }
            if (position == tipRow) {
                return 2;
            }
            if (position == operationHeaderRow || position == planHeaderRow) {
                return 3;
            }
            if (position == emptyRow) {
                return 4;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == 1) {
                TextSettingsCell settingsCell = new TextSettingsCell(parent.getContext());
                settingsCell.setBackgroundColor(Color.WHITE);
                settingsCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = settingsCell;
            } else if (viewType == 2) {
                TextInfoPrivacyCell infoCell = new TextInfoPrivacyCell(parent.getContext());
                infoCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = infoCell;
            } else if (viewType == 3) {
                HeaderCell headerCell = new HeaderCell(parent.getContext());
                headerCell.setBackgroundColor(Color.WHITE);
                headerCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = headerCell;
            } else if (viewType == 4) {
                EmptyCell emptyCell = new EmptyCell(parent.getContext());
                // The trailing spacer is 32 dp tall.
                emptyCell.setHeight(AndroidUtilities.dp(32));
                emptyCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = emptyCell;
            } else {
                TextDetailCell detailCell = new TextDetailCell(parent.getContext());
                detailCell.setBackgroundColor(Color.WHITE);
                detailCell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = detailCell;
            }
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final int itemViewType = getItemViewType(position);
            if (itemViewType == 0) {
                TextDetailCell textCell = (TextDetailCell) holder.itemView;
                textCell.setMultilineDetail(true);
                String detail;
                String title;
                if (position == planRow) {
                    // Detail rows show a name and a code joined as name#code.
                    detail = String.format("%s#%s", inventoryInfo.billName, inventoryInfo.billNo);
                    title = "盘点方案";
                } else if (position == modeRow) {
                    detail = inventoryInfo.modeText;
                    title = "盘点方式";
                } else if (position == scopeRow) {
                    detail = String.format("%s#%s", inventoryInfo.scopeName, inventoryInfo.scopeCode);
                    title = "盘点方案范围";
                } else if (position == warehouseRow) {
                    detail = String.format("%s#%s", inventoryInfo.stockName, inventoryInfo.stockCode);
                    title = "盘点方案仓库";
                } else {
                    // A type-0 position that matches no detail row is left unbound.
                    return;
                }
                textCell.setTexts(detail, title, true);
            } else if (itemViewType == 1) {
                TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                if (position == settingRow) {
                    textCell.setTextAndValue("定制自己的操作习惯？", "个性化设置", true);
                    // The settings row's taps go through InventoryPrimaryAction, and the finish
                    // row's through InventorySecondaryAction, both with double-tap suppression.
                    RxViewAction.clickNoDouble(textCell).subscribe(new InventoryPrimaryAction(this));
                } else if (position == finishRow) {
                    textCell.setTextAndValue("全部盘点设备已结束盘点？", "点击盘点完成", true);
                    RxViewAction.clickNoDouble(textCell).subscribe(new InventorySecondaryAction(this));
                }
            } else if (itemViewType == 2) {
                TextInfoPrivacyCell textCell = (TextInfoPrivacyCell) holder.itemView;
                if (position == tipRow) {
                    textCell.setTextColor(0x8a000000);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append("点击 ");
                    SpannableString spannableString = new SpannableString("个性化设置");
                    // Only the highlighted phrase gets the palette colour; the surrounding text
                    // keeps the cell's colour.
                    TextSpannableStringUtils.setForegroundColorSpan(spannableString, ColorPalette.colorText, 0, spannableString.length());
                    spannableStringBuilder.append(spannableString);
                    spannableStringBuilder.append(" 设置默认盘点数量、批号等特殊数据的高亮显示等");
                    textCell.setText(spannableStringBuilder);
                }
            } else if (itemViewType == 3) {
                HeaderCell headerCell = (HeaderCell) holder.itemView;
                if (position == operationHeaderRow) {
                    headerCell.setText("操作");
                } else if (position == planHeaderRow) {
                    headerCell.setText("盘点方案");
                }
            }
        }

        @Override
        public int getItemCount() {
            // The count set by rebuildRows.
            return itemCount;
        }
    }

    private static class MenuViewHolder extends RecyclerView.ViewHolder {
        public MenuViewHolder(View itemView) {
            super(itemView);
        }
    }
}
