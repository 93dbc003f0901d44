/*
 * Drives a stock-count entry screen for one count bill that is held by the parent input activity.
 * On creation it titles the action bar from the bill and asks the CloudInventoryFacade backend for
 * the materiel selection type. A non-empty search opens the materiel picker with request code 100.
 * The picker's result opens the confirm screen with request code 0, and that screen's result is
 * handled as a scan and followed by a fresh history-count request. updateRows gives each row a
 * list position, or -1 when the row is hidden, and the inner adapter reads those same fields to
 * choose each cell's type and text, so the two must be changed together.
 */
package com.welritor.erp.inventory.ui.activity;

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
import com.welritor.erp.inventory.session.Navigator;
import com.welritor.erp.inventory.session.SessionCache;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.cells.SettingsDetailCell;
import com.welritor.erp.library.ui.cells.TextDetailCell;
import com.welritor.erp.library.ui.inventory.InventoryMaterielSelectActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class InventoryPDActivity extends InventoryInputActivity {

    /**
     * Passed unchanged to both the picker and the confirm screen as their selection type.
     */
    String materielSelectType;
    /**
     * Starts at 0, so the entered-count row stays hidden until a positive count is stored;
     * updateRows and the adapter both read it.
     */
    int historyCount = 0;

    /**
     * Row fields hold adapter positions built by updateRows; -1 means the row is not shown, and no
     * list position can equal -1.
     */
    private int rowCount;
    private int keywordRow;
    private int historyCountRow;
    private int separatorRow;
    private int deviceRow;
    private int deviceInfoRow;
    private int billRow;
    private int modeRow;
    private int scopeRow;
    private int stockRow;
    private int operatorRow;
    private int tipRow;

    void loadTable(RCPDataTable table) {
            // The emitter and mapper run upstream, and only the consumer and error handler are
            // moved to the main thread, where they can touch views.
            Observable.create(new TableEmitter(this, table))
                    .map(new HistoryCountMapper(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InventoryPDIndexConsumer(this), new InventoryErrorHandler(this));
        }

        final void showAutoSubmitDialog() {
        // The dialog appears only when both the personal auto-confirm setting and the bill's auto
        // book-quantity option are on; if either is off, nothing happens.
        if (SettingStore.isPdAutoConfirm(this) && bill.shouldAutoInputBookQuantity()) {

            // The message says the two switches may not both be enabled. replaceTags styles the
            // spans marked by the c tags, and %s takes the bill number.
            SpannableStringBuilder autoInput = AndroidUtilities.replaceTags(String.format(
                    "盘点方案 <c#ff0288d1>#%s</c> 启用 <c#ff0288d1>自动将账面数量赋给盘点数量</c> ,并且也检测到盘点个性化设置启用 <c#ff0288d1>盘点数量自动提交更新</c>  ,两项开关不允许同时打开，请关闭个性化设置中的 <c#ff0288d1>盘点数量自动提交更新</c>.",
                    bill.billNo));
            // Not cancelable, so the user must choose one of the two buttons. The negative label
            // depends on whether the bill is a spot-check form.
            new android.app.AlertDialog.Builder(this)
                    .setTitle("盘点提示")
                    .setMessage(autoInput)
                    .setPositiveButton("关闭盘点数量自动提交更新", new ClearDialogListener(this))
                    .setNegativeButton(bill.isSpotCheckForm() ? "取消抽盘" : "取消盘点", new ExitDialogListener(this))
                    .setCancelable(false).create().show();
        }
    }

    /**
     * Starts the request whose reply, handled by InventoryPDLoadDelegate, carries the materiel
     * selection type. The progress message is shown first so the screen reflects the pending call.
     */
    private void checkPdType() {
        needShowProgress("检测盘点类型...");
        HashMap<String, String> param = new HashMap<>();
        // PDBILLTYPE is sent only for HEAD-type bills, and it carries the bill mode as text.
        // loadHistoryCount applies the same rule.
        if (TextUtils.equals(bill.type, "HEAD")) {
            param.put("PDBILLTYPE", String.valueOf(bill.mode));
        }
        param.put("PDFORM", bill.form);
        param.put("DJBH", bill.billNo);
        ProtocolSender.send(this,
                FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryMaterielSelectType", param),
                new InventoryPDLoadDelegate(this));
     }


    @Override
    protected void onRowClick(int position) {
        // Only the keyword row and the device row react here, which matches the adapter's
        // isEnabled.
        if (position == keywordRow) {
            disableInputMode();
        } else if (position == deviceRow) {
            Navigator.openScannerSettings(this);
        }
    }

    @Override
    protected void onSearch(String text) {
        // An empty keyword gets only a toast and does not open the picker.
        if(TextUtils.isEmpty(text)){
            Toast.makeText(this, "请扫描或者输入货物检索条件", Toast.LENGTH_SHORT).show();
        }else{
            Intent activity = new Intent(this, InventoryMaterielSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cookie_key", "facade_app");
            // The picker receives the whole bill, the raw search text, its query name, the
            // selection type and the user's selection-switch setting.
            bundle.putBundle("inventory_bill_entity", bill.toBundle());
            bundle.putString("select_input", text);
            bundle.putString("select_querytype","GetInventoryMaterielDataSelect");
            bundle.putString("select_materiel_type", materielSelectType);
            bundle.putString("select_materiel_switch", SettingStore.getInventoryMaterielSelectSwitch(this));
            activity.putExtras(bundle);
            // Request code 100 is matched in onActivityResult, which sends a successful pick on to
            // the confirm screen.
            startActivityForResult(activity, 100);
        }
    }

    protected CharSequence getActionBarTitle() {
        return bill.getTitleText();
    }

    @Override
    protected BaseAdapter enableInputMode() {
        return new InventoryPDAdapter(this);
    }

    /**
     * Worked example: with keyword empty and historyCount 3, keywordRow is -1, historyCountRow 0,
     * separatorRow 1, deviceRow 2, deviceInfoRow 3, billRow 4, and so on to operatorRow 8, giving
     * rowCount 9. With a keyword set as well, every row moves down by one and rowCount becomes 10.
     */
    @Override
    protected void updateRows() {
        rowCount = 0;
        if (TextUtils.isEmpty(keyword)) {
            keywordRow = -1;//检索条件
        } else {
            keywordRow = rowCount++;
        }

        if (historyCount > 0) {
            historyCountRow = rowCount++;//已录入条数
        } else {
            historyCountRow = -1;
        }
        separatorRow = rowCount++;//Separator
        deviceRow = rowCount++;//扫描器设置
        deviceInfoRow = rowCount++;//扫描器说明
        billRow = rowCount++;//盘点方案
        modeRow = rowCount++;//盘点方式
        scopeRow = rowCount++;//盘点范围
        stockRow = rowCount++;//盘点仓库
        operatorRow = rowCount++;//当前用户
        // The tip row is always hidden, so the adapter's type 2 cell is never produced.
        tipRow = -1;//小提示
        // The adapter must already exist, because its count and cell types depend on the fields
        // just set.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports the entered-record count for this bill and this device. InventoryPDTableDelegate
     * handles the reply.
     */
    protected void loadHistoryCount() {
        HashMap<String, String> param = new HashMap<>();
        if (TextUtils.equals(bill.type, "HEAD")) {
            param.put("PDBILLTYPE", String.valueOf(bill.mode));
        }
        param.put("BILLNO", bill.billNo);
        param.put("DEVICECODE", bill.deviceCode);
        ProtocolSender.send(this,
                FacadeProtocol2.createDefault("CloudInventoryFacade", "GetInventoryHistoryCount", param),
                new InventoryPDTableDelegate(this));
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two-step flow: code 100 returns from the picker, and code 0 returns from the confirm
        // screen that this method itself starts.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                Intent confirm = new Intent(this, InventoryPDConfirmActivity.class);
                confirm.putExtra("inventory_bill_entity", bill.toBundle());
                confirm.putExtra("inventory_material", data.getBundleExtra("materiel_select_data"));
                // If both are present, the batch number is used and the serial-number bundle is
                // ignored. The batch number is read as a String, while the serial data is read as
                // a Bundle.
                if(data.hasExtra("batch_no_select_data")){
                    confirm.putExtra("inventory_batch_no",data.getStringExtra("batch_no_select_data"));
                }else if(data.hasExtra("sn_select_data")){
                    confirm.putExtra("inventory_sn", data.getBundleExtra("sn_select_data"));
                }
                confirm.putExtra("inventory_select_type", materielSelectType);
                // Request code 0 brings control back to this method once the confirm screen
                // finishes.
                startActivityForResult(confirm, 0);
            }
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The count is requested again after the confirmed result is handled, so the
                // entered-count row can be updated.
                handleScanResult(data.getStringExtra("RESULT"));
                loadHistoryCount();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyActionBar().setTitle(getActionBarTitle());
        // Runs on every creation, so the selection type is fetched again each time the screen is
        // rebuilt.
        checkPdType();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps the positions set by updateRows to one of six cell kinds. Positions of hidden rows are
     * -1 and never match a real position.
     */
    class InventoryPDAdapter extends BaseAdapter {

        private Context context;


        public InventoryPDAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the scanner-device row and the keyword row are clickable. When the keyword row
            // is hidden its -1 matches nothing.
            return position == deviceRow || position == keywordRow;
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

        @Override
        public int getViewTypeCount() {
            // Must match the range 0 to 5 returned by getItemViewType, because convertView
            // recycling relies on it.
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            // The order of checks matters only for distinct positions; every row that is not
            // listed here falls to type 0, the detail cell.
            if (position == deviceRow) {
                return 1;
            } else if (position == tipRow) {
                return 2;
            } else if (position == keywordRow || position == historyCountRow) {
                return 3;
            } else if (position == separatorRow) {
                return 4;
            } else if (position == deviceInfoRow) {
                return 5;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final int type = getItemViewType(position);
            // Type 0 covers the bill, mode, scope, stock and operator rows. Name and code are
            // joined with #, so a name Main with code 01 shows as Main#01.
            if (type == 0) {
                if (view == null) {
                    view = new TextDetailCell(context);
                    view.setBackgroundColor(0xffffffff);
                }
                TextDetailCell textCell = (TextDetailCell) view;
                textCell.setMultilineDetail(true);
                String value = null;
                String title = null;
                if (position == billRow) {
                    value = String.format("%s#%s", bill.billName, bill.billNo);
                    title = "盘点方案";
                } else if (position == modeRow) {
                    value = bill.modeText;
                    title = "盘点方式";
                } else if (position == scopeRow) {
                    value = String.format("%s#%s", bill.scopeName, bill.scopeCode);
                    title = "盘点范围";
                } else if (position == stockRow) {
                    value = String.format("%s#%s", bill.stockName, bill.stockCode);
                    title = "盘点仓库";
                } else if (position == operatorRow) {
                    value = String.format("%s (%s)",SessionCache.getInstance().operatorName,SessionCache.getInstance().operatorCode);
                    title = "当前操作人员";
                }
                // If a position matches none of these rows, the recycled cell keeps its previous
                // text.
                if (value != null && title != null) {
                    textCell.setTexts(value, title, true);
                }
            } else if (type == 1) {
                if (view == null) {
                    view = new SettingsDetailCell(context);
                    view.setBackgroundColor(0xffffffff);
                }
                SettingsDetailCell cell = (SettingsDetailCell) view;
                // Shows the device code from the session cache. The click handler opens scanner
                // settings for this row.
                if (position == deviceRow) {
                    cell.setTextAndValue(SessionCache.getInstance().deviceCode, "当前盘点机设备编号", true);
                }
            } else if (type == 2) {
                if (view == null) {
                    view = new HelperTextCell(context);
                    view.setLayoutParams(LayoutHelper.createList(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                HelperTextCell cell = (HelperTextCell) view;
                if (position == tipRow) {
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append("小提示");
                    cell.setText(sb);
                }
            } else if (type == 3) {
                if (view == null) {
                    view = new TextSettingsCell(context);
                    view.setBackgroundColor(0xffffffff);
                }
                TextSettingsCell cell = (TextSettingsCell) view;
                if (position == keywordRow) {
                    // This row exists only when the keyword is non-empty, and it then shows the
                    // keyword with a continue label. Clicking it leaves input mode through
                    // onRowClick.
                    cell.setTextAndValue(keyword, TextUtils.isEmpty(keyword) ? "" : "继续", true);
                } else if (position == historyCountRow) {
                    // For example, a historyCount of 3 is shown as 3 followed by the items suffix.
                    cell.setTextAndValue("已录入条数", String.format("%s条", historyCount), true);
                }
            } else if (type == 4) {
                if (view == null) {
                    view = new EmptyCell(context);
                }
                ((EmptyCell) view).setHeight(AndroidUtilities.dp(16));
            } else if (type == 5) {
                if (view == null) {
                    view = new TextInfoPrivacyCell(context);
                }
                TextInfoPrivacyCell cell = (TextInfoPrivacyCell) view;
                if (position == deviceInfoRow) {
                    // Explains that tapping the device-number row switches the scanner device
                    // type.
                    cell.setText("点击 盘点编号 可以切换盘点机扫描设备类型");
                }
            }
            return view;
        }
    }

}
