/*
 * An inventory-count screen that, once created, asks the server for the materiel select type and
 * lists the current bill's details as rows. A search keyword opens a materiel selection screen.
 * That screen's result opens a confirm screen, and the confirm result is handled as a scan and
 * triggers a refresh of the history count. refreshSearchRows assigns each row field a list
 * position, or -1 when the row is absent, and the inner adapter reads those same fields to decide
 * what each position shows.
 */
package com.welritor.erp.inventory.one.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.HelperTextCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.inventory.one.ui.base.InventoryInputActivity;
import com.welritor.erp.inventory.session.Navigator;
import com.welritor.erp.inventory.session.SessionCache;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.cells.SettingsDetailCell;
import com.welritor.erp.library.ui.cells.TextDetailCell;
import com.welritor.erp.library.ui.inventory.InventoryMaterielSelectActivity;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class InventoryPDActivity extends InventoryInputActivity {

    /**
     * Each row field holds a list position assigned in refreshSearchRows; -1 means the row is not
     * shown, and since positions start at 0, -1 never matches any position.
     */
    private int rowOperator;
    /**
     * Serves both as the running counter while positions are assigned and as the adapter's item
     * count.
     */
    private int rowCount;
    private int rowWarehouse;
    private int rowRange;
    private int rowMode;
    private int rowPlan;
    private int rowPrivacyInfo;
    private int rowDeviceCode;

    private int rowSearch;
    private int rowEntryCount;
    private int rowSpacerTop;
    private int rowHint;

    /**
     * Passed on unchanged as the select type to both the selection screen and the confirm screen.
     */
    String materielType;
    /**
     * When above zero, refreshSearchRows adds a row showing this number followed by "条".
     */
    int entryCount = 0;

    /**
     * The dialog appears only when the auto-confirm setting is on and the bill has an inventory
     * plan. It cannot be cancelled, so the user must press one of its two buttons, and the
     * negative label depends on whether this is an extraction count.
     */
    final void showPlanDialog() {
        if (SettingStore.isPdAutoConfirm(this) && billEntity.hasInventoryPlan()) {
            SpannableStringBuilder ssb = AndroidUtilities
                    .replaceTags(String.format("盘点方案 <c#ff0288d1>#%s</c> 启用 <c#ff0288d1>自动将账面数量赋给盘点数量</c> ,并且也检测到盘点个性化设置启用 <c#ff0288d1>盘点数量自动提交更新</c>  ,两项开关不允许同时打开，请关闭个性化设置中的 <c#ff0288d1>盘点数量自动提交更新</c>.",
                            billEntity.billNo));
            new AlertDialog.Builder(this).setTitle("盘点提示").setMessage(
                    ssb).setPositiveButton("关闭盘点数量自动提交更新", new ConfirmClickListener(this)).setNegativeButton(billEntity.isExtractPd() ? "取消抽盘" : "取消盘点", new FinishActivityClickListener(this)).setCancelable(false).create().show();
        }
    }

    private void fetchMaterielSelectType() {
        // The progress indicator is shown before the request is sent, and the reply goes to
        // PDLoadCallback.
        needShowProgress("检测盘点类型...");
        HashMap<String, String> param = new HashMap<>();
        //盘点类型
        if (TextUtils.equals(billEntity.billType, "HEAD")) {
            param.put("PDBILLTYPE", billEntity.pdBillType);
        }
        param.put("DJBH", billEntity.billNo);
        ProtocolSender.send(this, FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryMaterielSelectType", param),
                new PDLoadCallback(this));

    }

    /**
     * Applies the same HEAD-only PDBILLTYPE rule as the select-type request, but sends the bill
     * number as BILLNO together with the device code; the reply goes to PDTableCallback.
     */
    protected void fetchHistoryCount() {
        HashMap<String, String> param = new HashMap<>();
        if (TextUtils.equals(billEntity.billType, "HEAD")) {
            param.put("PDBILLTYPE", billEntity.pdBillType);
        }
        param.put("BILLNO", billEntity.billNo);
        param.put("DEVICECODE", billEntity.deviceCode);
        ProtocolSender.send(this, FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryHistoryCount", param), new PDTableCallback(this));
    }

    @Override
    protected void onRowClick(int position) {
        // These two positions are also the only ones the adapter reports as enabled.
        if (position == rowSearch) {
            enableInputMode();
        } else if (position == rowDeviceCode) {
            Navigator.openScannerSettings(this);
        }
    }

    @Override
    protected void onSearch(String keyword) {
        // An empty keyword only shows a toast and opens no screen.
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(this, "请扫描或者输入货物检索条件", Toast.LENGTH_SHORT).show();
        } else {
            Intent searchIntent = new Intent(InventoryPDActivity.this, InventoryMaterielSelectActivity.class);
            Bundle args = new Bundle();
            args.putString("cookie_key", "facade_app");
            args.putBundle("inventory_bill_entity", billEntity.toBundle());
            args.putString("select_input", keyword);
            args.putString("select_querytype", "GetInventoryMaterielDataSelect");
            args.putString("select_materiel_type", materielType);
            args.putString("select_materiel_switch", SettingStore.getInventoryMaterielSelectSwitch(this));
            searchIntent.putExtras(args);
            // Request code 100 sends the selection result to the first branch of onActivityResult.
            startActivityForResult(searchIntent, 100);
        }
    }

    protected CharSequence getActionBarTitle() {
        return billEntity.getBillTitle();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new InventoryPDListAdapter(this);
    }

    @Override
    protected void refreshSearchRows() {
        // Example: with a non-empty keyword and entryCount 3, rowSearch is 0, rowEntryCount is 1,
        // rowSpacerTop is 2, and so on up to rowOperator at 9, so rowCount ends at 10. With an
        // empty keyword and entryCount 0, rowSpacerTop is 0, rowOperator is 7 and rowCount ends at
        // 8.
        rowCount = 0;
        if (!TextUtils.isEmpty(keyword)) {
            rowSearch = rowCount++;
        } else {
            rowSearch = -1;
        }
        if (entryCount > 0) {
            rowEntryCount = rowCount++;
        } else {
            rowEntryCount = -1;
        }
        rowSpacerTop = rowCount++;
        rowDeviceCode = rowCount++;
        rowPrivacyInfo = rowCount++;
        rowPlan = rowCount++;
        rowMode = rowCount++;
        rowRange = rowCount++;
        rowWarehouse = rowCount++;
        rowOperator = rowCount++;
        rowHint = -1;
        // The adapter reads rowCount and the row fields directly, so it must be told to redraw
        // after they are reassigned.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 comes from onSearch. A successful selection is forwarded to the confirm
        // screen together with the bill and the select type.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                //启动确认物料数量
                Intent confirmIntent = new Intent(this, InventoryPDConfirmActivity.class);
                confirmIntent.putExtra("inventory_bill_entity", billEntity.toBundle());
                confirmIntent.putExtra("inventory_material", data.getBundleExtra("materiel_select_data"));
                // The batch number takes precedence, so at most one of batch number or serial data
                // is forwarded, even if both extras are present.
                if (data.hasExtra("batch_no_select_data")) {
                    confirmIntent.putExtra("inventory_batch_no", data.getStringExtra("batch_no_select_data"));
                } else if (data.hasExtra("sn_select_data")) {
                    confirmIntent.putExtra("inventory_sn", data.getBundleExtra("sn_select_data"));
                }
                confirmIntent.putExtra("inventory_select_type", materielType);
                // Request code 0 sends the confirm result to the second branch below.
                startActivityForResult(confirmIntent, 0);
            }
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The confirm screen's RESULT string is handled like a scan, and the history count
                // is then fetched again.
                String content = data.getStringExtra("RESULT");
                handleScanResult(content);
                fetchHistoryCount();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyActionBar().setTitle(getActionBarTitle());
        // The select type is requested once, at creation, before any search can use materielType.
        fetchMaterielSelectType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void processTable(RCPDataTable table) {
        // No scheduler is set for the mapping step, so HistoryCountFunc runs on the calling
        // thread. Only the delivery to PDCountAction, or to PDCountErrorAction on failure, is
        // moved to the main thread.
        Observable<RCPDataTable> observable = Observable.just(table);
        observable.map(new HistoryCountFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new PDCountAction(this), new PDCountErrorAction(this));
    }

    /**
     * Maps list positions to cells using the outer activity's row fields. The view type chosen in
     * getItemViewType decides which cell class a position gets.
     */
    class InventoryPDListAdapter extends BaseAdapter {
        private Context context;

        public InventoryPDListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int i) {
            // Only the device-code row and the search row respond to taps, matching onRowClick.
            return i == rowDeviceCode || i == rowSearch;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A recycled view is reused as is. Android passes back only views of the same view type,
         * so the casts below match the class created for that type.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            if (type == 0) {
                if (view == null) {
                    view = new TextDetailCell(context);
                    view.setBackgroundColor(0xffffffff);
                }
                TextDetailCell textCell = (TextDetailCell) view;
                String value = null;
                String key = null;
                textCell.setMultilineDetail(true);
                // Type 0 covers plan, mode, range, warehouse and operator. Most of these values
                // are formatted as "code#name".
                if (i == rowPlan) {
                    value = String.format("%s#%s", billEntity.planCode, billEntity.billNo);
                    key = "盘点方案";
                } else if (i == rowMode) {
                    value = billEntity.mode;
                    key = "盘点方式";
                } else if (i == rowRange) {
                    value = String.format("%s#%s", billEntity.rangeCode, billEntity.rangeName);
                    key = "盘点范围";
                } else if (i == rowWarehouse) {
                    value = String.format("%s#%s", billEntity.warehouseCode, billEntity.warehouseName);
                    key = "盘点仓库";
                } else if (i == rowOperator) {
                    value = String.format("%s (%s)", SessionCache.getInstance().operatorName, SessionCache.getInstance().operatorCode);
                    key = "当前操作人员";
                } else {
                    // Any other type-0 position is returned without setting texts.
                    return view;
                }
                textCell.setTexts(value, key, true);
            } else if (type == 1) {
                if (view == null) {
                    view = new SettingsDetailCell(context);
                    view.setBackgroundColor(0xffffffff);
                }
                SettingsDetailCell settingCell = (SettingsDetailCell) view;
                if (i == rowDeviceCode) {
                    // The device code comes from the session cache, not from the bill.
                    settingCell.setTextAndValue(SessionCache.getInstance().deviceCode, "当前盘点机设备编号", true);
                }
            } else if (type == 2) {
                if (view == null) {
                    view = new HelperTextCell(context);
                    view.setLayoutParams(LayoutHelper.createList(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
                }
                HelperTextCell cell = (HelperTextCell) view;
                if (i == rowHint) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append("小提示");
                    cell.setText(ssb);
                }
            } else if (3 == type) {
                if (view == null) {
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(0xffffffff);
                }
                TextSettingsCell settingCell = (TextSettingsCell) view;
                if (i == rowSearch) {
                    // The search row shows the keyword with the label "继续" whenever the keyword is
                    // non-empty.
                    settingCell.setTextAndValue(keyword, TextUtils.isEmpty(keyword) ? "" : "继续", true);
                } else if (i == rowEntryCount) {
                    settingCell.setTextAndValue("已录入条数", entryCount + "条", true);
                }
            } else if (type == 4) {
                if (view == null) {
                    view = new EmptyCell(context);
                }
                // The spacer gets a fixed 16dp height.
                if (i == rowSpacerTop) {
                    ((EmptyCell) view).setHeight(AndroidUtilities.dp(16));
                }
            } else if (type == 5) {
                if (view == null) {
                    view = new TextInfoPrivacyCell(context);
                }
                TextInfoPrivacyCell cell = (TextInfoPrivacyCell) view;
                if (i == rowPrivacyInfo) {
                    cell.setText("点击 盘点编号 可以切换盘点机扫描设备类型");
                }
            }
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions are checked in this order, and any position that matches no row field
            // falls through to type 0.
            if (position == rowDeviceCode) {
                return 1;
            } else if (position == rowHint) {
                return 2;
            } else if (position == rowSearch || position == rowEntryCount) {
                return 3;
            } else if (position == rowSpacerTop) {
                return 4;
            } else if (position == rowPrivacyInfo) {
                return 5;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Six types are declared, numbered 0 through 5, covering every value getItemViewType
            // can return.
            return 6;
        }
    }
}
