/*
 * Screen that lets the user pick one counting plan and returns it to the caller as an activity
 * result. onCreate reads the cookie key, type, method, form type and last bill number from the
 * intent extras. It titles the screen by form type and hosts a DataSelectInputFragment configured
 * with a handler name, query type, cookie key and extra filters. Scanned data goes into
 * billNoInput and is queried through queryFromInput. returnSelectedBill builds the RESULT_OK
 * intent from the first selected bundle, while back and disableInputMode end with RESULT_CANCELED.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.extend.scanner.core.ScannerHelper;

import java.util.List;

public class InventoryBillNoSelectActivity extends ScannerActivity {

    /**
     * This is only the initial value: onCreate overwrites it from the "inventory_form" extra,
     * which again defaults to FORM_PD when absent.
     */
    protected String formType = "FORM_PD";
    private String cookieKey;
    private String type;
    private int method;
    private ScannerInputView billNoInput;
    private DataSelectInputFragment dataSelectFragment;

    private void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    /**
     * Any form type other than the three matched here, including FORM_PD, falls back to the plain
     * plan title.
     */
    private CharSequence getTitleText() {
        if (TextUtils.equals("FORM_CHECK", formType)) {
            return "抽盘盘点方案";
        } else if (TextUtils.equals("FORM_FP", formType)) {
            return "复盘盘点方案";
        } else if (TextUtils.equals("FORM_DTPD", formType)) {
            return "动态盘点方案";
        } else {
            return "盘点方案";
        }
    }

    /**
     * Uses the same form-type mapping as getTitleText, but phrases it as a prompt that becomes the
     * selector's name.
     */
    private String getSelectHint() {
        if (TextUtils.equals("FORM_CHECK", formType)) {
            return "选择抽盘盘点方案";
        } else if (TextUtils.equals("FORM_FP", formType)) {
            return "选择复盘盘点方案";
        } else if (TextUtils.equals("FORM_DTPD", formType)) {
            return "选择动态盘点方案";
        } else {
            return "选择盘点方案";
        }
    }

    /**
     * An empty field is ignored, so a blank input never issues a query.
     */
    final void queryFromInput() {
        String input = billNoInput.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            dataSelectFragment.queryData(input);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window is neither resized nor panned for the soft keyboard, which onResume opens
        // each time.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_select, R.id.action_bar);
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a Bundle.
        Bundle args = getIntent().getExtras();
        cookieKey = args.getString("cookie_key", "");
        type = args.getString("TYPE", "");
        method = args.getInt("METHOD", 0);
        formType = args.getString("inventory_form", "FORM_PD");
        String lastBillNo = args.getString("billno", "");
        ActionBar actionBar = getMyActionBar();
        actionBar.setTitle(getTitleText());
        actionBar.setActionBarMenuOnItemClick(new BillNoSelectMenuListener(this));

        billNoInput = (ScannerInputView) findViewById(R.id.editText_billno);
        billNoInput.setBaseColor(0xFF212121);
        billNoInput.setPrimaryColor(ThemeColors.textPrimary);
        billNoInput.setFloatingLabel(0);
        billNoInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        billNoInput.setMaxLines(1);
        billNoInput.setSingleLine(true);
        billNoInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The keyboard shows a search action and no full-screen extract editor.
        billNoInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        setInputField(billNoInput);

        ((ImageButton) findViewById(R.id.billno_select_confirm)).setOnClickListener(new BillNoSelectClickListener(this));

        Bundle dataSelectParams = new Bundle();
        dataSelectParams.putString("dataselect_name", getSelectHint());
        dataSelectParams.putString("dataselect_handlername", "CloudInventoryFacade");
        dataSelectParams.putString("dataselect_querytype", "InventoryBillNoSelect");
        dataSelectParams.putString("datatselect_cookie_key", cookieKey);
        // A previous bill number is handed to the selector as initial input only when a non-empty
        // one was passed in.
        if (!TextUtils.isEmpty(lastBillNo)) {
            dataSelectParams.putString("dataselect_inputinfo", lastBillNo);
        }

        Bundle params = new Bundle();
        // The bill-type filter is sent only for the HEAD type; for example, METHOD 2 becomes
        // PDBILLTYPE "2", and a missing METHOD sends "0".
        if (TextUtils.equals(type, "HEAD")) {
            params.putString("PDBILLTYPE", String.valueOf(method));
        }
        // PDFORM is left out when the extra was set to an empty string.
        if (!TextUtils.isEmpty(formType)) {
            params.putString("PDFORM", formType);
        }
        dataSelectParams.putBundle("dataselect_other", params);

        dataSelectFragment = new DataSelectInputFragment();
        dataSelectFragment.setArguments(dataSelectParams);
        // The fragment's own input is turned off; queries reach it only through queryData from
        // billNoInput.
        dataSelectFragment.enableInput(false);
        dataSelectFragment.setIsMultiSelect(false);
        dataSelectFragment.isOnlyOneDefaultSelect(false);
        dataSelectFragment.setEnableCancelBtn(false);
        dataSelectFragment.setDataSelectDelegate(new BillNoSelectDelegate(this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.billno_select, dataSelectFragment)
                .commit();
    }

    protected void returnSelectedBill(List<Bundle> bills) {
        // The list must hold at least one bundle, and only the first one is used. Each result key
        // is read from a column of the selected row, and a missing column becomes an empty string.
        Bundle data = bills.get(0);
        Intent intent = new Intent();
        intent.putExtra("BILL_NO", data.getString("方案编号", ""));
        intent.putExtra("BILL_NAME", data.getString("方案名称", ""));
        intent.putExtra("UNIT_CODE", data.getString("范围编号", ""));
        intent.putExtra("UNIT_NAME", data.getString("范围名称", ""));
        finishWithResult(RESULT_OK, intent);
    }

    @Override
    protected void onScanData(String data) {
        // Scanned text is put into the field and queried at once, so no confirm tap is needed.
        ScannerHelper.setScanInputData(billNoInput, data);
        queryFromInput();
    }

    protected ScannerInputView enableInputMode() {
        return billNoInput;
    }

    protected void disableInputMode() {
        finishWithResult(RESULT_CANCELED, null);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_CANCELED, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and the keyboard are restored on every resume, so the user can type or scan
        // straight away.
        billNoInput.requestFocus();
        AndroidUtilities.showKeyboard(billNoInput);
    }
}
