/*
 * Shows the confirmation screen for counting one material in a stocktake and uploads the counted
 * quantity. onCreate reads the highlight setting and attaches ContentAdapter, then runs initData.
 * initData unpacks the intent's bill, material, batch or serial-number extras into fields and
 * contentItems, assigns row indices through updateRowLayout and seeds the input value. A submit
 * passes through onSubmit and validateInput before uploadInventory sends the quantity with the
 * bill fields to the server, negated when unAdd is set. The row index fields are shared state that
 * ContentAdapter reads on every call, so updateRowLayout reruns whenever the rows or the countdown
 * change.
 */
package com.welritor.erp.inventory.ui.activity;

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
import com.welritor.erp.inventory.R;
import com.welritor.erp.inventory.db.entity.InventoryContentEntity;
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

    /**
     * Material code taken from the "货号" key; it is uploaded as SPID and returned as the RESULT
     * extra, and an empty value fails validation.
     */
    String materialCode;

    /**
     * Row indices below are assigned by updateRowLayout; autoSubmitRow is -1 when the countdown
     * row is absent, which no adapter position can match.
     */
    private int rowCount;
    private int autoSubmitRow;
    private int quantityRow;
    private int firstSpacerRow;
    private int snRow;
    private int secondSpacerRow;
    /**
     * Content rows run from contentStartRow up to, but not including, contentEndRow, with two
     * contentItems per row.
     */
    private int contentStartRow;
    private int contentEndRow;
    private int helpRow;

    /**
     * Quantity already counted, from the "PDSL" key; it is shown in the quantity row, and an empty
     * value or "0" hides the cancel button.
     */
    private String pdQuantity;
    private String bookQuantity;
    private boolean hasBookQuantity = false;
    private String batchNo;

    /**
     * Set by initData from whichever intent extra exists; validation also requires selectType to
     * agree before it enforces batch or serial rules.
     */
    private boolean batchMode = false;
    private boolean snMode = false;
    private String snLabel;//数据的标题名称
    /**
     * Serial numbers joined with ";"; validateInput splits on the same separator to count them.
     */
    private String snData;

    private String selectType;
    private InventoryParams billEntity;
    /**
     * Caption/value pairs shown two per row; the list is filled once in initData.
     */
    private final List<InventoryContentEntity> contentItems = new ArrayList<>();
    private boolean highlightEnabled = false;
    /**
     * True while the auto-submit countdown runs; it adds the countdown row and makes onSubmit
     * refuse manual submits.
     */
    boolean autoSubmitting = false;

    private ContentAdapter adapter;

    /**
     * Stores the remaining seconds and rebuilds the rows so the countdown row shows the new value;
     * the adapter must already exist, since updateRowLayout notifies it.
     */
    void setAutoSubmitSeconds(long autoSubmitSeconds) {
        this.autoSubmitSeconds = autoSubmitSeconds;
        updateRowLayout();
    }

    private long autoSubmitSeconds = 0;

    /**
     * Skipped when the activity is finishing; otherwise offers a dismiss button and a second
     * button that copies the error through CopyErrorClickListener.
     */
    protected void showErrorDialog(String error) {
        if (!isFinishing()) {
            new AlertDialog.Builder(InventoryPDConfirmActivity.this).setTitle("上传数据异常").setMessage("原因:"
                    + error)
                    .setPositiveButton("知道了", null)
                    .setNegativeButton("复制错误", new CopyErrorClickListener(this, error))
                    .create().show();
        }
    }

    /**
     * Checks, in order: the material code is present, the quantity is not negative, a batch number
     * is chosen in batch mode, and in serial mode the quantity equals the serial count. The first
     * failure is toasted and false is returned. Example: snData "A;B;C" splits into 3 parts, so a
     * quantity of 3 passes and 2 fails.
     */
    private boolean validateInput(boolean unAdd) {
        String error = null;
        if (TextUtils.isEmpty(materialCode)) {
            error = "选择的商品不符合规则";
        } else {
            BigDecimal qty = getInputValue();
            if (qty.compareTo(BigDecimal.ZERO) == -1) {
                error = "盘点数量输入不符合";
            } else if (!batchMode || !isBatchMode() || !TextUtils.isEmpty(batchNo)) {
                if (!snMode || !isSnMode()) {
                    // 正常提交
                    return true;
                } else {
                    if (TextUtils.isEmpty(snData)) {
                        error = String.format("未选择%s", snLabel);
                    } else {
                        String[] parts = snData.split(";");
                        BigDecimal snCount = new BigDecimal(parts.length);
                        // BigDecimal.compareTo ignores scale, so a quantity of 3.0 still matches a
                        // count of 3.
                        if (qty.compareTo(snCount) == 0) {
                            // 正常提交
                            return true;
                        } else {
                            error = String.format("已启用%s录入,盘点数量必须等于录入的%s数量", snLabel, snLabel);
                        }
                    }
                }
            } else {
                error = "未选择批号";
            }
        }
        ToastCell.show(InventoryPDConfirmActivity.this, error);
        return false;
    }

    /**
     * True only when selectType is exactly "1"; null or empty gives false.
     */
    private boolean isBatchMode() {
        if (TextUtils.isEmpty(selectType)) {
            return false;
        }
        if (TextUtils.equals(selectType, "1")) {
            return true;
        }
        return false;
    }

    /**
     * True only for selectType "3"; TextUtils.equals treats null as unequal.
     */
    private boolean isSnMode() {
        if (TextUtils.equals(selectType, "3")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Plays the R.raw.confirm sound through feedback with a BriefLoadCallback bound to this
     * activity; no dialog is built here.
     */
    final void showHelpDialog() {
        feedback.play(R.raw.confirm,
                true, new BriefLoadCallback(this));
    }

    /**
     * The "inventory_material" bundle must be present, since it is dereferenced without a null
     * check.
     */
    private void initData() {
        Intent intent = getIntent();
        selectType = intent.getStringExtra("inventory_select_type");
        billEntity = new InventoryParams(intent.getBundleExtra("inventory_bill_entity"));
        Bundle materials = intent.getBundleExtra("inventory_material");
        materialCode = materials.getString("货号");// 商品编号
        // A book quantity is shown only when the bill enables it and the material carries a
        // BOOKQUANTITY key.
        if (billEntity.isShowBookQuantity()) {
            hasBookQuantity = materials.containsKey("BOOKQUANTITY");
            if (hasBookQuantity) {
                bookQuantity = materials.getString("BOOKQUANTITY", "");
            }
        } else {
            hasBookQuantity = false;
        }
        pdQuantity = materials.getString("PDSL");// 已盘本商品的所有数量
        int inputValue = -1;// 当前输入框数量的初始值
        batchMode = false;
        snMode = false;
        // The batch extra takes precedence when both extras exist; with neither, the screen runs
        // in plain mode with the default initial value.
        if (intent.hasExtra("inventory_batch_no")) {
            batchMode = true;
            batchNo = intent.getStringExtra("inventory_batch_no");
            inputValue = getInitialValue();
        } else if (intent.hasExtra("inventory_sn")) {
            snMode = true;
            // 序列号数据和标题栏
            Bundle snData = intent.getBundleExtra("inventory_sn");
            snLabel = snData.getString("sn_select_data_key");
            ArrayList<String> sns = snData.getStringArrayList("sn_select_data_sns");
            // Each chosen serial counts as one unit, so three serials seed an input of 3.
            inputValue = sns.size();
            this.snData = StringUtils.join(sns, ";");
        } else {
            inputValue = getInitialValue();
        }

        // Only the code, book quantity and batch rows take the highlight flag; custom and default
        // columns never do.
        contentItems.add(new InventoryContentEntity("货号", materialCode).isHighlight(highlightEnabled));
        if (hasBookQuantity) {
            contentItems.add(new InventoryContentEntity("账面数量", bookQuantity).isHighlight(highlightEnabled));
        }
        if (!TextUtils.isEmpty(batchNo)) {
            contentItems.add(new InventoryContentEntity("批号", batchNo).isHighlight(highlightEnabled));
        }

        boolean hasCustomColumns = false;
        // CUSTOM_COLUMNS is a comma list of keys into the same bundle, and keys missing from the
        // bundle are skipped. Any non-empty list still suppresses the five default fields, even if
        // none of its keys exist.
        if (materials.containsKey("CUSTOM_COLUMNS")) {
            String customColums = materials.getString("CUSTOM_COLUMNS");
            if (!TextUtils.isEmpty(customColums)) {
                hasCustomColumns = true;
                for (String column : customColums.split(",")) {
                    if (materials.containsKey(column)) {
                        contentItems.add(new InventoryContentEntity(column, materials.getString(column)));
                    }
                }
            }
        }
        if (!hasCustomColumns) {
            contentItems.add(new InventoryContentEntity("品名", materials.getString("品名")));
            contentItems.add(new InventoryContentEntity("规格", materials.getString("规格")));
            contentItems.add(new InventoryContentEntity("条码", materials.getString("条码")));
            contentItems.add(new InventoryContentEntity("单位", materials.getString("单位")));
            contentItems.add(new InventoryContentEntity("生产单位", materials.getString("生产单位")));
        }

        // Row layout needs the finished contentItems and snData, so it runs only after both are
        // set.
        updateRowLayout();

        setValue(inputValue);

        // When the book quantity is filled in automatically, it overwrites the initial value and
        // auto-submit is never started. A bill that allows decimals keys it in as it is, so "12.7"
        // stays 12.7; otherwise parseFloat followed by the int cast drops any fraction, so "12.7"
        // becomes 12.
        if (billEntity.bookQuantityAutoInput) {
            if (hasBookQuantity && !TextUtils.isEmpty(bookQuantity)) {
                try {
                    if (isDecimalAllowed()) {
                        setValue(0);
                        // stripTrailingZeros with toPlainString keys in the shortest plain form:
                        // "12.50" becomes 12.5 and is keyed as '1','2','.','5', while "100" strips
                        // to 1E+2 and toPlainString turns it back into "100".
                        for (char ch : new BigDecimal(bookQuantity).stripTrailingZeros().toPlainString().toCharArray()) {
                            appendChar(ch);
                        }
                    } else {
                        int value = (int) Float.parseFloat(bookQuantity);
                        setValue(value);
                    }
                } catch (NumberFormatException e) {
                    FileLog.e(e);
                }
            }
        } else {
            // 设置是否自动提交
            if (SettingStore.isPdAutoConfirm(InventoryPDConfirmActivity.this)) {
                // 3s中自动提交
                autoSubmitting = true;
                // autoSubmitting is set first so that this layout pass adds the countdown row at
                // position 0.
                setAutoSubmitSeconds(3);
                // The timer runs 3000 ms with 1000 ms ticks, matching the three seconds just
                // shown.
                new InventoryPdConfirmCountdownTimer(this, 3000L, 1000L).start();
            }
        }
    }

    private void updateRowLayout() {
        // The cancel button is shown only when pdQuantity holds a count other than "0".
        if (TextUtils.isEmpty(pdQuantity) || TextUtils.equals(pdQuantity, "0")) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // Example with 5 items, no countdown, highlight off and serials present: quantity 0,
        // spacer 1, content 2–4, contentEndRow 5, spacer 5, serial 6, help 7, giving rowCount 8.
        rowCount = 0;
        if (autoSubmitting) {
            autoSubmitRow = rowCount++;
        } else {
            autoSubmitRow = -1;
        }
        quantityRow = rowCount++;
        firstSpacerRow = rowCount++;
        // With highlight on, the serial row and a spacer come before the content; otherwise the
        // spacer and serial row follow it.
        if (highlightEnabled) {
            if (!TextUtils.isEmpty(snData)) {// sn
                snRow = rowCount++;
            }
            secondSpacerRow = rowCount++;
        }
        // 每行显示两项内容
        contentStartRow = rowCount;
        // Math.ceil rounds odd counts up, so 5 items take 3 rows; the compound assignment narrows
        // the double back to int.
        rowCount += Math.ceil((float) contentItems.size() / 2);
        contentEndRow = rowCount;
        if (!highlightEnabled) {
            secondSpacerRow = rowCount++;
            if (!TextUtils.isEmpty(snData)) {// sn
                snRow = rowCount++;
            }
        }
        helpRow = rowCount++;
        // Every index may have shifted, so the whole list is rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSubmit(boolean unAdd) {
        // Manual submits are refused until the countdown ends.
        if (autoSubmitting) {
            ToastCell.show(InventoryPDConfirmActivity.this, "正在等待自动提交倒计时！");
            return;
        }
        boolean progress = false;
        // While either button shows progress an upload is pending, so a second request is not
        // started.
        if (confirmButton.isProgress() || cancelButton.isProgress()) {
            progress = true;
        }
        if (progress) {
            return;
        }
        if (!validateInput(unAdd)) {
            return;
        }
        uploadInventory(unAdd);
    }

    /**
     * Puts the buttons into progress state, builds the request map and sends it; the reply goes to
     * UploadInventoryCallback with the same unAdd.
     */
    protected void uploadInventory(final boolean unAdd) {
        setProgressState(unAdd, true);
        HashMap<String, Object> parameters = new HashMap<>();
        // PDBILLTYPE is sent only when the session's inventory type is "HEAD".
        if (TextUtils.equals(SessionCache.getInstance().inventoryType, "HEAD")) {
            parameters.put("PDBILLTYPE", SessionCache.getInstance().inventoryMode);
        }
        parameters.put("PDFORM", billEntity.form);
        parameters.put("DJBH", billEntity.billNo);
        parameters.put("FDBS", billEntity.scopeCode);
        parameters.put("STOCKID", billEntity.stockCode);
        parameters.put("DEVICECODE", billEntity.deviceCode);
        // BATCHNO is always sent, as an empty string outside batch mode.
        parameters.put("BATCHNO", batchMode ? batchNo : "");
        // SN is sent in serial mode or for selectType "3", as an empty string when no serials were
        // chosen.
        if (snMode || TextUtils.equals(selectType, "3")) {
            parameters.put("SN", snData == null ? "" : snData);
        }
        parameters.put("SPID", materialCode);
        Object value;
        BigDecimal qty = getInputValue();
        // Decimal bills send a string and other bills an Integer, negated for unAdd. Example: 2.5
        // with unAdd sends "-2.5" on a decimal bill, but intValue truncates it to 2 and sends -2
        // otherwise.
        if (isDecimalAllowed()) {
            value = (unAdd ? qty.multiply(new BigDecimal(-1)) : qty).toString();
        } else {
            int intQty = qty.intValue();
            value = unAdd ? (intQty * -1) : intQty;
        }
        parameters.put("SPSL", value);
        FacadeProtocol2 protocol2 = FacadeProtocol2.createDefault("CloudInventoryFacade", "UpdateInventoryQuantity", parameters);
        ProtocolSender.send(InventoryPDConfirmActivity.this, protocol2, new UploadInventoryCallback(this, unAdd));
    }

    /**
     * Hands the material code back under RESULT with RESULT_OK and closes the screen.
     */
    protected final void returnResult() {
        Intent it = new Intent();
        it.putExtra("RESULT", materialCode);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected boolean isDecimalAllowed() {
        // False until initData creates billEntity.
        return billEntity == null ? false : billEntity.enableDecimalCount;
    }

    @Override
    public void onBackPressed() {
        // Closes with RESULT_CANCELED without calling the superclass.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initData because this flag decides item highlighting and where the serial
        // row goes.
        highlightEnabled = SettingStore.isPdSpecialRow(this);// 盘点是否高亮数据

        ActionBar actionBar = getMyActionBar();
        actionBar.setActionBarMenuOnItemClick(new PDConfirmMenuClick(this));
        RecyclerView recyclerView = getRecyclerView();
        // The adapter must exist before initData, whose updateRowLayout notifies it.
        adapter = new ContentAdapter(InventoryPDConfirmActivity.this);
        recyclerView.setAdapter(adapter);
        initData();

        // The title depends on billEntity, so it is set after initData.
        actionBar.setTitle(billEntity.isSpotCheckForm() ? "抽盘" : "盘点");
    }

    static final class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Maps adapter positions onto the outer activity's row indices and reads its fields on every
     * call, so it always reflects the last layout pass.
     */
    class ContentAdapter extends RecyclerView.Adapter {
        private Context context;

        public ContentAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns null outside contentItems, which leaves the right half of the last row empty
         * when the count is odd.
         */
        public InventoryContentEntity getItem(int position) {
            if (position >= 0 && position < contentItems.size()) {
                return contentItems.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is a text row, 2 a spacer, 3 the help text and 0 a content or serial row.
            if (position == quantityRow || position == autoSubmitRow) {
                return 1;
            } else if (position == firstSpacerRow || position == secondSpacerRow) {
                return 2;
            } else if (position == helpRow) {
                return 3;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            int itemType = getItemViewType(position);
            if (itemType == 0) {
                ValueRowCell cell = (ValueRowCell) holder.itemView;
                cell.setBackgroundColor(Color.WHITE);
                if (position >= contentStartRow && position <= contentEndRow) {
                    // Example: with contentStartRow 2, position 4 shows items 4 and 5.
                    int index = (position - contentStartRow) * 2;
                    InventoryContentEntity left = getItem(index);
                    InventoryContentEntity right = getItem(index + 1);
                    if (left != null) {
                        cell.setLeftValue(left.caption, left.value, left.isHighlight);
                    }
                    if (right != null) {
                        cell.setRightValue(right.caption, right.value, right.isHighlight);
                    }
                    // Hides whichever half has no item, so a lone last item fills only the left
                    // side.
                    cell.setCellVisibility(left != null, right != null);
                } else if (position == snRow) {
                    // The serial row shows the label and the ";"-joined list on the left only,
                    // highlighted when the setting is on.
                    cell.setLeftValue(snLabel, snData, highlightEnabled);
                    cell.setCellVisibility(true, false);
                }
            } else if (itemType == 1) {
                TextSettingsCell cell = (TextSettingsCell) holder.itemView;
                cell.setTextSize(16);
                cell.setValueTextSize(16);
                String value;
                String caption;
                if (position == quantityRow) {
                    value = pdQuantity;
                    caption = "已盘数量";
                } else if (position == autoSubmitRow) {
                    // A countdown of 3 renders as "3秒".
                    value = Long.toString(autoSubmitSeconds) + "秒";
                    caption = "自动提交倒计时";
                } else {
                    return;
                }
                cell.setTextAndValue(caption, value, true);
            } else if (itemType == 2) {
                EmptyCell cell = (EmptyCell) holder.itemView;
                // Spacer height is 8 dp, converted to pixels.
                cell.setHeight(AndroidUtilities.dp(8));
            } else if (itemType == 3) {
                HelperTextCell cell = (HelperTextCell) holder.itemView;
                cell.setTextSize(16);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("小提示");
                builder.append("点击右下角按钮上传实盘数量\n");
                builder.append("轻触下方数字键盘输入\n");
                builder.append("数字键盘 +1 +10 在当前数量上累加\n");
                builder.append("数字键盘 -1 -10 在当前数量上减\n");
                builder.append("数字键盘 退格 消除最后一位的数字\n");
                cell.setText(builder);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Builds one cell class per view type, matching the casts in onBindViewHolder; an
            // unknown type yields null.
            View view = null;
            if (viewType == 0) {
                view = new ValueRowCell(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (viewType == 1) {
                view = new TextSettingsCell(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setBackgroundColor(Color.WHITE);
            } else if (viewType == 2) {
                view = new EmptyCell(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (viewType == 3) {
                view = new HelperTextCell(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (view == null) {
                return null;
            }
            return new RowViewHolder(view);
        }
    }


}
