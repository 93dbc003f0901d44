/*
 * Gathers options for generating a new count table and sends them to the CreateCheckTable method
 * of CloudInventoryFacade. The user picks devices in a dialog fragment, enters two numeric values,
 * chooses one of two conditions in a spinner and sets eight type checkboxes, whose flags are read
 * from checkedTypes. validateInput checks the input, and createCheckTable sends it and keeps the
 * request so onDestroy can cancel it. onCreateTableResult closes the progress dialog, then either
 * shows the returned message or finishes the activity.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.helper.ErrorToast;
import com.welritor.erp.library.ui.AppUtils2;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has only a no-argument constructor; the base class reads the arguments from the Bundle.
 */
@SuppressLint("ValidFragment")
public class InventoryAgainTableFragment extends InventoryBaseFragment {

    private TextView deviceCountView;
    private EditText profitInput;
    private Spinner conditionSpinner;
    private EditText retailProfitInput;

    private CheckBox qtlCheck, ybypCheck, clypCheck,
            spCheck, ylqcCheck, yhCheck, zyCheck, pyCheck;

    /**
     * Checked flag per type key, which buildCheckedTypes reads for keys 0 to size-1. Nothing in
     * this class writes it, so its content depends on the checkbox listeners.
     */
    SparseBooleanArray checkedTypes = new SparseBooleanArray();

    private RetryFacadeRequest pendingRequest;
    private ProgressDialog progressDialog2;

    /**
     * Chosen device codes; null until setDevices runs, and null or empty fails validateInput.
     */
    private ArrayList<String> devices;

    public InventoryAgainTableFragment() {

    }

    /**
     * Runs after onCreateView, so the boxes and count view exist. setChecked fires a box's
     * listener only when its state changes, as CompoundButton does. setDevices(null) then shows a
     * count of 0.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAllChecked(true);
        setDevices(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_inventory_again_table, container, false);

        deviceCountView = (TextView) root.findViewById(ViewIds.inventory_again_table_device_quantity);

        root.findViewById(ViewIds.inventory_again_table_setup_device).setOnClickListener(new InventoryAgainTableClickListener(this));

        initInputs(root);

        bindCheckBoxes(root);

        root.findViewById(ViewIds.inventory_again_table_create).setOnClickListener(new InventoryAgainTableSubmitListener(this));

        return root;
    }

    /**
     * Cancels the last request started by createCheckTable, if any, before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens an indeterminate, cancelable progress dialog and sends bill, unit, comma-joined
     * devices, both values as typed, the spinner index and the type flags. The returned handle
     * replaces pendingRequest, so after a second call only the latest request is cancelled in
     * onDestroy.
     */
    final void createCheckTable() {
        progressDialog2 = ProgressDialog.show(getActivity(), null, "正在生成复盘表", true, true);

        HashMap<String, Object> params = createParams();
        params.put("DJBH", billNo);
        params.put("FDBS", unitCode);
        params.put("DEVICES", buildDeviceCodes());
        params.put("SYSL", profitInput.getText().toString());
        params.put("LSSYSL", retailProfitInput.getText().toString());
        // Spinner position: 0 for the first entry, 1 for the second, or -1 when nothing is
        // selected.
        params.put("CONDITION", getConditionIndex());
        params.put("TYPES", buildCheckedTypes());

        HttpRequestParams requestParams = new HttpRequestParams("CloudInventoryFacade", "CreateCheckTable", params);
        pendingRequest = RequestFacade.sendRequest(getActivity(), cookie, requestParams, new InventoryAgainTableCallback(this));
    }

    /**
     * Both numeric fields start at "0". The spinner gets two fixed entries, whose positions become
     * the CONDITION value.
     */
    private void initInputs(View root) {
        profitInput = (EditText) root.findViewById(ViewIds.inventory_again_table_sysl);
        profitInput.setText("0");

        conditionSpinner = (Spinner) root.findViewById(ViewIds.inventory_again_table_condition);

        String[] conditions = new String[]{"或者", "并且"};
        ArrayAdapter<String> conditionAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, conditions);
        conditionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        conditionSpinner.setAdapter(conditionAdapter);

        retailProfitInput = (EditText) root.findViewById(ViewIds.inventory_again_table_lssysl);
        retailProfitInput.setText("0");
    }

    /**
     * Opens the device picker as a dialog tagged "devices" and passes it only the cookie; the
     * choice comes back through InventoryAgainDevicesListener.
     */
    final void showDevicesSetting() {
        InventoryDevicesSettingFragment devicesSettingFragment = new InventoryDevicesSettingFragment();
        Bundle devicesArgs = new Bundle();
        devicesArgs.putString("cookie", cookie);
        devicesSettingFragment.setArguments(devicesArgs);
        devicesSettingFragment.setOnDevicesSelectedListener(new InventoryAgainDevicesListener(this));
        devicesSettingFragment.show(getFragmentManager(), "devices");
    }

    /**
     * Empty or null text means success: a toast shows and the host activity finishes. Any other
     * text is shown as an error, and the screen stays open for another try. The dialog is
     * dismissed in both cases if it was ever opened.
     */
    void onCreateTableResult(String result) {
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
        if (!TextUtils.isEmpty(result)) {
            ErrorToast.showMessage(getActivity(), result);
        } else {
            Toast.makeText(getActivity(), "生成复盘表成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    /**
     * Stores the list as given and shows its size, or 0 for null; it needs the view from
     * onCreateView.
     */
    void setDevices(ArrayList<String> devices) {
        this.devices = devices;
        int size = this.devices == null ? 0 : this.devices.size();
        deviceCountView.setText(String.format("%d", size));
    }

    /**
     * Gives all eight boxes one state; each box whose state changes notifies its own listener.
     */
    void setAllChecked(boolean check) {
        pyCheck.setChecked(check);
        zyCheck.setChecked(check);
        yhCheck.setChecked(check);
        ylqcCheck.setChecked(check);
        spCheck.setChecked(check);
        clypCheck.setChecked(check);
        ybypCheck.setChecked(check);
        qtlCheck.setChecked(check);
    }

    /**
     * Writes one 1 or 0 per key from 0 to size-1, separated by commas. Values are looked up by
     * key, not by index, so keys 0, 1 and 2 holding true, false, true give "1,0,1". A key missing
     * from that range reads as false, and an empty array gives empty text.
     */
    private String buildCheckedTypes() {
        int size = checkedTypes.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(checkedTypes.get(i) ? 1 : 0);
        }
        return builder.toString();
    }

    /**
     * Each box gets its own numbered listener, 0 for py through 7 for qtl. The select-all and
     * unselect-all controls get their own listeners.
     */
    private void bindCheckBoxes(View root) {
        pyCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_py);
        pyCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener0(this));
        zyCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_zy);
        zyCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener1(this));
        yhCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_yh);
        yhCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener2(this));
        ylqcCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_ylqc);
        ylqcCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener3(this));
        spCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_sp);
        spCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener4(this));
        clypCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_clyp);
        clypCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener5(this));
        ybypCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_ybyp);
        ybypCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener6(this));
        qtlCheck = (CheckBox) root.findViewById(ViewIds.inventory_again_table_type_qtl);
        qtlCheck.setOnCheckedChangeListener(new InventoryAgainTableCheckListener7(this));

        root.findViewById(ViewIds.unselectall).setOnClickListener(new InventoryAgainTableUncheckAllListener(this));
        root.findViewById(ViewIds.selectall).setOnClickListener(new InventoryAgainTableCheckAllListener(this));

    }

    private int getConditionIndex() {
        return conditionSpinner.getSelectedItemPosition();
    }

    /**
     * Joins the codes with commas and no spaces, so ["D1","D2"] gives "D1,D2"; null or empty gives
     * empty text.
     */
    private String buildDeviceCodes() {
        int size = devices == null ? 0 : devices.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(devices.get(i));
        }
        return builder.toString();
    }

    /**
     * Checks in order and stops at the first failure with a toast: bill number, unit code, at
     * least one device, then both numeric fields through AppUtils2.isValidVersionNumber. For a bad
     * field it only sets select-all-on-focus and does not move focus.
     */
    final boolean validateInput() {
        if (TextUtils.isEmpty(billNo)) {
            Toast.makeText(getActivity(), "盘点方案错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(unitCode)) {
            Toast.makeText(getActivity(), "盘点范围错误", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (devices == null || devices.size() <= 0) {
            Toast.makeText(getActivity(), "未盘点机", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (!AppUtils2.isValidVersionNumber(profitInput.getText().toString())) {
            Toast.makeText(getActivity(), "损益数值输入错误", Toast.LENGTH_SHORT).show();
            profitInput.setSelectAllOnFocus(true);
            return false;
        }

        if (!AppUtils2.isValidVersionNumber(retailProfitInput.getText().toString())) {
            Toast.makeText(getActivity(), "零售损益数值输入错误", Toast.LENGTH_SHORT).show();
            retailProfitInput.setSelectAllOnFocus(true);
            return false;
        }

        return true;
    }
}
