/*
 * Base screen for picking one record from scanned or typed text. onCreate wires the input row and
 * the search button, and a subclass then calls initFragment or initDefaultFragment to place a
 * single-select DataSelectInputFragment. A scan and a search click both go through onScanData,
 * which writes the text into the input view and asks the fragment to query. The fragment's
 * selection comes back through DataSelectCallback to the subclass's handleSelected. Back, the
 * action bar back button and a fragment cancel all finish with RESULT_CANCELED.
 */
package com.welritor.erp.library.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.erp.library.ui.components.InputInfoLayout;
import com.welritor.extend.scanner.core.ScannerHelper;

public abstract class ERPDataSelectBaseActivity extends ScannerActivity {
    private DataSelectInputFragment dataSelectFragment;
    private InputInfoLayout inputInfoLayout;

    /**
     * Null or empty text is ignored. Any other text dereferences dataSelectFragment, so
     * initFragment has to run before any scan or search click arrives.
     */
    private void searchData(String content) {
        if (!TextUtils.isEmpty(content)) {
            dataSelectFragment.queryData(content);
        }
    }

    protected void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    protected void initFragment(Bundle arguments, boolean isOnlyOneDefaultSelect) {
        dataSelectFragment = new DataSelectInputFragment();
        dataSelectFragment.setArguments(arguments);
        // Input inside the fragment is disabled and selection is limited to one item; queries
        // arrive through searchData instead.
        dataSelectFragment.enableInput(false);
        dataSelectFragment.setIsMultiSelect(false);
        dataSelectFragment.isOnlyOneDefaultSelect(isOnlyOneDefaultSelect);
        dataSelectFragment.setDataSelectDelegate(new DataSelectCallback(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, dataSelectFragment).commit();
    }

    protected abstract boolean handleSelected(Bundle bundle);

    protected void initDefaultFragment(Bundle arguments) {
        initFragment(arguments, false);
    }

    @Override
    protected void onScanData(String barcode) {
        ScannerHelper.setScanInputData(inputInfoLayout.scannerInputView, barcode);
        searchData(barcode);
    }

    protected void enableInputMode() {
        // A search click reuses the scan path with the typed text, so typed and scanned searches
        // behave the same.
        onScanData(inputInfoLayout.scannerInputView.getText().toString());
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_erp_data_select, ViewIds.action_bar);
        getMyActionBar().setActionBarMenuOnItemClick(new ActionBarMenuListener(this));

        inputInfoLayout = (InputInfoLayout) findViewById(ViewIds.input_info);
        inputInfoLayout.scannerInputView.setHint("点击输入检索条件");

        setInputField(inputInfoLayout.scannerInputView);

        RxViewAction.clickNoDouble(inputInfoLayout.searchBtn).subscribe(new SearchClickAction(this));
    }
}
