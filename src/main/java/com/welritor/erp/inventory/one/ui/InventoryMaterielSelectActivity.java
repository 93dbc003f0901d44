/*
 * Lets the user pick a goods item for a count bill and returns it, possibly with a batch number or
 * serial numbers attached. onCreate builds the select arguments from the bill parameters and
 * launch extras and shows the list. handleSelection stores the chosen row in materielData and,
 * depending on materielType, returns it directly, opens InventoryBatchNoSelectActivity (request
 * code 1) or opens SNScanActivity (request code 0). onActivityResult routes those results back,
 * and every RESULT_OK finish carries materiel_select_data.
 */
package com.welritor.erp.inventory.one.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.inventory.one.ui.base.InventorySelectBaseActivity;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.library.ui.inventory.SNScanActivity;

import java.util.ArrayList;

public class InventoryMaterielSelectActivity extends InventorySelectBaseActivity {
    private InventoryParams billEntity;
    /**
     * Select type from the launch extras. "1" and "3" lead to batch-number handling; any other
     * value returns the goods row as chosen.
     */
    private String materielType;
    private String materielSwitch;
    private boolean snEnabled;
    /**
     * Row chosen in handleSelection. The batch and serial steps read it and add to it.
     */
    private Bundle materielData;
    private String snKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        billEntity = new InventoryParams(extras.getBundle("inventory_bill_entity"));

        materielType = extras.getString("select_materiel_type", "");

        if (extras.containsKey("select_materiel_switch")) {
            materielSwitch = extras.getString("select_materiel_switch", "0");
        } else {
            materielSwitch = "0";
        }

        final String title = billEntity.isSpotCheckForm() ? "抽盘商品选择" : "盘点商品选择";
        handleScanResult(title);

        Bundle dataSelectArguments = new Bundle();
        dataSelectArguments.putString("dataselect_name", title);
        dataSelectArguments.putString("dataselect_handlername", "CloudInventoryFacade");

        // An empty select_querytype ends the screen with RESULT_CANCELED and a null intent before
        // any list is shown.
        String type = extras.getString("select_querytype", "");
        if (TextUtils.isEmpty(type)) {
            finishWithResult(Activity.RESULT_CANCELED, null);
            return;
        }
        dataSelectArguments.putString("dataselect_querytype", type);
        dataSelectArguments.putString("dataselect_inputinfo", extras.getString("select_input", ""));
        dataSelectArguments.putBoolean("dataselect_need_display_columns", true);
        Bundle bundle = new Bundle();
        bundle.putString("DJBH", billEntity.billNo);
        bundle.putString("PDFW", billEntity.scopeCode);
        bundle.putString("STOCKID", billEntity.stockCode);
        bundle.putString("DEVICENUMBER", billEntity.deviceCode);
        bundle.putString("SHOWBOOKQUANTITY", billEntity.showBookQuantity);
        bundle.putString("MATERIELSELECTTYPE", materielType);
        bundle.putString("SELECTINPD", materielSwitch);
        putRequestParams(bundle);
        dataSelectArguments.putBundle("dataselect_other", bundle);

        showFragment(dataSelectArguments);
        // Starts with the header and add-batch cell hidden. They reappear when a batch pick is
        // cancelled or returns no batch.
        updateBatchNoView(true);
    }

    /**
     * Always returns true, and a null or empty row cancels. Type "1", or type "3" with a BATCHNO
     * value, goes to selectBatchNoOrReturn. Type "3" with ENABLESN goes to serial scanning when
     * ENABLESN is "1", otherwise to selectBatchNoOrReturn. Anything else returns the row as is.
     */
    @Override
    protected boolean handleSelection(Bundle selectedData) {
        snEnabled = false;
        this.materielData = selectedData;
        if (materielData == null || materielData.size() <= 0) {
            finishWithResult(Activity.RESULT_CANCELED, null);
            return true;
        }
        if (needBatchNoSelect()) {
            selectBatchNoOrReturn();
            return true;
        } else if (isBatchNoType() && materielData.containsKey("ENABLESN")) {
            snEnabled = TextUtils.equals("1", materielData.getString("ENABLESN", "0"));
            if (!snEnabled) {
                selectBatchNoOrReturn();
            } else {
                snKey = materielData.getString("SNKEY", "");
                // With ENABLESN on but an empty SNKEY, nothing is started and the screen stays
                // open.
                if (!TextUtils.isEmpty(snKey)) {
                    // SNMIN and SNMAX are the length limits passed to the scanner; a missing,
                    // empty or non-numeric value becomes 0. For example, SNMIN "abc" and SNMAX
                    // "12" give min 0 and max 12.
                    String minS = materielData.getString("SNMIN", "0");
                    String maxS = materielData.getString("SNMAX", "0");
                    int min = 0;
                    int max = 0;
                    if (!TextUtils.isEmpty(minS)) {
                        try {
                            min = Integer.parseInt(minS);
                        } catch (NumberFormatException e) {
                            // 无效值按 0 处理
                        }
                    }
                    if (!TextUtils.isEmpty(maxS)) {
                        try {
                            max = Integer.parseInt(maxS);
                        } catch (NumberFormatException e) {
                            // 无效值按 0 处理
                        }
                    }
                    startSnScan(snKey, snKey, min, max);
                }
            }
        } else {
            returnMateriel();
            return true;
        }
        return true;
    }

    /**
     * The input action opens batch-number picking in import mode. It reads materielData, so a row
     * must have been chosen first.
     */
    @Override
    protected void enableInputMode() {
        openBatchNoSelect();
    }

    /**
     * A cancelled serial scan leaves the screen as it is. A cancelled batch pick shows the header
     * and add-batch cell again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                handleSnResult(data);
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                handleBatchNoResult(data);
            } else {
                updateBatchNoView(false);
            }
        }
    }

    private void startSnScan(String snKey, String snName, int minLen, int maxLen) {
        // A row that already has SNDATA returns it as a one-item list without opening the scanner.
        if (materielData.containsKey("SNDATA")) {
            String snData = materielData.getString("SNDATA", "");
            if (!TextUtils.isEmpty(snData)) {
                ArrayList<String> sns = new ArrayList<>();
                sns.add(snData);
                returnSnData(snKey, sns);
                return;
            }
        }
        Intent intent = new Intent(this, SNScanActivity.class);
        intent.putExtra("sn_name", snName);
        intent.putExtra("sn_key", snKey);
        intent.putExtra("min_length", minLen);
        intent.putExtra("max_length", maxLen);
        startActivityForResult(intent, 0);
    }

    private void returnSnData(String key, ArrayList<String> data) {
        // An empty list returns nothing and leaves the screen open.
        if (data.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("materiel_select_data", materielData);
            Bundle snData = new Bundle();
            snData.putString("sn_select_data_key", key);
            snData.putStringArrayList("sn_select_data_sns", data);
            intent.putExtra("sn_select_data", snData);
            finishWithResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * Only bills with import enabled show the header (item number and name of the chosen row) and
     * the add-batch cell; true hides both and false shows both. Other bills always hide them and
     * clear the header.
     */
    private void updateBatchNoView(boolean toHidden) {
        if (hasBillPlan()) {
            headerCell.setVisibility(toHidden ? View.GONE : View.VISIBLE);
            headerCell.setTextColor(ThemeColors.textPrimary);
            headerCell.setText(materielData != null && materielData.size() > 0 ? String.format("%s %s", materielData.getString("货号", ""), materielData.getString("品名", "")) : "");
            selectCell.setVisibility(!toHidden ? View.VISIBLE : View.GONE);
            selectCell.setTextAndValue("方案中没有对应的批号？", "增批号", true);
        } else {
            headerCell.setText("");
            headerCell.setVisibility(View.GONE);
            selectCell.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty BATCH_NO finishes with that batch number. YPSL is stored in the row as PDSL and
     * BOOKQUANTITY under its own key, so the caller gets them inside materiel_select_data. A null
     * intent or empty batch number shows the add-batch cell again instead.
     */
    private void handleBatchNoResult(Intent data) {
        if (data != null) {
            String batchNo = data.getStringExtra("BATCH_NO");
            if (!TextUtils.isEmpty(batchNo)) {
                updateBatchNoView(true);
                if (data.hasExtra("YPSL")) {
                    String ypsl = data.getStringExtra("YPSL");
                    materielData.putString("PDSL", ypsl);
                }
                if (data.hasExtra("BOOKQUANTITY")) {
                    String bookQuantity = data.getStringExtra("BOOKQUANTITY");
                    materielData.putString("BOOKQUANTITY", bookQuantity);
                }
                returnBatchNo(batchNo);
                return;
            }
        }
        updateBatchNoView(false);
    }

    private void handleSnResult(Intent data) {
        if (data == null) {
            return;
        }
        String snKey = data.getStringExtra("sn_key");
        ArrayList<String> sns = data.getStringArrayListExtra("sn_data");
        returnSnData(snKey, sns);
    }

    /**
     * The batch number travels beside the row under batch_no_select_data, not inside materielData.
     */
    private void returnBatchNo(String batchNo) {
        Intent intent = new Intent();
        intent.putExtra("materiel_select_data", materielData);
        intent.putExtra("batch_no_select_data", batchNo);
        finishWithResult(Activity.RESULT_OK, intent);
    }

    private boolean hasBatchNo() {
        return materielData.containsKey("BATCHNO") && !TextUtils.isEmpty(materielData.getString("BATCHNO"));
    }

    /**
     * Type "1" always needs a batch step; type "3" needs one only when the row already has a
     * BATCHNO. For example, type "3" with BATCHNO "B01" returns true, and selectBatchNoOrReturn
     * then returns "B01" without opening a picker.
     */
    private boolean needBatchNoSelect() {
        if (TextUtils.isEmpty(materielType)) {
            return false;
        }
        if (TextUtils.equals(materielType, "1")) {
            return true;
        } else if (TextUtils.equals(materielType, "3")) {
            return hasBatchNo();
        } else {
            return false;
        }
    }

    private boolean isBatchNoType() {
        return TextUtils.equals(materielType, "3");
    }

    private boolean hasBillPlan() {
        return billEntity.isImportEnabled();
    }

    /**
     * Matches the batch branch of selectBatchNoOrReturn but adds ARGUMENT_IMPORT_BATCHNO="1", so
     * the picker sends SELECTINPD "0" and SELECTIMPORT "1". Types other than "1" and "3" do
     * nothing.
     */
    private void openBatchNoSelect() {
        if (TextUtils.equals(materielType, "1") || TextUtils.equals(materielType, "3")) {
            if (hasBatchNo()) {
                returnBatchNo(materielData.getString("BATCHNO"));
            } else {
                Intent intent = new Intent(this, InventoryBatchNoSelectActivity.class);
                Bundle batchNoBundle = new Bundle();
                batchNoBundle.putString("ARGUMENT_IMPORT_BATCHNO", "1");
                batchNoBundle.putString("cookie_key", cookieKey);
                batchNoBundle.putBundle("inventory_bill_entity", billEntity.toBundle());
                batchNoBundle.putString("select_input", materielData.getString("货号", ""));
                batchNoBundle.putString("select_materiel_switch", materielSwitch);
                intent.putExtras(batchNoBundle);
                startActivityForResult(intent, 1);
            }
        }

    }

    private void returnMateriel() {
        Intent intent = new Intent();
        intent.putExtra("materiel_select_data", materielData);
        finishWithResult(Activity.RESULT_OK, intent);
    }

    /**
     * A row with a BATCHNO returns it at once. Otherwise the batch picker opens with the item
     * number as search input and the same bill and switch values, and its result comes back under
     * request code 1.
     */
    private void selectBatchNoOrReturn() {
        if (!TextUtils.equals(materielType, "1") && !TextUtils.equals(materielType, "3")) {
            returnMateriel();
        } else {
            if (hasBatchNo()) {
                returnBatchNo(materielData.getString("BATCHNO"));
            } else {
                Intent intent = new Intent(this, InventoryBatchNoSelectActivity.class);
                Bundle batchNoBundle = new Bundle();
                batchNoBundle.putString("cookie_key", cookieKey);
                batchNoBundle.putBundle("inventory_bill_entity", billEntity.toBundle());
                batchNoBundle.putString("select_input", materielData.getString("货号", ""));
                batchNoBundle.putString("select_materiel_switch", materielSwitch);
                intent.putExtras(batchNoBundle);
                startActivityForResult(intent, 1);
            }
        }
    }
}
