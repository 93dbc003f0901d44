/*
 * Materiel picker for no-close stocktaking: onCreate builds a data-select query from the launch
 * extras and bill params, and handleSelectArgs routes the chosen row by materielType to one of
 * three outcomes: return the row, pick a batch number in InventoryBatchNoSelectActivity (request
 * 1), or scan serial numbers in SNScanActivity (request 0). Successful paths end in
 * finishWithResult with the row under materiel_select_data plus a batch number or an SN bundle.
 * The header and extend cells show the row and an add-batch prompt when import is enabled and no
 * batch was picked. materielData is updated in place with the picked quantities before it is
 * returned.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.ui.inventory.InventoryBatchNoSelectActivity;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.library.ui.inventory.InventorySelectBaseActivity;
import com.welritor.erp.library.ui.inventory.SNScanActivity;

import java.util.ArrayList;

public class NoClosePDMaterielSelectActivity extends InventorySelectBaseActivity {

    /**
     * Rebuilt from inventory_bill_entity in onCreate; isImportAllowed and both batch intents read
     * it.
     */
    private InventoryParams params;
    private Bundle customOther;
    /**
     * Only "1" and "3" lead to batch or SN handling; any other value, including empty, returns the
     * row unchanged.
     */
    private String materielType;
    /**
     * Defaults to "0" when the extra is absent; it is sent on as SELECTINPD and
     * select_materiel_switch.
     */
    private String materielSwitch;

    /**
     * Null until handleSelectArgs runs; updateHeader checks for that, while the other readers
     * assume a row is already set.
     */
    private Bundle materielData;
    private String snKey;
    private boolean snEnabled;

    /**
     * If the row already carries a non-empty SNDATA, it is returned as a one-element list without
     * opening the scanner; otherwise the scanner is started with the key and length bounds.
     */
    private void startSnScan(String key, String snName, int min, int max) {
        if (materielData.containsKey("SNDATA")){
            String sn = materielData.getString("SNDATA", "");
            if (!TextUtils.isEmpty(sn)){
                ArrayList<String> snList = new ArrayList<>();
                snList.add(sn);
                returnSnResult(key, snList);
                return;
            }
        }
        Intent intent = new Intent(this, SNScanActivity.class);
        intent.putExtra("sn_name", snName);
        intent.putExtra("sn_key", key);
        intent.putExtra("min_length", min);
        intent.putExtra("max_length", max);
        this.startActivityForResult(intent, 0);
    }

    /**
     * An empty list finishes nothing and leaves the screen open; otherwise the result holds the
     * row plus a bundle with the SN key and list.
     */
    private void returnSnResult(String key, ArrayList<String> snList) {
        if (snList.size() > 0){
            Intent data = new Intent();
            data.putExtra("materiel_select_data", materielData);
            Bundle snData = new Bundle();
            snData.putString("sn_select_data_key", key);
            snData.putStringArrayList("sn_select_data_sns", snList);
            data.putExtra("sn_select_data", snData);
            finishWithResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    protected boolean handleSelectArgs(Bundle args) {
        // Reset for each row so an earlier row's SN state cannot carry over.
        snEnabled = false;
        materielData = args;
        // A missing or empty row cancels the picker.
        if (materielData == null || materielData.size() <= 0) {
            finishWithResult(Activity.RESULT_CANCELED, null);
            return true;
        } else {
            // Type "1", or type "3" with a BATCHNO, goes to openBatchSelect, which returns the
            // stored batch number or asks for one.
            if (canSkipBatchSelect()) {
                openBatchSelect();
            } else if (isSpecialType() && materielData.containsKey("ENABLESN")) {
                snEnabled = TextUtils.equals("1", materielData.getString("ENABLESN", "0"));
                if (snEnabled) {
                    snKey = materielData.getString("SNKEY", "");
                    // With SN enabled but an empty SNKEY nothing is started, and the screen stays
                    // open.
                    if (!TextUtils.isEmpty(snKey)) {
                        String minValue = materielData.getString("SNMIN", "0");
                        String maxValue = materielData.getString("SNMAX", "0");
                        // Missing, empty or non-numeric bounds stay 0, e.g. SNMIN "abc" and SNMAX
                        // "20" give min 0 and max 20.
                        int min = 0;
                        int max = 0;
                        if (!TextUtils.isEmpty(minValue)) {
                            try {
                                min = Integer.parseInt(minValue);
                            } catch (NumberFormatException e) {
                            }
                        }
                        if (!TextUtils.isEmpty(maxValue)) {
                            try {
                                max = Integer.parseInt(maxValue);
                            } catch (NumberFormatException e) {
                            }
                        }
                        // The SN key doubles as the name shown by the scanner.
                        startSnScan(snKey, snKey, min, max);
                    }
                } else {
                    openBatchSelect();
                }
            } else {
                returnMateriel();
            }
        }
        // Each path that does not cancel returns true here.
        return true;
    }

    @Override
    protected void enableInputMode() {
        openImportBatchSelect();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 0 is the SN scan and 1 the batch picker; a cancelled scan does nothing, while a
        // cancelled batch pick shows the header and add-batch prompt again.
        if (requestCode == 0){
            if (resultCode  == Activity.RESULT_OK){
                handleSnResult(data);
            }
        }else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                handleBatchResult(data);
            } else {
                updateHeader(false);
            }
        }
    }

    /**
     * The scanner returns the key under sn_key, the same name used when starting it, and the list
     * under sn_data.
     */
    private void handleSnResult(Intent data) {
        if (data == null){
            return;
        }
        String key = data.getStringExtra("sn_key");
        ArrayList<String> snList = data.getStringArrayListExtra("sn_data");
        returnSnResult(key, snList);
    }

    /**
     * true hides both cells and false shows them, but only while import is enabled; the header
     * joins 货号 and 品名 with a space, e.g. "A01 Cup".
     */
    private void updateHeader(boolean success) {
        if (isImportAllowed()) {
            headerCell.setVisibility(success ? View.GONE : View.VISIBLE);
            headerCell.setTextColor(ThemeColors.textPrimary);
            headerCell.setText(materielData != null && materielData.size() > 0 ? String.format("%s %s", materielData.getString("货号", ""), materielData.getString("品名", "")) : "");

            extendCell.setVisibility(success ? View.GONE : View.VISIBLE);
            extendCell.setTextAndValue("方案中没有对应的批号？", "增批号", true);
        } else {
            headerCell.setText("");
            headerCell.setVisibility(View.GONE);
            extendCell.setVisibility(View.GONE);
        }
    }

    /**
     * Only a non-empty BATCH_NO counts as a pick: YPSL is copied into the row as PDSL and
     * BOOKQUANTITY under its own name before returning; anything else shows the header again.
     */
    private void handleBatchResult(Intent data) {
        if (data != null) {
            String batchNo = data.getStringExtra("BATCH_NO");
            if (!TextUtils.isEmpty(batchNo)) {
                updateHeader(true);
                if (data.hasExtra("YPSL")) {
                    String sl = data.getStringExtra("YPSL");
                    materielData.putString("PDSL", sl);
                }
                if (data.hasExtra("BOOKQUANTITY")) {
                    String sl = data.getStringExtra("BOOKQUANTITY");
                    materielData.putString("BOOKQUANTITY", sl);
                }
                returnBatchNo(batchNo);
                return;
            }
        }
        updateHeader(false);
    }

    private void returnBatchNo(String batchNo) {
        Intent data = new Intent();
        data.putExtra("materiel_select_data", materielData);
        data.putExtra("batch_no_select_data", batchNo);
        finishWithResult(Activity.RESULT_OK, data);
    }

    /**
     * A BATCHNO key with an empty value counts as no batch number.
     */
    private boolean hasBatchNo() {
        return materielData.containsKey("BATCHNO") && !TextUtils.isEmpty(materielData.getString("BATCHNO"));
    }

    /**
     * "1" always qualifies and "3" only with a batch number; empty and other types never do.
     */
    private boolean canSkipBatchSelect() {
        if (TextUtils.isEmpty(materielType)) {
            return false;
        }

        if (TextUtils.equals(materielType, "1")) {
            return true;
        } else if (TextUtils.equals(materielType, "3")) {
            return hasBatchNo();
        }

        return false;
    }

    private boolean isSpecialType() {
        return TextUtils.equals(materielType, "3");
    }

    private boolean isImportAllowed() {
        return params.isImportEnabled();
    }

    /**
     * Same as openBatchSelect, except that ARGUMENT_IMPORT_BATCHNO "1" is sent and other types do
     * nothing instead of returning the row.
     */
    private void openImportBatchSelect() {
        if (TextUtils.equals(materielType, "1") || TextUtils.equals(materielType, "3")) {
            if (hasBatchNo()) {
                returnBatchNo(materielData.getString("BATCHNO"));
            } else {
                Intent batchIntent = new Intent(this, InventoryBatchNoSelectActivity.class);
                Bundle extras = new Bundle();
                extras.putString("ARGUMENT_IMPORT_BATCHNO", "1");
                extras.putString("cookie_key", cookieKey);
                extras.putBundle("inventory_bill_entity", params.toBundle());
                extras.putString("select_input", materielData.getString("货号", ""));
                extras.putString("select_materiel_switch", materielSwitch);
                batchIntent.putExtras(extras);
                this.startActivityForResult(batchIntent, 1);
            }
        }
    }

    private void returnMateriel() {
        Intent data = new Intent();
        data.putExtra("materiel_select_data", materielData);
        finishWithResult(Activity.RESULT_OK, data);
    }

    private void openBatchSelect() {
        if (TextUtils.equals(materielType, "1") || TextUtils.equals(materielType, "3")) {
            if (hasBatchNo()) {
                returnBatchNo(materielData.getString("BATCHNO"));
            } else {
                Intent batchIntent = new Intent(this, InventoryBatchNoSelectActivity.class);
                Bundle extras = new Bundle();
                extras.putString("cookie_key", cookieKey);
                extras.putBundle("inventory_bill_entity", params.toBundle());
                extras.putString("select_input", materielData.getString("货号", ""));
                extras.putString("select_materiel_switch", materielSwitch);
                batchIntent.putExtras(extras);
                this.startActivityForResult(batchIntent, 1);
            }
        } else {
            returnMateriel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        // Launch extras are required; a missing extras bundle fails here.
        params = new InventoryParams(args.getBundle("inventory_bill_entity"));

        if (args.containsKey("DATA_SELECT_CUSTOM_OTHER")) {
            customOther = args.getBundle("DATA_SELECT_CUSTOM_OTHER");
        }

        materielType = args.getString("select_materiel_type", "");
        if(args.containsKey("select_materiel_switch")){
            materielSwitch = args.getString("select_materiel_switch", "0");
        }else{
            materielSwitch = "0";
        }
        String inputTitle = params.isSpotCheckForm()? "抽盘商品选择" : "盘点商品选择";
        handleScanResult(inputTitle);

        String querytype = args.getString("select_querytype", "");
        // Without a query type the picker finishes at once with code 0, which equals
        // RESULT_CANCELED.
        if (TextUtils.isEmpty(querytype)) {
            finishWithResult(0, null);
            return;
        }
        Bundle dataSelectArgs = new Bundle();
        dataSelectArgs.putString("dataselect_name", inputTitle);
        dataSelectArgs.putString("dataselect_handlername", "CloudInventoryFacade");
        dataSelectArgs.putString("dataselect_querytype", querytype);
        dataSelectArgs.putString("dataselect_inputinfo", args.getString("select_input", ""));
        dataSelectArgs.putBoolean("dataselect_need_display_columns", true);
        Bundle other;
        if (customOther != null) {
            // A copy, so the keys added below leave customOther unchanged.
            other = new Bundle(customOther);
        } else {
            other = new Bundle();
        }
        other.putString("DJBH", params.billNo);
        other.putString("PDFW", params.scopeCode);
        other.putString("STOCKID", params.stockCode);
        other.putString("DEVICENUMBER", params.deviceCode);
        other.putString("SHOWBOOKQUANTITY", params.showBookQuantity);
        other.putString("MATERIELSELECTTYPE", materielType);
        other.putString("SELECTINPD", materielSwitch);
        putBillExtras(other);
        dataSelectArgs.putBundle("dataselect_other", other);
        startDataSelect(dataSelectArgs);

        // The header and prompt start hidden; a failed or cancelled batch pick reveals them.
        updateHeader(true);
    }
}
