/*
 * Shows one material's details and its entered count for an inventory-count bill, checks the count
 * and sends it to the server as an UpdateInventoryQuantity call. onCreate builds the adapter
 * before initData. initData reads the intent extras into fields and the contentItems list, then
 * refreshRows assigns the row indexes that ItemAdapter reads when binding. Which intent extra is
 * present selects batch mode or serial-number mode, and that choice sets the starting count and
 * what checkInput requires. onSubmit runs checkInput and then upload, where isRed sends the
 * quantity negated; submission is refused while the auto-submit countdown is active.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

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
import com.welritor.erp.inventory.ui.activity.InventoryConfirmActivity;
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

public class NoClosePDConfirmActivity extends InventoryConfirmActivity {

    /**
     * Caption and value pairs shown two per row in the content rows; filled once in initData.
     */
    private final List<InventoryContentEntity> contentItems = new ArrayList<>();
    /**
     * Read from SettingStore.isPdSpecialRow in onCreate. When true, the serial row and the second
     * spacer go above the content rows, and the material code, book quantity and batch entries are
     * built as highlighted.
     */
    private boolean highlighted = false;
    /**
     * Per isBatchSelect and isSnSelect, "1" selects batch checking and "3" selects serial
     * checking.
     */
    private String selectType;
    String materialCode;
    private String pdQuantity;
    private String bookQuantity;
    private String batchNo;
    /**
     * Serial numbers joined with ";"; checkInput splits them again to count them.
     */
    private String snList;
    private String snKey;
    private InventoryParams billInfo;
    private ItemAdapter adapter;
    /**
     * Row indexes recomputed by refreshRows; countdownRow is -1 when no countdown row is shown.
     */
    private int rowCount;
    private int quantityRow;
    private int spacerRow1;
    private int contentStartRow;
    private int contentEndRow;
    private int snRow;
    private int spacerRow2;
    private int hintRow;
    private int countdownRow;
    private boolean hasBookQuantity = false;
    private boolean batchMode = false;
    private boolean snMode = false;
    /**
     * True while the auto-submit countdown runs; it adds the countdown row and makes onSubmit
     * refuse.
     */
    boolean countdownActive = false;
    private long countdownSeconds = 0;

    static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Positions are the row indexes set by refreshRows, not list indexes. View type 0 is a value
     * row (content pairs and the serial row), 1 is a text-and-value row (quantity, countdown), 2
     * is a spacer and 3 is the hint.
     */
    class ItemAdapter extends RecyclerView.Adapter {

        private Context context;

        public ItemAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns null past the end of the list, which happens for the right half of the last
         * content row when the entry count is odd.
         */
        public InventoryContentEntity getItem(int position) {
            if (position >= 0 && position < contentItems.size()) {
                return contentItems.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // rowCount is only valid after refreshRows has run.
            return rowCount;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Any position that matches no special row falls to type 0, which covers both the
            // content rows and the serial row.
            if (position == quantityRow || position == countdownRow) {
                return 1;
            } else if (position == spacerRow1 || position == spacerRow2) {
                return 2;
            } else if (position == hintRow) {
                return 3;
            }
            return 0;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                TextSettingsCell textCell = (TextSettingsCell) holder.itemView;
                textCell.setTextSize(16);
                textCell.setValueTextSize(16);
                if (position == quantityRow) {
                    String value = pdQuantity;
                    textCell.setTextAndValue("已盘数量", value, true);
                } else if (position == countdownRow) {
                    textCell.setTextAndValue("自动提交倒计时", countdownSeconds + "秒", true);
                }
            } else if (viewType == 0) {
                ValueRowCell textCell = (ValueRowCell) holder.itemView;
                textCell.setBackgroundColor(Color.WHITE);
                if (position >= contentStartRow && position <= contentEndRow) {
                    // Each content row holds two entries, so the row at contentStartRow + 2 shows
                    // entries 4 and 5.
                    int index = (position - contentStartRow) * 2;
                    InventoryContentEntity leftTextCell = getItem(index);
                    InventoryContentEntity rightTextCell = getItem(index + 1);

                    if (leftTextCell != null) {
                        textCell.setLeftValue(leftTextCell.caption,
                                leftTextCell.value,
                                leftTextCell.isHighlight);
                    }

                    if (rightTextCell != null) {
                        textCell.setRightValue(rightTextCell.caption,
                                rightTextCell.value,
                                rightTextCell.isHighlight);
                    }

                    // With 7 entries the last row gets entry 6 on the left, and its right half is
                    // hidden.
                    textCell.setCellVisibility(leftTextCell != null,
                            rightTextCell != null);
                } else if (position == snRow) {
                    // The serial row uses only the left half, with the serial key as caption and
                    // the ";"-joined list as value.
                    textCell.setLeftValue(snKey, snList, highlighted);
                    textCell.setCellVisibility(true, false);
                }
            } else if (viewType == 2) {
                EmptyCell emptyCell = (EmptyCell) holder.itemView;
                emptyCell.setHeight(AndroidUtilities.dp(8));
            } else if (viewType == 3) {
                HelperTextCell helperTextCell = (HelperTextCell) holder.itemView;
                helperTextCell.setTextSize(16);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("小提示");
                builder.append("点击右下角按钮上传实盘数量\n");
                builder.append("轻触下方数字键盘输入\n");
                builder.append("数字键盘 +1 +10 在当前数量上累加\n");
                builder.append("数字键盘 -1 -10 在当前数量上减\n");
                builder.append("数字键盘 退格 消除最后一位的数字\n");
                helperTextCell.setText(builder);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                ValueRowCell view = new ValueRowCell(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            } else if (viewType == 1) {
                TextSettingsCell view = new TextSettingsCell(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setBackgroundColor(Color.WHITE);
                return new ItemViewHolder(view);
            } else if (viewType == 2) {
                EmptyCell cell = new EmptyCell(context);
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(cell);
            } else if (viewType == 3) {
                HelperTextCell cell = new HelperTextCell(context);
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(cell);
            }
            // getItemViewType only yields 0 to 3, so this branch is not reached for rows of this
            // adapter.
            return null;
        }
    }

    /**
     * Rebuilds every row through refreshRows, so the countdown row shows the new number.
     */
    void setCountdownSeconds(long seconds) {
        this.countdownSeconds = seconds;
        refreshRows();
    }

    void showUploadError(String errorMessage) {
        // Skips the dialog when the activity is already finishing, so no dialog is attached to a
        // closing screen.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle("上传数据异常")
                    .setMessage("原因:" + errorMessage)
                    .setPositiveButton("知道了", null)
                    .setNegativeButton("复制错误", new ClipboardCopyListener(this, errorMessage))
                    .create()
                    .show();
        }
    }

    /**
     * Checks run in order: a material code is present, the count is not negative, a batch is
     * chosen in batch mode with selectType "1", and in serial mode with selectType "3" the count
     * equals the number of serials. The first failure is shown as a toast and returns false; isRed
     * is not read here.
     */
    boolean checkInput(boolean isRed) {
        String failMessage = "";
        if (TextUtils.isEmpty(materialCode)) {
            failMessage = "选择的商品不符合规则";
        } else {
            BigDecimal inputValue = getInputValue();
            // compareTo returns -1 only below zero, so a count of zero passes.
            if (inputValue.compareTo(BigDecimal.ZERO) == -1) {
                failMessage = "盘点数量输入不符合";
            } else if (batchMode && isBatchSelect() && TextUtils.isEmpty(batchNo)) {
                failMessage = "未选择批号";
            } else if (snMode && isSnSelect()) {
                if (TextUtils.isEmpty(snList)) {
                    failMessage = String.format("未选择%s", snKey);
                } else {
                    // "A1;A2;A3" splits into 3 parts, so only a count of exactly 3 passes.
                    String[] snNumbers = snList.split(";");
                    int count = snNumbers.length;
                    if (inputValue.compareTo(new BigDecimal(count)) != 0) {
                        failMessage = String.format("已启用%s录入,盘点数量必须等于录入的%s数量", snKey, snKey);
                    } else {
                        return true;
                    }
                }
            } else {
                return true;
            }
        }
        ToastCell.show(NoClosePDConfirmActivity.this, failMessage);
        return false;
    }

    /**
     * True only when selectType is exactly "1"; null or empty give false.
     */
    private boolean isBatchSelect() {
        if (TextUtils.isEmpty(selectType)) {
            return false;
        } else {
            if (TextUtils.equals(selectType, "1")) {
                return true;
            }
        }
        return false;
    }

    private boolean isSnSelect() {
        return TextUtils.equals(selectType, "3");
    }

    /**
     * Passes the confirm sound resource to feedback along with a ConfirmResultConsumer bound to
     * this activity.
     */
    final void showConfirmDialog() {
        feedback.play(R.raw.confirm, true, new ConfirmResultConsumer(this));
    }


    /**
     * Requires the inventory_material bundle extra, because getString is called on it directly.
     * The inventory_bill_entity bundle becomes billInfo.
     */
    private void initData() {
        Intent intent = getIntent();
        selectType = intent.getStringExtra("inventory_select_type");

        Bundle bundle = intent.getBundleExtra("inventory_bill_entity");
        billInfo = new InventoryParams(bundle);

        Bundle materialBundle = intent.getBundleExtra("inventory_material");
        materialCode = materialBundle.getString("货号");
        // Book quantity is shown only when the bill enables it and the material bundle carries
        // BOOKQUANTITY.
        hasBookQuantity = billInfo.isShowBookQuantity() && (hasBookQuantity = materialBundle.containsKey("BOOKQUANTITY"));
        if (hasBookQuantity) {
            bookQuantity = materialBundle.getString("BOOKQUANTITY", "");
        }
        pdQuantity = materialBundle.getString("PDSL");
        int initialValue;
        batchMode = false;
        snMode = false;
        // The batch extra is checked first, so if both batch and serial extras arrive, batch mode
        // is used and the serials are not read.
        if (intent.hasExtra("inventory_batch_no")) {
            batchMode = true;
            batchNo = intent.getStringExtra("inventory_batch_no");
            initialValue = getInitialValue();
        } else if (intent.hasExtra("inventory_sn")) {
            snMode = true;
            Bundle sns = intent.getBundleExtra("inventory_sn");
            snKey = sns.getString("sn_select_data_key");
            ArrayList<String> snArray = sns.getStringArrayList("sn_select_data_sns");
            // In serial mode the starting count is the number of chosen serials; for example, 4
            // serials start the count at 4.
            initialValue = snArray.size();
            snList = StringUtils.join(snArray, ";");
        } else {
            initialValue = getInitialValue();
        }
        // Set once a non-empty CUSTOM_COLUMNS value is found. The custom columns then replace the
        // five default fields, even when none of the listed keys is in the bundle.
        boolean isCustomAll = false;
        contentItems.add(new InventoryContentEntity("货号", materialCode).isHighlight(highlighted));
        if (hasBookQuantity) {
            contentItems.add(new InventoryContentEntity("账面数量", bookQuantity).isHighlight(highlighted));
        }
        if (!TextUtils.isEmpty(batchNo)) {
            contentItems.add(new InventoryContentEntity("批号", batchNo).isHighlight(highlighted));
        }
        if (materialBundle.containsKey("CUSTOM_COLUMNS")) {
            String customAll = materialBundle.getString("CUSTOM_COLUMNS");
            if (!TextUtils.isEmpty(customAll)) {
                isCustomAll = true;
                // For "颜色,尺码", an entry is added for each of those keys that the bundle holds, in
                // the listed order.
                String[] customColumns = customAll.split(",");
                for (String column : customColumns) {
                    if (materialBundle.containsKey(column)) {
                        contentItems.add(new InventoryContentEntity(column, materialBundle.getString(column)));
                    }
                }
            }
        }
        if (!isCustomAll) {
            contentItems.add(new InventoryContentEntity("品名", materialBundle.getString("品名")));
            contentItems.add(new InventoryContentEntity("规格", materialBundle.getString("规格")));
            contentItems.add(new InventoryContentEntity("条码", materialBundle.getString("条码")));
            contentItems.add(new InventoryContentEntity("单位", materialBundle.getString("单位")));
            contentItems.add(new InventoryContentEntity("生产单位", materialBundle.getString("生产单位")));
        }

        // Lays out the rows from the finished content list before the starting count is applied.
        refreshRows();
        setValue(initialValue);

        // When the bill auto-fills the book quantity, that number replaces the starting count if
        // it parses as an int. A value such as "2.5" throws, is logged, and leaves the starting
        // count in place. The auto-submit countdown is only considered when auto-fill is off.
        if (billInfo.bookQuantityAutoInput) {
            if (hasBookQuantity) {
                if (!TextUtils.isEmpty(bookQuantity)) {
                    try {
                        int quantity = Integer.parseInt(bookQuantity);
                        setValue(quantity);
                    } catch (NumberFormatException err) {
                        FileLog.e(err);
                    }
                }
            }
        } else {
            boolean autoCommit = SettingStore.isPdAutoConfirm(this);
            if (autoCommit) {
                countdownActive = true;
                // Shows 3 seconds at once; the timer is given 3000 ms in total with 1000 ms ticks.
                setCountdownSeconds(3);
                new FinishCountDownTimer(this, 3 * 1000, 1000).start();
            }
        }
    }

    private void refreshRows() {
        // The cancel button shows only when an earlier count exists that is neither empty nor "0".
        if (!TextUtils.isEmpty(pdQuantity) && !TextUtils.equals(pdQuantity, "0")) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        rowCount = 0;
        // Trace with no countdown, highlighted false, 5 entries and serials: quantity 0, spacer 1,
        // content rows 2 to 4, contentEndRow 5 (also spacerRow2), snRow 6, hintRow 7, rowCount 8.
        // getItemViewType tests spacer and hint rows before falling back to type 0, so row 5 binds
        // as a spacer.
        countdownRow = countdownActive ? rowCount++ : -1;
        quantityRow = rowCount++;
        spacerRow1 = rowCount++;
        if (highlighted) {
            if (!TextUtils.isEmpty(snList)) {
                snRow = rowCount++;
            }
            spacerRow2 = rowCount++;
        }
        contentStartRow = rowCount;
        // ceil of half the entry count, so 5 entries take 3 rows; the compound assignment narrows
        // the double back to int.
        rowCount += Math.ceil(contentItems.size() / 2f);
        contentEndRow = rowCount;
        if (!highlighted) {
            rowCount++;
            spacerRow2 = contentEndRow;
            if (!TextUtils.isEmpty(snList)) {
                snRow = rowCount++;
            }
        }
        hintRow = rowCount++;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSubmit(boolean isRed) {
        if (countdownActive) {
            ToastCell.show(NoClosePDConfirmActivity.this, "正在等待自动提交倒计时！");
        } else {
            // A tap while either button shows progress is ignored, so one count is not sent twice.
            boolean inProgress = confirmButton.isProgress() || cancelButton.isProgress();
            if (!inProgress) {
                if (checkInput(isRed)) {
                    upload(isRed);
                }
            }
        }
    }

    /**
     * Puts the tapped button into its progress state, then builds the request arguments from
     * billInfo, the session and the entered count.
     */
    protected void upload(final boolean isRed) {
        setProgressState(isRed, true);

        HashMap<String, Object> args = new HashMap<>();
        // PDBILLTYPE is sent only for the HEAD inventory type.
        if (TextUtils.equals(SessionCache.getInstance().inventoryType, "HEAD")) {
            args.put("PDBILLTYPE", SessionCache.getInstance().inventoryMode);
        }
        args.put("PDFORM", billInfo.form);//单据形式
        args.put("DJBH", billInfo.billNo);
        args.put("FDBS", billInfo.scopeCode);
        args.put("DEVICECODE", billInfo.deviceCode);
        // BATCHNO is always sent, and it is empty outside batch mode.
        args.put("BATCHNO", batchMode ? batchNo : "");
        // SN is sent in serial mode or whenever selectType is "3", as an empty string when no
        // serials exist.
        if (snMode || TextUtils.equals(selectType, "3")) {
            args.put("SN", snList == null ? "" : snList);
        }
        args.put("SPID", materialCode);
        BigDecimal value = getInputValue();
        // Decimal bills send SPSL as a string, so a red 2.50 becomes "-2.50". Otherwise intValue
        // truncates: 2.7 is sent as the Integer 2, or -2 when red.
        if (isDecimalAllowed()) {
            args.put("SPSL", isRed ? value.multiply(new BigDecimal(-1)).toString() : value.toString());
        } else {
            int wholeValue = value.intValue();
            args.put("SPSL", isRed ? -1 * wholeValue : wholeValue);
        }
        // SubmitCallback receives the same isRed flag to handle the reply.
        ProtocolSender.send(NoClosePDConfirmActivity.this,
                FacadeProtocol2.createDefault("CloudInventoryFacade", "UpdateInventoryQuantity", args), new SubmitCallback(this, isRed)
        );
    }

    @Override
    protected boolean isDecimalAllowed() {
        // False until initData has set billInfo.
        return billInfo == null ? false : billInfo.enableDecimalCount;
    }

    @Override
    public void onBackPressed() {
        // Leaving with the back key always reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initData because the content entries and the row order both depend on it.
        highlighted = SettingStore.isPdSpecialRow(this);
        ActionBar actionBar = getMyActionBar();
        actionBar.setActionBarMenuOnItemClick(new ConfirmMenuClickListener(this));
        RecyclerView listView = getRecyclerView();
        // The adapter must exist before initData, because refreshRows calls notifyDataSetChanged
        // on it.
        adapter = new ItemAdapter(this);
        listView.setAdapter(adapter);
        initData();
        // Set after initData, because billInfo exists only from then on.
        actionBar.setTitle(billInfo.isSpotCheckForm() ? "抽盘" : "盘点");
    }
}
