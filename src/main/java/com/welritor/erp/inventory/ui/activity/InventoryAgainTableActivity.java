/*
 * Screen for generating a re-count table for an inventory plan. onCreate reads the plan from the
 * intent extras, builds the option check boxes and input fields, and requests the device list
 * through RequestFacade. Each listed device is a child of deviceGroupCell at the same index as its
 * code in deviceCodeList. On save, validateInput first gathers the checked devices into
 * deviceCodes, and only then does createCheckTable send the CreateCheckTable request. The two
 * pending requests are stored in fields so onDestroy can cancel them.
 */
package com.welritor.erp.inventory.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.ErrorToast;
import com.welritor.erp.library.ui.AppUtils2;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;
import com.welritor.erp.library.ui.cells.InventoryDeviceCodeCell;
import com.welritor.erp.library.ui.cells.InventoryDeviceCodeGroupCell;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class InventoryAgainTableActivity extends LibDarkActionBarActivity {
    /**
     * Session cookie taken from the intent extras and passed with every RequestFacade call.
     */
    public String cookie;
    public String docNo;
    public String planCode;
    public String scopeCode;
    private ProgressBar progressBar;
    protected String billType;
    protected int pdBillType;
    private EditText profitInput;
    private EditText retailProfitInput;
    private InventoryParams billEntity;
    private CheckBox optionCheckBox1;
    private CheckBox optionCheckBox2;
    private CheckBox optionCheckBox3;
    private CheckBox optionCheckBox4;
    private CheckBox optionCheckBox5;
    private CheckBox optionCheckBox6;
    private CheckBox optionCheckBox7;
    private CheckBox optionCheckBox8;

    private Spinner conditionSpinner;
    /**
     * Check state per option type, keyed by type index; buildCheckedTypes turns it into the TYPES
     * request value.
     */
    SparseBooleanArray checkedTypes = new SparseBooleanArray();
    private ProgressDialog progressDialog;

    /**
     * Every loaded device code in display order; position i must match child i of deviceGroupCell.
     */
    ArrayList<String> deviceCodeList = new ArrayList<>();

    InventoryDeviceCodeGroupCell deviceGroupCell;
    /**
     * Only the checked subset of deviceCodeList, rebuilt by collectSelectedDevices on each
     * validation.
     */
    private ArrayList<String> deviceCodes;

    private RetryFacadeRequest billRequest;
    private RetryFacadeRequest deviceRequest;

    /**
     * Reads column 0 of every row as a string and sorts the result with NumericStringComparator; a
     * null table yields an empty list.
     */
    ArrayList<String> deviceCodesFromTable(RCPDataTable devices) {
        ArrayList<String> values = new ArrayList<>();
        if (devices != null) {
            int rows = devices.RowsCount();
            for (int row = 0; row < rows; row++) {
                String deviceCode = CellFormatter.toSafeString(CellFormatter.getCell(devices, row, 0));
                values.add(deviceCode);

            }
        }
        Collections.sort(values, new NumericStringComparator(this));
        return values;
    }

    /**
     * setChecked invokes a box's registered change listener only when its state actually changes.
     */
    void setAllOptionsChecked(boolean checked) {
        optionCheckBox1.setChecked(checked);
        optionCheckBox2.setChecked(checked);
        optionCheckBox3.setChecked(checked);
        optionCheckBox4.setChecked(checked);
        optionCheckBox5.setChecked(checked);
        optionCheckBox6.setChecked(checked);
        optionCheckBox7.setChecked(checked);
        optionCheckBox8.setChecked(checked);
    }

    /**
     * 设置等待进度显示状态
     */
    final void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理创建复盘表结果
     */
    final void handleCreateResult(String error) {
        // The dialog exists only after createCheckTable has run, hence the null check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A null or empty error means success, so the screen closes; otherwise it stays open so
        // the user can retry.
        if (!TextUtils.isEmpty(error)) {
            ErrorToast.showMessage(this, error);
        } else {
            Toast.makeText(this, "生成复盘表成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 获取所选的查询条件
     */
    private int getConditionIndex() {
        // Position follows the adapter order in setupInputViews: 0 is "或者", 1 is "并且".
        return conditionSpinner.getSelectedItemPosition();
    }

    /**
     * Comma-joins the selected codes, for example ["01","02"] gives "01,02"; a null or empty list
     * gives "".
     */
    private String joinDeviceCodes() {
        int deviceSize = deviceCodes == null ? 0 : deviceCodes.size();
        StringBuilder deviceCodesBuffer = new StringBuilder();
        for (int i = 0; i < deviceSize; i++) {
            if (i > 0) {
                deviceCodesBuffer.append(",");
            }
            deviceCodesBuffer.append(deviceCodes.get(i));
        }
        return deviceCodesBuffer.toString();
    }

    /**
     * The progress dialog is cancelable. billRequest is kept so onDestroy can cancel the call if
     * the screen closes first.
     */
    final void createCheckTable() {
        progressDialog = ProgressDialog.show(InventoryAgainTableActivity.this, null, "正在生成复盘表", true, true);
        // Starts from the base map, which already holds PDBILLTYPE for HEAD bills.
        HashMap<String, Object> params = buildRequestParams();
        params.put("DJBH", docNo);
        params.put("FDBS", scopeCode);
        params.put("DEVICES", joinDeviceCodes());
        params.put("SYSL", profitInput.getText().toString());
        params.put("LSSYSL", retailProfitInput.getText().toString());
        params.put("CONDITION", getConditionIndex());
        params.put("TYPES", buildCheckedTypes());
        HttpRequestParams httpRequestParams = new HttpRequestParams("CloudInventoryFacade", "CreateCheckTable", params);
        billRequest = RequestFacade.sendRequest(this, cookie, httpRequestParams, new AgainTableStringListener(this));
    }

    // 按序号输出每个类型的选中状态（1/0），以逗号分隔
    private String buildCheckedTypes() {
        // Reads keys 0 to size()-1, so with keys 0–7 stored it writes eight digits, for example
        // "1,0,1,1,1,1,1,1"; a key that is missing reads as false and writes 0.
        int size = checkedTypes.size();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                b.append(",");
            }
            boolean checked = checkedTypes.get(i);
            b.append(checked ? 1 : 0);
        }
        return b.toString();
    }

    /**
     * Checks run in order and stop at the first failure. Each failure shows its own toast and
     * returns false.
     */
    final boolean validateInput() {
        // Refreshes deviceCodes from the current check marks before the device-count check reads
        // it.
        collectSelectedDevices();
        if (TextUtils.isEmpty(docNo)) {
            Toast.makeText(this, "盘点方案错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(scopeCode)) {
            Toast.makeText(this, "盘点范围错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (deviceCodes == null || deviceCodes.size() <= 0) {
            Toast.makeText(this, "未盘点机", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!AppUtils2.isValidVersionNumber(profitInput.getText().toString())) {
            Toast.makeText(this, "损益数值输入错误", Toast.LENGTH_SHORT).show();
            // Makes the field's whole text selected the next time it gains focus, so a wrong value
            // is easy to retype.
            profitInput.setSelectAllOnFocus(true);
            return false;
        }
        if (!AppUtils2.isValidVersionNumber(retailProfitInput.getText().toString())) {
            Toast.makeText(this, "零售损益数值输入错误", Toast.LENGTH_SHORT).show();
            retailProfitInput.setSelectAllOnFocus(true);
            return false;
        }
        return true;
    }

    private void loadDevices() {
        setProgressVisible(true);
        // The device list needs no parameters; AgainTableDataListener receives the reply.
        HttpRequestParams params = new HttpRequestParams("CloudInventoryFacade", "GetDevices", null);
        deviceRequest = RequestFacade.sendRequest(this, cookie, params, new AgainTableDataListener(this));
    }

    /**
     * Needs the "cookie" and "inventory_bill_entity" extras; InventoryBillSelectActivity stores
     * the entity bundle under that same key.
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        cookie = bundle.getString("cookie");
        billEntity = new InventoryParams(bundle.getBundle("inventory_bill_entity"));
        docNo = billEntity.billNo;
        planCode = billEntity.deviceCode;
        scopeCode = billEntity.scopeCode;
        billType = billEntity.type;
        pdBillType = billEntity.mode;
    }

    /**
     * Each of the eight boxes gets its own change listener. The select_all and select_none views
     * get the two click listeners.
     */
    private void bindOptionCheckBoxes() {
        optionCheckBox1 = (CheckBox) findViewById(R.id.option1);
        optionCheckBox1.setOnCheckedChangeListener(new AgainTableToggle0Listener(this));
        optionCheckBox2 = (CheckBox) findViewById(R.id.option2);
        optionCheckBox2.setOnCheckedChangeListener(new AgainTableToggle1Listener(this));
        optionCheckBox3 = (CheckBox) findViewById(R.id.option3);
        optionCheckBox3.setOnCheckedChangeListener(new AgainTableToggle2Listener(this));
        optionCheckBox4 = (CheckBox) findViewById(R.id.option4);
        optionCheckBox4.setOnCheckedChangeListener(new AgainTableToggle3Listener(this));
        optionCheckBox5 = (CheckBox) findViewById(R.id.option5);
        optionCheckBox5.setOnCheckedChangeListener(new InventoryAgainTableCheckListener(this));
        optionCheckBox6 = (CheckBox) findViewById(R.id.option6);
        optionCheckBox6.setOnCheckedChangeListener(new AgainTableToggle5Listener(this));
        optionCheckBox7 = (CheckBox) findViewById(R.id.option7);
        optionCheckBox7.setOnCheckedChangeListener(new AgainTableToggle6Listener(this));
        optionCheckBox8 = (CheckBox) findViewById(R.id.option8);
        optionCheckBox8.setOnCheckedChangeListener(new AgainTableToggle7Listener(this));
        View selectAll = findViewById(R.id.select_all);
        selectAll.setOnClickListener(new AgainTableOffClickListener(this));
        View selectNone = findViewById(R.id.select_none);
        selectNone.setOnClickListener(new AgainTableOnClickListener(this));
    }

    private void setupInputViews() {
        profitInput = (EditText) findViewById(R.id.condition_1_value);
        // Both numeric fields start at "0", so they pass validation unless edited.
        profitInput.setText("0");
        conditionSpinner = (Spinner) findViewById(R.id.condition_2_spinner);
        String[] conditionTypes = new String[]{
                "或者",
                "并且"
        };
        ArrayAdapter<String> conditionSpinnerAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                conditionTypes
        );
        conditionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        conditionSpinner.setAdapter(conditionSpinnerAdapter);
        retailProfitInput = (EditText) findViewById(R.id.condition_3_value);
        retailProfitInput.setText("0");
    }

    /**
     * Walks deviceCodeList by index and reads the check state of the matching child cell. If
     * nothing is loaded the result is empty, and validation then stops at "未盘点机".
     */
    private void collectSelectedDevices() {
        ArrayList<String> devices = new ArrayList<>();
        int size = deviceCodeList.size();
        for (int i = 0; i < size; i++) {
            InventoryDeviceCodeCell deviceCell = (InventoryDeviceCodeCell) deviceGroupCell.getChildAt(i);
            if (deviceCell.isChecked()) {
                devices.add(deviceCodeList.get(i));
            }
        }
        this.deviceCodes = devices;
    }

    /**
     * PDBILLTYPE is added only when billType is exactly "HEAD"; for any other type the map starts
     * empty.
     */
    protected HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (TextUtils.equals(billType, "HEAD")) {
            params.put("PDBILLTYPE", pdBillType);
        }
        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the soft keyboard does not resize or pan the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        // Must run before the label below, which formats planCode into its title.
        readArguments();
        setContentView(R.layout.inventory_again_table_layout, R.id.action_bar);
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("复盘表");
        actionBar.setActionBarMenuOnItemClick(new AgainTableMenuListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progress);
        TextDetailSettingsCell selectDeviceLabel = (TextDetailSettingsCell) findViewById(R.id.input_hint);
        selectDeviceLabel.setMultilineDetail(true);
        selectDeviceLabel.setTextAndValue(String.format("参与复盘的盘点机设备-#%s", planCode), "从以下已激活的盘点设备列表中选择参与此次复盘的盘点机，系统会自动按照选择的盘点机分配复盘。(轻按选中或者取消选中盘点机)", false);
        selectDeviceLabel.setBackgroundColor(0xffffffff);
        deviceGroupCell = (InventoryDeviceCodeGroupCell) findViewById(R.id.device_code_items);
        setupInputViews();
        bindOptionCheckBoxes();
        View saveBtn = findViewById(R.id.save_btn);
        saveBtn.setOnClickListener(new AgainTableSaveClickListener(this));
        loadDevices();
        // Called after bindOptionCheckBoxes, so any box whose state changes here notifies the
        // listener registered there.
        setAllOptionsChecked(true);
    }

    @Override
    public void onDestroy() {
        // Cancels both pending requests so no reply is handled after the screen is gone.
        if (billRequest != null) {
            billRequest.cancel();
        }
        if (deviceRequest!=null) {
            deviceRequest.cancel();
        }
        super.onDestroy();
    }


}
