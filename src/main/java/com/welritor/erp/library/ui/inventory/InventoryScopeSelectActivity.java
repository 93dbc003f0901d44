/*
 * Lets the user pick an inventory scope from a server-backed list, filtered by typed or scanned
 * text. onCreate styles the input field and installs a DataSelectInputSupportFragment that queries
 * InventoryDataSelectForUnit on CloudInventoryFacade. A scan fills the field and runs the query at
 * once. A chosen row goes to InventoryScopeSelectCallback, and back cancels with RESULT_CANCELED.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.rmwidget.DataSelectBaseSupportFragment;
import com.welritor.erp.library.ui.rmwidget.DataSelectInputSupportFragment;
import com.welritor.extend.scanner.core.ScannerHelper;

public class InventoryScopeSelectActivity extends ScannerActivity {

    private DataSelectBaseSupportFragment dataSelectFragment;
    private String billType;
    private int method;
    /**
     * Read from the launch extras and empty when absent; the fragment receives it under
     * datatselect_cookie_key.
     */
    private String cookieKey;
    private ScannerInputView inputView;

    @Override
    protected void onScanData(String data) {
        ScannerHelper.setScanInputData(inputView, data);
        connectScannerDevice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the window from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_inventory_select, ViewIds.action_bar);
        Bundle bundle = getIntent().getExtras();
        this.cookieKey = bundle.getString("cookie_key", "");
        this.billType = bundle.getString("TYPE", "");
        this.method = bundle.getInt("METHOD", 0);
        String unitCode = bundle.getString("unit_code", "");
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle("盘点范围");
        actionBar.setActionBarMenuOnItemClick(new InventoryScopeSelectBackListener(this));
        inputView = (ScannerInputView) findViewById(ViewIds.input);

        inputView.setBaseColor(-14606047);
        inputView.setPrimaryColor(ThemeColors.themePrimary);
        inputView.setFloatingLabel(0);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        inputView.setMaxLines(1);
        inputView.setSingleLine(true);
        inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setInputField(inputView);
        findViewById(ViewIds.query).setOnClickListener(new InventoryScopeSelectQueryClick(this));
        Bundle datasource = new Bundle();
        datasource.putString("dataselect_name", "盘点范围选择");
        datasource.putString("dataselect_handlername", "CloudInventoryFacade");
        datasource.putString("dataselect_querytype", "InventoryDataSelectForUnit");
        datasource.putString("datatselect_cookie_key", this.cookieKey);
        // A non-empty unit_code becomes the fragment's initial input.
        if (!TextUtils.isEmpty(unitCode)) {
            datasource.putString("dataselect_inputinfo", unitCode);
        }
        Bundle other = new Bundle();

        // PDBILLTYPE goes into the "other" bundle, which the query reads.
        if (TextUtils.equals(this.billType, "HEAD")) {
            other.putString("PDBILLTYPE", String.valueOf(this.method));
        }

        datasource.putBundle("dataselect_other", other);
        this.dataSelectFragment = new DataSelectInputSupportFragment();
        this.dataSelectFragment.setArguments(datasource);
        // Input is disabled on the fragment, only one row can be selected, and the default-select
        // flag is off.
        this.dataSelectFragment.enableInput(false);
        this.dataSelectFragment.setMultipleSelected(false);
        this.dataSelectFragment.isOnlyOneDefaultSelect(false);
        this.dataSelectFragment.setSelectListener(new InventoryScopeSelectCallback(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, this.dataSelectFragment).commit();
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    /**
     * Blank input is ignored, so an empty field sends no query.
     */
    final void connectScannerDevice() {
        String keyword = this.inputView.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            this.dataSelectFragment.queryData(keyword);
        }
    }

    /**
     * Sets the result before finishing; back uses it to cancel.
     */
    final void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
