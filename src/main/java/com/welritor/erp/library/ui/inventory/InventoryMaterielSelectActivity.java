/*
 * Picks one material row through the inherited data-select screen, then decides what extra detail
 * to collect before returning it. Depending on the type and the flags in the row, it returns the
 * row alone, reuses a batch or serial number already in the row, opens
 * InventoryBatchNoSelectActivity (request 1) or opens SNScanActivity (request 0). onActivityResult
 * routes those answers back. Each successful path ends in finishWithResult, with the row under
 * materiel_select_data plus an optional batch number or serial bundle. When no batch is picked and
 * import is enabled, the header and extend cells offer adding a batch number.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.config2.ThemeColors;

import java.util.ArrayList;

public class InventoryMaterielSelectActivity
        extends InventorySelectBaseActivity {

    /**
     * Material select type from the launch extras, empty when absent. "1" and "3" are the
     * batch-capable types, and only "3" is checked for serial numbers.
     */
    private String materielType;
    /**
     * Sent to the query as SELECTINPD and passed on to batch selection; it is "0" when the extra
     * is missing.
     */
    private String materielSwitch;
    /**
     * Parsed from the nested inventory_bill_entity bundle. It is separate from the base class's
     * bill, which putBillExtras uses instead.
     */
    private InventoryParams bill2;
    /**
     * Fields of the selected row. A batch pick may later add PDSL and BOOKQUANTITY to it before it
     * is returned to the caller.
     */
    private Bundle materielData;
    private String snKey;
    private boolean snEnabled;

    /**
     * A null or empty bundle cancels. Type "1", or type "3" with a cached BATCHNO, goes to
     * pickBatchNo. Type "3" with an ENABLESN key starts a serial scan when the value is "1" and
     * SNKEY is non-empty, and goes to batch selection when the value is anything else. A type "3"
     * row without ENABLESN, or a row of any other type, is returned alone. Every path returns
     * true.
     */
    @Override
    protected boolean handleSelectArgs(Bundle args) {
        snEnabled = false;
        this.materielData = args;

        if ((this.materielData != null) && (this.materielData.size() > 0)) {
            if (needsBatchSelection()) {
                pickBatchNo();
            } else {
                boolean snKeyValue = (isBatchMaterielType()) && (this.materielData.containsKey("ENABLESN"));

                if (snKeyValue) {
                    String enableSnValue = this.materielData.getString("ENABLESN", "0");
                    this.snEnabled = TextUtils.equals("1", enableSnValue);
                    if (this.snEnabled) {
                        String snKey = this.materielData.getString("SNKEY", "");
                        this.snKey = snKey;

                        if (!TextUtils.isEmpty(snKey)) {
                            // Missing, empty or non-numeric limits stay 0; for example, SNMIN "4"
                            // and SNMAX "x" give a minimum of 4 and a maximum of 0.
                            String snMinValue = this.materielData.getString("SNMIN", "0");
                            String snMaxValue = this.materielData.getString("SNMAX", "0");
                            int snMin = 0;
                            int snMax = 0;
                            if (!TextUtils.isEmpty(snMinValue)) {
                                try {
                                    snMin = Integer.parseInt(snMinValue);
                                } catch (NumberFormatException e) {

                                }
                            }

                            if (!TextUtils.isEmpty(snMaxValue)) {
                                try {
                                    snMax = Integer.parseInt(snMaxValue);
                                } catch (NumberFormatException e) {

                                }
                            }
                            // The serial key also serves as the scan screen's title.
                            startSnScan(snKey, snKey, snMin, snMax);
                            return true;
                        }

                    } else {
                        // Serial numbers are off for this row, so it falls back to batch
                        // selection. A type "3" row here has no cached BATCHNO, because
                        // needsBatchSelection would have caught one, so the batch picker opens.
                        pickBatchNo();
                        return true;
                    }
                } else {
                    returnMaterielOnly();
                }

            }
            return true;
        }
        finishWithResult(Activity.RESULT_CANCELED, null);
        return true;
    }

    /**
     * True for type "1" in every case, and for type "3" only when the row already carries a batch
     * number. An empty or any other type gives false.
     */
    private boolean needsBatchSelection() {
        if (TextUtils.isEmpty(this.materielType)) {
            return false;
        }
        if (TextUtils.equals(this.materielType, "1")) {
            return true;
        }
        if (TextUtils.equals(this.materielType, "3")) {
            return hasCachedBatchNo();
        }

        return false;
    }

    /**
     * A non-empty SNDATA in the row is returned as a one-element list without opening the scanner.
     * Otherwise SNScanActivity starts with request code 0 and the length limits.
     */
    private void startSnScan(String key, String title, int min, int max) {
        if (this.materielData.containsKey("SNDATA")) {
            String sn = this.materielData.getString("SNDATA", "");
            if (!TextUtils.isEmpty(sn)) {
                ArrayList<String> snList = new ArrayList();
                snList.add(sn);
                returnSnResult(key, snList);
                return;
            }
        }
        Intent intent = new Intent(this, SNScanActivity.class);
        intent.putExtra("sn_name", title);
        intent.putExtra("sn_key", key);
        intent.putExtra("min_length", min);
        intent.putExtra("max_length", max);
        startActivityForResult(intent, 0);
    }

    /**
     * Replaces the empty base hook with the import variant of batch selection.
     */
    @Override
    protected void enableInputMode() {
        pickBatchNoImport();
    }

    /**
     * Needs both the key and a non-empty value.
     */
    private boolean hasCachedBatchNo() {
        return (this.materielData.containsKey("BATCHNO")) && (!TextUtils.isEmpty(this.materielData.getString("BATCHNO")));
    }

    private boolean isBatchMaterielType() {
        return TextUtils.equals(this.materielType, "3");
    }

    /**
     * A null intent is ignored, and the screen stays open.
     */
    private void handleSnResult(Intent data) {
        if (data == null) {
            return;
        }
        String key = data.getStringExtra("sn_key");
        ArrayList<String> snList = data.getStringArrayListExtra("sn_data");
        returnSnResult(key, snList);
    }

    /**
     * A non-empty BATCH_NO hides the add-batch cells, copies YPSL into the row as PDSL and
     * BOOKQUANTITY unchanged, then returns the result. A missing or empty batch number leaves the
     * screen open and shows the cells instead.
     */
    private void handleBatchResult(Intent data) {
        if (data != null) {
            String batchNo = data.getStringExtra("BATCH_NO");
            if (!TextUtils.isEmpty(batchNo)) {
                updateBatchHeader(true);

                if (data.hasExtra("YPSL")) {
                    String pdsl = data.getStringExtra("YPSL");
                    this.materielData.putString("PDSL", pdsl);
                }
                if (data.hasExtra("BOOKQUANTITY")) {
                    String bookQuantity = data.getStringExtra("BOOKQUANTITY");
                    this.materielData.putString("BOOKQUANTITY", bookQuantity);
                }
                returnBatchNo(batchNo);
                return;
            }
        }
        updateBatchHeader(false);
    }

    /**
     * With exists true, both cells are hidden. With false, the header shows the row's item number
     * and name, and the extend cell offers to add a batch number. When import is not enabled on
     * bill2, both cells are hidden and the header text is cleared.
     */
    private void updateBatchHeader(boolean exists) {
        if (isBillOpen()) {
            this.headerCell.setVisibility(exists ? View.GONE : View.VISIBLE);
            this.headerCell.setTextColor(ThemeColors.themePrimary);
            // This is empty when no row has been chosen yet, as in the first call from onCreate.
            String materielNo = (this.materielData != null) && (this.materielData.size() > 0) ? String.format("%s %s", new Object[]{this.materielData.getString("货号", ""), this.materielData.getString("品名", "")}) : "";

            this.headerCell.setText(materielNo);
            this.extendCell.setVisibility(exists ? View.GONE : View.VISIBLE);
            this.extendCell.setTextAndValue("方案中没有对应的批号？", "增批号", true);
        } else {
            this.headerCell.setText("");
            this.headerCell.setVisibility(View.GONE);
            this.extendCell.setVisibility(View.GONE);
        }
    }

    private boolean isBillOpen() {
        return this.bill2.isImportEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0: SN scan, 1: batch number selection
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                handleSnResult(data);
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                handleBatchResult(data);
            } else {
                updateBatchHeader(false);
            }
        }
    }

    /**
     * Types other than "1" and "3" return the row alone. For those two types, a cached BATCHNO is
     * returned directly; otherwise the batch picker opens with request code 1 and searches by the
     * row's item number.
     */
    private void pickBatchNo() {
        if ((!TextUtils.equals(materielType, "1")) && (!TextUtils.equals(materielType, "3"))) {
            returnMaterielOnly();
        } else {
            if (hasCachedBatchNo()) {
                String batchNo = this.materielData.getString("BATCHNO");
                returnBatchNo(batchNo);
            } else {
                Intent intent = new Intent(this, InventoryBatchNoSelectActivity.class);
                Bundle argument = new Bundle();
                argument.putString("cookie_key", this.cookieKey);
                argument.putBundle("inventory_bill_entity", this.bill2.toBundle());
                argument.putString("select_input", this.materielData.getString("货号", ""));
                argument.putString("select_materiel_switch", materielSwitch);
                intent.putExtras(argument);
                startActivityForResult(intent, 1);
            }
        }
    }

    private void returnBatchNo(String batchNo) {
        Intent data = new Intent();
        data.putExtra("materiel_select_data", this.materielData);
        data.putExtra("batch_no_select_data", batchNo);
        finishWithResult(Activity.RESULT_OK, data);
    }

    /**
     * Same as pickBatchNo, but the request is marked with ARGUMENT_IMPORT_BATCHNO "1". For types
     * other than "1" and "3" it does nothing.
     */
    private void pickBatchNoImport() {
        if ((TextUtils.equals(materielType, "1")) || (TextUtils.equals(materielType, "3"))) {
            if (hasCachedBatchNo()) {
                String batchNo = this.materielData.getString("BATCHNO");
                returnBatchNo(batchNo);
            } else {
                Intent intent = new Intent(this, InventoryBatchNoSelectActivity.class);
                Bundle argument = new Bundle();
                argument.putString("ARGUMENT_IMPORT_BATCHNO", "1");
                argument.putString("cookie_key", this.cookieKey);
                argument.putBundle("inventory_bill_entity", this.bill2.toBundle());
                argument.putString("select_input", this.materielData.getString("货号", ""));
                argument.putString("select_materiel_switch", materielSwitch);
                intent.putExtras(argument);
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * An empty list finishes nothing and leaves the screen open. The serial bundle carries the key
     * and the list alongside the row.
     */
    private void returnSnResult(String key, ArrayList<String> snList) {
        if (snList.size() > 0) {
            Intent data = new Intent();

            data.putExtra("materiel_select_data", this.materielData);

            Bundle snData = new Bundle();
            snData.putString("sn_select_data_key", key);
            snData.putStringArrayList("sn_select_data_sns", snList);
            data.putExtra("sn_select_data", snData);
            finishWithResult(Activity.RESULT_OK, data);
        }
    }

    private void returnMaterielOnly() {
        Intent data = new Intent();
        data.putExtra("materiel_select_data", this.materielData);
        finishWithResult(Activity.RESULT_OK, data);
    }

    /**
     * super.onCreate runs first, so the base class has built the views and read the cookie key and
     * bill before the query is assembled here. A missing or empty select_querytype cancels at
     * once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getIntent().getExtras();
        this.bill2 = new InventoryParams(argument.getBundle("inventory_bill_entity"));
        this.materielType = argument.getString("select_materiel_type", "");
        if (argument.containsKey("select_materiel_switch")) {
            this.materielSwitch = argument.getString("select_materiel_switch", "0");
        } else {
            this.materielSwitch = "0";
        }
        String title = this.bill2.isSpotCheckForm() ? "抽盘商品选择" : "盘点商品选择";
        // Despite its name, this call sets the action bar title.
        handleScanResult(title);
        Bundle args = new Bundle();
        args.putString("dataselect_name", title);
        args.putString("dataselect_handlername", "CloudInventoryFacade");

        String queryType = argument.getString("select_querytype", "");
        if (TextUtils.isEmpty(queryType)) {
            finishWithResult(Activity.RESULT_CANCELED, null);
            return;
        }
        args.putString("dataselect_querytype", queryType);
        args.putString("dataselect_inputinfo", argument.getString("select_input", ""));
        args.putBoolean("dataselect_need_display_columns", true);

        // Query filters for the data-select fragment; putBillExtras then adds PDBILLTYPE and
        // PDFORM taken from the base bill.
        Bundle other = new Bundle();
        other.putString("DJBH", this.bill2.billNo);
        other.putString("PDFW", this.bill2.scopeCode);
        other.putString("STOCKID", this.bill2.stockCode);
        other.putString("DEVICENUMBER", this.bill2.deviceCode);
        other.putString("SHOWBOOKQUANTITY", this.bill2.showBookQuantity);
        other.putString("MATERIELSELECTTYPE", this.materielType);
        other.putString("SELECTINPD", this.materielSwitch);

        putBillExtras(other);
        args.putBundle("dataselect_other", other);
        startDataSelect(args);
        // Starts with the add-batch cells hidden. bill2 must already be set, because isBillOpen
        // reads it.
        updateBatchHeader(true);
    }
}
