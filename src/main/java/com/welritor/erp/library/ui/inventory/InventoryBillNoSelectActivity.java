/*
 * Picks an inventory plan for one of four count forms and returns its number, name and scope unit
 * to the caller. onCreate reads the form, type and method from the extras, titles the screen by
 * form, and hosts a single-select DataSelectInputFragment that queries CloudInventoryFacade with
 * InventoryBillNoSelect. Text typed or scanned into inputView is sent to that fragment through
 * connectScannerDevice, and returnSelectedBill turns a chosen row into the result intent. The back
 * press and disableInputMode finish with RESULT_CANCELED and no data.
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
import android.widget.ImageButton;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.extend.scanner.core.ScannerHelper;

import java.util.List;

public class InventoryBillNoSelectActivity extends ScannerActivity {

    private String cookieKey;
    private String type;
    private int method;
    // 盘点表单类型 盘点:FORM_PD 抽盘:FORM_CHECK 复盘:FORM_FP 动态盘点:FORM_DTPD
    protected String inventoryForm = "FORM_PD";

    private ScannerInputView inputView;
    private DataSelectInputFragment selectFragment;

    /**
     * Queries the fragment with the current input text; empty text sends nothing, so an empty
     * field never triggers a query.
     */
    final void connectScannerDevice() {
        String text = inputView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            selectFragment.queryData(text);
        }
    }

    private void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    private String getFormTitle() {
        // Any unrecognised form, FORM_PD included, gets the plain title; this text names the
        // data-select list, while getActionBarTitle gives the shorter bar title.
        if (TextUtils.equals("FORM_CHECK", inventoryForm)) {
            return "选择抽盘盘点方案";
        } else if (TextUtils.equals("FORM_FP", inventoryForm)) {
            return "选择复盘盘点方案";
        } else if (TextUtils.equals("FORM_DTPD", inventoryForm)) {
            return "选择动态盘点方案";
        }
        return "选择盘点方案";
    }

    private CharSequence getActionBarTitle() {
        if (TextUtils.equals("FORM_CHECK", inventoryForm)) {
            return "抽盘盘点方案";
        } else if (TextUtils.equals("FORM_FP", inventoryForm)) {
            return "复盘盘点方案";
        } else if (TextUtils.equals("FORM_DTPD", inventoryForm)) {
            return "动态盘点方案";
        }
        return "盘点方案";
    }

    protected void returnSelectedBill(List<Bundle> selectDatas) {
        // Only the first entry is used, so the list must hold at least one. Missing columns become
        // empty strings; a row without 范围名称 returns an empty UNIT_NAME.
        Bundle item = selectDatas.get(0);
        Intent data = new Intent();
        data.putExtra("BILL_NO", item.getString("方案编号", ""));
        data.putExtra("BILL_NAME", item.getString("方案名称", ""));
        data.putExtra("UNIT_CODE", item.getString("范围编号", ""));
        data.putExtra("UNIT_NAME", item.getString("范围名称", ""));
        finishWithResult(Activity.RESULT_OK, data);
    }

    @Override
    protected void onScanData(String data) {
        // The scan is written into the input field first, because connectScannerDevice reads the
        // query text back from there.
        ScannerHelper.setScanInputData(inputView, data);
        connectScannerDevice();
    }

    protected ScannerInputView enableInputMode() {
        // Returns the same view that onCreate registers with setInputField.
        return inputView;
    }

    protected void disableInputMode() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it sets RESULT_CANCELED with null data and finishes.
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_inventory_select, ViewIds.action_bar);

        Bundle args = getIntent().getExtras();
        cookieKey = args.getString("cookie_key", "");
        type = args.getString("TYPE", "");
        method = args.getInt("METHOD", 0);
        // Overwrites the field's initial value; a missing extra gives the same FORM_PD.
        inventoryForm = args.getString("inventory_form", "FORM_PD");
        String billNoText = args.getString("billno", "");

        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle(getActionBarTitle());
        actionBar.setActionBarMenuOnItemClick(new InventoryBillNoBackClick(this));

        inputView = (ScannerInputView) findViewById(ViewIds.input);
        inputView.setBaseColor(0xFF212121);
        inputView.setPrimaryColor(ThemeColors.textPrimary);
        inputView.setFloatingLabel(0);
        inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        inputView.setMaxLines(1);
        inputView.setSingleLine(true);
        inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Shows a search action on the keyboard and no full-screen extract editor in landscape.
        inputView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        setInputField(inputView);

        ImageButton addButton = (ImageButton) findViewById(ViewIds.query);
        addButton.setOnClickListener(new InventoryBillNoAddClick(this));

        Bundle baseArgs = new Bundle();
        baseArgs.putString("dataselect_name", getFormTitle());
        baseArgs.putString("dataselect_handlername", "CloudInventoryFacade");
        baseArgs.putString("dataselect_querytype", "InventoryBillNoSelect");
        baseArgs.putString("datatselect_cookie_key", cookieKey);
        // A billno from the caller pre-fills the query input; an empty one is not put at all.
        if (!TextUtils.isEmpty(billNoText)) {
            baseArgs.putString("dataselect_inputinfo", billNoText);
        }

        // 额外参数
        Bundle otherArgs = new Bundle();
        if (TextUtils.equals(type, "HEAD")) {
            // Sent as a string here, unlike InventoryAgainActivity, which puts the int; only for
            // TYPE HEAD.
            otherArgs.putString("PDBILLTYPE", String.valueOf(method));
        }
        // Because of the FORM_PD default, PDFORM is left out only when the caller passed an
        // explicitly empty inventory_form.
        if (!TextUtils.isEmpty(inventoryForm)) {
            otherArgs.putString("PDFORM", inventoryForm);
        }
        baseArgs.putBundle("dataselect_other", otherArgs);

        selectFragment = new DataSelectInputFragment();
        selectFragment.setArguments(baseArgs);
        // Input comes from this activity's inputView; the list allows one row, preselects none and
        // shows no cancel button.
        selectFragment.enableInput(false);
        selectFragment.setIsMultiSelect(false);
        selectFragment.isOnlyOneDefaultSelect(false);
        selectFragment.setEnableCancelBtn(false);
        selectFragment.setDataSelectDelegate(new InventoryBillNoSelectDelegate(this));

        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, selectFragment).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested on every resume, not just at creation, so the field is
        // ready again after returning to the screen.
        inputView.requestFocus();
        AndroidUtilities.showKeyboard(inputView);
    }
}
