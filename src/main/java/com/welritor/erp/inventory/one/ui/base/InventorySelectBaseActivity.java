/*
 * Base screen for picking one inventory record. A search field, a search button and a settings
 * cell sit above a data-select fragment that a subclass shows through showDataFragment or
 * showFragment. Typed or scanned text reaches the fragment through searchData. The fragment's
 * single selection comes back through SelectDataDelegate to the abstract handleSelection. A cancel
 * or a back press ends the activity with result code 0 and no data.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.welritor.android.R;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.inventory.one.ui.CustomDataSelectFragment;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.extend.scanner.core.ScannerHelper;

public abstract class InventorySelectBaseActivity extends ScannerActivity {

    private ScannerInputView searchInput;
    private CustomDataSelectFragment dataFragment;

    /**
     * Settings cell and header cell found in onCreate; a click on selectCell calls
     * enableInputMode.
     */
    protected TextSettingsCell selectCell;
    protected HeaderCell headerCell;

    /**
     * Read from the "cookie_key" extra and set to "" when that extra is absent.
     */
    protected String cookieKey;
    protected InventoryParams inventoryBill;

    /**
     * An empty field does nothing. Otherwise the text goes to the fragment, so showDataFragment
     * must have run first.
     */
    final void searchData() {
        String keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            dataFragment.queryData(keyword);
        }
    }

    /**
     * Sets the result before finishing, so the caller gets this code and data.
     */
    protected void finishWithResult(int what, Intent data) {
        setResult(what, data);
        finish();
    }

    /**
     * Each call builds a new single-select fragment with its own input turned off and replaces
     * whatever sits in data_frame. The autoSelect flag is passed to isOnlyOneDefaultSelect, and
     * the delegate routes the picked row to handleSelection.
     */
    protected void showDataFragment(Bundle bundle, boolean autoSelect) {
        dataFragment = new CustomDataSelectFragment();
        dataFragment.setArguments(bundle);
        dataFragment.enableInput(false);
        dataFragment.setIsMultiSelect(false);
        dataFragment.isOnlyOneDefaultSelect(autoSelect);

        dataFragment.setDataSelectDelegate(new SelectDataDelegate(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.data_frame, dataFragment).commit();
    }

    protected abstract boolean handleSelection(Bundle bundle);

    /**
     * Adds the bill filters to a request bundle. For example, type "HEAD" with mode 2 adds
     * PDBILLTYPE "2", and a non-empty form adds PDFORM; other types add no PDBILLTYPE.
     */
    protected void putRequestParams(Bundle requestBundle) {
        if (TextUtils.equals(inventoryBill.type, "HEAD")) {
            requestBundle.putString("PDBILLTYPE", String.valueOf(inventoryBill.mode));
        }
        if (!TextUtils.isEmpty(inventoryBill.form)) {
            requestBundle.putString("PDFORM", inventoryBill.form);
        }
    }

    /**
     * Shows the fragment with autoSelect turned on.
     */
    protected void showFragment(Bundle bundle) {
        showDataFragment(bundle, true);
    }

    @Override
    protected void onScanData(String value) {
        // The scanned value fills the field and is searched at once, with the same empty-text
        // check as a typed search.
        ScannerHelper.setScanInputData(searchInput, value);
        searchData();
    }

    /**
     * Shows the value only in the action bar title.
     */
    protected void handleScanResult(String value) {
        getMyActionBar().setTitle(value);
    }

    /**
     * Does nothing in this class; the selectCell click reaches it through SelectSettingsAction,
     * and subclasses can override it.
     */
    protected void enableInputMode() {

    }

    @Override
    public void onBackPressed() {
        // Back press ends the activity with code 0, which is Activity.RESULT_CANCELED, and no
        // data.
        finishWithResult(0, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_select, R.id.action_bar);

        Bundle bundle = getIntent().getExtras();
        cookieKey = bundle.getString("cookie_key", "");
        // inventoryBill is built from the extras here and is later read by putRequestParams.
        inventoryBill = InventoryParams.fromBillEntity(bundle);

        ActionBar actionBar = getMyActionBar();
        actionBar.setBackgroundColor(0xffeeeeee);
        actionBar.setBackButtonImage(R.drawable.ic_close_black_24dp);
        actionBar.setActionBarMenuOnItemClick(new SelectMenuItemClickListener(this));

        headerCell = (HeaderCell) findViewById(R.id.input_extend_header);
        selectCell = (TextSettingsCell) findViewById(R.id.input_extend);
        selectCell.setBackgroundResource(R.drawable.list_selector);
        // Clicks on the settings cell go through RxViewAction.clickNoDouble to
        // SelectSettingsAction.
        RxViewAction.clickNoDouble(selectCell).subscribe(new SelectSettingsAction(this));

        searchInput = (ScannerInputView) findViewById(R.id.input);
        searchInput.setBaseColor(0xff212121);
        searchInput.setPrimaryColor(ThemeColors.textPrimary);
        searchInput.setFloatingLabel(0);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        searchInput.setMaxLines(1);
        searchInput.setSingleLine(true);
        searchInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The keyboard shows a search action and does not use full-screen extract mode.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setSearchInput(searchInput);

        ImageButton searchButton = (ImageButton) findViewById(R.id.query);
        RxViewAction.clickNoDouble(searchButton).subscribe(new SelectSearchAction(this));
    }
}
