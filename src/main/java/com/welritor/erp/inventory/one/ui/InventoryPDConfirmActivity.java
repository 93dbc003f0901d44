/*
 * Confirms and uploads the counted quantity for one material in an inventory count. initData reads
 * the bill parameters, the material bundle and an optional batch number or serial-number selection
 * from the launching Intent, fills the contents list and sets the starting quantity. layoutRows
 * then assigns the row positions that PDContentAdapter reads to choose cell types and bind values.
 * A confirm press reaches setConfirmLoading, which runs validateInput and then uploadQuantity, and
 * UploadResultDelegate receives the server reply. finishWithResult returns the material code with
 * RESULT_OK, and back returns RESULT_CANCELED.
 */
package com.welritor.erp.inventory.one.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.HelperTextCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.inventory.db.entity.InventoryContentEntity;
import com.welritor.erp.inventory.one.ui.base.InventoryConfirmActivity;
import com.welritor.erp.inventory.session.SessionCache;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.helper.StringUtils;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.cells.ValueRowCell;
import com.welritor.erp.library.ui.inventory.InventoryParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InventoryPDConfirmActivity extends InventoryConfirmActivity {
    private String materialCode;
    private String countedQuantity;
    /**
     * True only when the bill shows book quantities and the material bundle carries BOOKQUANTITY.
     * It controls both the book-quantity content row and the auto-input of that quantity.
     */
    private boolean hasBookQuantity = false;
    private String bookQuantity;
    private boolean hasBatchNo = false;
    private String batchNo;
    /**
     * Raw selection mode from the Intent: "1" counts as batch selection and "3" as serial-number
     * selection in the helper checks below.
     */
    private String selectType;
    private boolean hasSn = false;
    /**
     * Selected serial numbers joined with ";". When serial selection is active, their count must
     * equal the quantity at validation.
     */
    private String snList;
    private String snSelectKey;
    private InventoryParams billInfo;

    /**
     * Caption/value pairs that the adapter shows two per row, so the order of this list is the
     * display order, left cell then right cell.
     */
    private final List<InventoryContentEntity> contents = new ArrayList<InventoryContentEntity>();

    private PDContentAdapter adapter;

    /**
     * Adapter positions recomputed by layoutRows. countdownRow is -1 when there is no countdown,
     * and snRow is assigned only when snList is non-empty.
     */
    private int quantityRow;
    private int separatorRow;
    private int contentStartRow;
    private int contentEndRow;
    private int separatorRow2;
    private int snRow;
    private int countdownRow;
    private int hintRow;
    private int rowCount;

    /**
     * Comes from the PD special-row setting. It sets the highlight flag on key entries and moves
     * the serial row and the second separator above the content grid.
     */
    private boolean highlight = false;
    /**
     * While true, setConfirmLoading refuses presses and layoutRows puts a countdown row at
     * position 0.
     */
    boolean autoSubmitting = false;
    private long countdownSeconds = 0;

    /**
     * Stores the seconds to display and reruns layoutRows, which refreshes the whole adapter so
     * the countdown row shows the new value.
     */
    private void startCountdown(long second) {
        countdownSeconds = second;
        layoutRows();
    }

    @Override
    protected boolean allowDecimal() {
        return billInfo != null && billInfo.enableDecimalCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initData so the content entries get their highlight flag and layoutRows
        // picks the matching row order.
        highlight = SettingStore.isPdSpecialRow(this);

        ActionBar actionBar = getMyActionBar();
        actionBar.setActionBarMenuOnItemClick(new BackMenuItemClick(this));

        RecyclerView recyclerView = getRecyclerView();
        // The adapter must exist before initData, because layoutRows calls notifyDataSetChanged on
        // it.
        adapter = new PDContentAdapter(this);
        recyclerView.setAdapter(adapter);

        // Creates billInfo, which the title line below reads, so it has to run first.
        initData();
        // 如果是抽盘，标题修改
        actionBar.setTitle(billInfo.isSpotCheckForm() ? "抽盘" : "盘点");
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Reads the extras in this order: select type, bill bundle, material bundle, then the batch
     * number or the serial bundle. Batch wins if both are present. The material bundle must be
     * present, or the getString call on it fails.
     */
    private void initData() {
        Intent intent = getIntent();
        selectType = intent.getStringExtra("inventory_select_type");

        Bundle billBundle = intent.getBundleExtra("inventory_bill_entity");
        billInfo = new InventoryParams(billBundle);

        Bundle material = intent.getBundleExtra("inventory_material");
        materialCode = material.getString("货号");
        if (billInfo.isShowBookQuantity()) {
            hasBookQuantity = material.containsKey("BOOKQUANTITY");
            if (hasBookQuantity) {
                bookQuantity = material.getString("BOOKQUANTITY", "");
            }
        } else {
            hasBookQuantity = false;
        }
        // PDSL is the quantity counted so far; layoutRows hides the subtract button when it is
        // empty or "0".
        countedQuantity = material.getString("PDSL");

        hasBatchNo = false;
        hasSn = false;

        // Starting quantity: with serial input it is the number of chosen serials, so three
        // serials give 3; otherwise getDefaultQuantity supplies it.
        int defaultNumber;
        if (intent.hasExtra("inventory_batch_no")) {
            hasBatchNo = true;
            batchNo = intent.getStringExtra("inventory_batch_no");
            defaultNumber = getDefaultQuantity();
        } else if (intent.hasExtra("inventory_sn")) {
            hasSn = true;
            Bundle snBundle = intent.getBundleExtra("inventory_sn");
            snSelectKey = snBundle.getString("sn_select_data_key");
            ArrayList<String> sns = snBundle.getStringArrayList("sn_select_data_sns");
            defaultNumber = sns.size();
            // For example, serials A and B become "A;B".
            snList = StringUtils.join(sns, ";");
        } else {
            defaultNumber = getDefaultQuantity();
        }

        // The highlighted entries (material code, book quantity, batch) are added first, so they
        // fill the top grid cells; the remaining five are added without a highlight flag.
        contents.add(new InventoryContentEntity("货号", materialCode).isHighlight(highlight));
        if (hasBookQuantity) {
            contents.add(new InventoryContentEntity("账面数量", bookQuantity).isHighlight(highlight));
        }
        if (!TextUtils.isEmpty(batchNo)) {
            contents.add(new InventoryContentEntity("批号", batchNo).isHighlight(highlight));
        }
        contents.add(new InventoryContentEntity("品名", material.getString("品名")));
        contents.add(new InventoryContentEntity("规格", material.getString("规格")));
        contents.add(new InventoryContentEntity("条码", material.getString("条码")));
        contents.add(new InventoryContentEntity("单位", material.getString("单位")));
        contents.add(new InventoryContentEntity("生产单位", material.getString("生产单位")));

        // Computes the row positions now that contents is complete; the grid needs ceil(size/2)
        // rows.
        layoutRows();

        setQuantity(defaultNumber);

        // Book-quantity auto-input and auto-confirm exclude each other, so with auto-input on no
        // countdown starts. A book quantity that is not an integer, such as "12.5", is logged and
        // the default quantity stays.
        if (billInfo.bookQuantityAutoInput) {
            if (hasBookQuantity && !TextUtils.isEmpty(bookQuantity)) {
                try {
                    int bookQuantity = Integer.parseInt(InventoryPDConfirmActivity.this.bookQuantity);
                    setQuantity(bookQuantity);
                } catch (NumberFormatException exc) {
                    FileLog.e(exc);
                }
            }
        } else {
            // 如果允许自动提交 默认3秒倒计时
            if (SettingStore.isPdAutoConfirm(this)) {
                // Set before startCountdown, so the layoutRows call inside it includes the
                // countdown row.
                autoSubmitting = true;
                startCountdown(3);
                QuantityCountdownTimer timer = new QuantityCountdownTimer(this, 3000, 1000);
                timer.start();
            }
        }

    }

    /**
     * Gives rows consecutive positions. Example with no auto-submit, highlight off, 8 entries and
     * a serial list: quantity 0, separator 1, content 2 to 5 (ceil(8/2)=4, contentEndRow 6),
     * separator2 6, serial row 7, hint 8, rowCount 9. With highlight on, the serial row and
     * separator2 come before the content.
     */
    private void layoutRows() {
        // Only an empty string or exactly "0" hides the subtract button; "0.0" still shows it.
        boolean quantityEmpty = TextUtils.isEmpty(countedQuantity) || TextUtils.equals(countedQuantity, "0");
        if (quantityEmpty) {
            subtractButton.setVisibility(View.GONE);
        } else {
            subtractButton.setVisibility(View.VISIBLE);
        }

        rowCount = 0;
        // 自动提交才存在倒计时
        countdownRow = -1;
        if (autoSubmitting) {
            countdownRow = rowCount++;
        }
        quantityRow = rowCount++;
        separatorRow = rowCount++;
        if (highlight) {
            if (!TextUtils.isEmpty(snList)) {
                snRow = rowCount++;
            }
            separatorRow2 = rowCount++;
        }
        contentStartRow = rowCount;
        // Two entries per row, rounded up: 7 entries give 4 rows, and the last row has only a left
        // cell.
        rowCount += (int) Math.ceil(contents.size() / 2f);
        contentEndRow = rowCount;

        if (!highlight) {
            separatorRow2 = rowCount++;
            if (!TextUtils.isEmpty(snList)) {
                snRow = rowCount++;
            }
        }

        hintRow = rowCount++;

        // Refreshes the whole list, because a change can shift every row position.
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the material code under RESULT with RESULT_OK and closes the screen.
     */
    final void finishWithResult() {
        Intent it = new Intent();
        it.putExtra("RESULT", materialCode);
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    @Override
    protected void setConfirmLoading(boolean subtract) {
        if (autoSubmitting) {
            ToastCell.show(this, "正在等待自动提交倒计时！");
            return;
        }
        boolean isLoading = addButton.isProgress() || subtractButton.isProgress();
        boolean canSubmit = !isLoading;
        if (canSubmit) {
            canSubmit = validateInput(subtract);
            if (canSubmit) {
                uploadQuantity(subtract);
            }
        }
    }

    protected void uploadQuantity(boolean subtract) {
        // Progress shows on the pressed button before the request goes out; UploadResultDelegate
        // gets the subtract flag so it can handle that same button.
        showButtonProgress(subtract, true);

        HashMap<String, Object> params = new HashMap<String, Object>();
        // PDBILLTYPE is added only when the session's inventory type is HEAD.
        if (TextUtils.equals(SessionCache.getInstance().inventoryType, "HEAD")) {
            // 该参数用来区分盘点类型
            params.put("PDBILLTYPE", SessionCache.getInstance().inventoryMode);
        }

        params.put("PDFORM", billInfo.form);
        params.put("DJBH", billInfo.billNo);
        params.put("FDBS", billInfo.scopeCode);
        params.put("DEVICECODE", billInfo.deviceCode);

        // BATCHNO is always sent, empty when there is no batch. SN is sent only for serial input,
        // and is empty if the list is null.
        params.put("BATCHNO", hasBatchNo ? batchNo : "");
        if (hasSn || isSnSelectType()) {
            params.put("SN", snList == null ? "" : snList);
        }

        params.put("SPID", materialCode);

        // Subtract negates the value. With decimals, 2.5 is sent as the string "-2.5". Without
        // decimals, intValue truncates 2.7 to 2, which is sent as the Integer -2.
        Object quantityValue = null;
        BigDecimal quantity = getQuantityValue();
        if (allowDecimal()) {
            if (subtract) {
                quantity = quantity.multiply(new BigDecimal(-1));
            }
            quantityValue = quantity.toString();
        } else {
            int count = quantity.intValue();
            quantityValue = subtract ? count * -1 : count;
        }
        params.put("SPSL", quantityValue);

        ProtocolSender.send(this,
                FacadeProtocol2.createDefault("CloudInventoryFacade", "UpdateInventoryQuantity",
                        params), new UploadResultDelegate(this, subtract));

    }

    /**
     * Offers a dismiss button and a second button whose listener receives the error message.
     */
    private void showError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传数据异常");
        builder.setMessage("原因:" + message);
        builder.setPositiveButton("知道了", null);
        builder.setNegativeButton("复制错误", new CopyErrorClickListener(this,message));

        builder.create().show();
    }

    /**
     * Runs the checks in order and stops at the first failure, whose message is shown as a toast.
     * The order is: material code present, quantity not negative, batch chosen for batch
     * selection, then serial list present with as many entries as the quantity. "A;B;C" passes
     * with quantity 3, and also with 3.0, because compareTo ignores scale.
     */
    private boolean validateInput(boolean subtract) {
        boolean isValidate = true;
        BigDecimal quantity = null;
        String errorText = null;
        if (TextUtils.isEmpty(materialCode)) {
            isValidate = false;
            errorText = "选择的商品不符合规则";
        } else {
            quantity = getQuantityValue();
            // Only a negative quantity fails here, so zero is accepted.
            if (quantity.compareTo(BigDecimal.ZERO) == -1) {
                isValidate = false;
                errorText = "盘点数量输入不符合";
            }
        }
        if (isValidate) {
            if (hasBatchNo) {
                if (isBatchSelectType()) {
                    isValidate = !TextUtils.isEmpty(batchNo);
                    if (!isValidate) {
                        errorText = "未选择批号";
                    }
                }
            }
        }
        if (isValidate) {
            if (hasSn) {
                if (isSnSelectType()) {
                    isValidate = !TextUtils.isEmpty(snList);
                    if (!isValidate) {
                        errorText = String.format("未选择%s", snSelectKey);
                    } else {
                        // 验证序列号数量是否与盘点数量一致
                        String[] s = snList.split(";");
                        isValidate = new BigDecimal(s.length).compareTo(quantity) == 0;
                        if (!isValidate) {
                            errorText = String.format("已启用%s录入,盘点数量必须等于录入的%s数量", snSelectKey, snSelectKey);
                        }
                    }
                }
            }
        }
        if (!isValidate) {
            ToastCell.show(this, errorText);
        }
        return isValidate;
    }

    /**
     * Serial selection is select type "3"; a null selectType gives false.
     */
    private boolean isSnSelectType() {
        return TextUtils.equals(selectType, "3");
    }

    /**
     * Batch selection is select type "1"; a null or empty selectType gives false.
     */
    private boolean isBatchSelectType() {
        if (TextUtils.isEmpty(selectType)) {
            return false;
        }
        if (TextUtils.equals(selectType, "1")) {
            return true;
        }
        return false;
    }

    /**
     * Maps the positions from layoutRows to four view types. Type 1 covers the quantity and
     * countdown text rows, 2 the 8dp separators, 3 the hint, and 0 the content grid and serial
     * rows.
     */
    class PDContentAdapter extends RecyclerView.Adapter {
        @Override
        public long getItemId(int position) {
            return position;
        }

        private Context context;

        public PDContentAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns null outside the contents range; the binder uses that to hide the missing half
         * of an odd last row.
         */
        public InventoryContentEntity getItem(int position) {
            if (position >= 0 && position < contents.size()) {
                return contents.get(position);
            }
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            int type = 0;
            // Any position that matches none of the special rows, content and serial rows
            // included, falls through to type 0.
            if (position == quantityRow || position == countdownRow) {
                type = 1;
            } else if (position == separatorRow || position == separatorRow2) {
                type = 2;
            } else if (position == hintRow) {
                type = 3;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case 1: {
                    TextSettingsCell settingsCell = (TextSettingsCell) holder.itemView;
                    settingsCell.setTextSize(16);
                    settingsCell.setValueTextSize(16);
                    if (position == quantityRow) {
                        settingsCell.setTextAndValue("已盘数量", countedQuantity, true);
                    } else if (position == countdownRow) {
                        settingsCell.setTextAndValue("自动提交倒计时", countdownSeconds + "秒", true);
                    }
                    break;
                }
                case 2: {
                    EmptyCell cell = (EmptyCell) holder.itemView;
                    cell.setHeight(AndroidUtilities.dp(8));
                    break;
                }
                case 0: {
                    ValueRowCell rowCell = (ValueRowCell) holder.itemView;
                    rowCell.setBackgroundColor(Color.WHITE);
                    // Content row p shows the entries at indices 2(p - contentStartRow) and the
                    // one after it, so the second content row shows entries 2 and 3.
                    if (position >= contentStartRow && position <= contentEndRow) {
                        int j = (position - contentStartRow) * 2;
                        InventoryContentEntity left = getItem(j);
                        InventoryContentEntity right = getItem(j + 1);
                        if (left != null) {
                            rowCell.setLeftValue(left.caption, left.value, left.isHighlight);
                        }
                        if (right != null) {
                            rowCell.setRightValue(right.caption, right.value, right.isHighlight);
                        }
                        rowCell.setCellVisibility(left != null, right != null);
                    } else if (position == snRow) {
                        rowCell.setLeftValue(snSelectKey, snList, highlight);
                        rowCell.setCellVisibility(true, false);
                    }
                    break;
                }
                case 3: {
                    HelperTextCell cell = (HelperTextCell) holder.itemView;
                    cell.setTextSize(16);
                    SpannableStringBuilder helperSpannable = new SpannableStringBuilder();
                    helperSpannable.append("小提示");
                    helperSpannable.append("点击右下角按钮上传实盘数量\n");
                    helperSpannable.append("轻触下方数字键盘输入\n");
                    helperSpannable.append("数字键盘 +1 +10 在当前数量上累加\n");
                    helperSpannable.append("数字键盘 -1 -10 在当前数量上减\n");
                    helperSpannable.append("数字键盘 退格 消除最后一位的数字\n");
                    cell.setText(helperSpannable);
                    break;
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;

            switch (viewType) {
                case 1: {
                    view = new TextSettingsCell(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    view.setBackgroundColor(Color.WHITE);
                    break;
                }
                case 2: {
                    view = new EmptyCell(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                }
                case 0: {
                    view = new ValueRowCell(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                }
                case 3: {
                    view = new HelperTextCell(context);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                }
                default:
                    return null;
            }
            return new PDViewHolder(view);
        }
    }

    /**
     * Plain holder: binding takes the cell from itemView and casts it according to the view type.
     */
    static final class PDViewHolder extends RecyclerView.ViewHolder {

        public PDViewHolder(View itemView) {
            super(itemView);
        }
    }
}
