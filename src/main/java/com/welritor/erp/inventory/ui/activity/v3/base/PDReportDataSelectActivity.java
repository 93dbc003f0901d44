/*
 * Base screen for picking one record from a data-select list, fed by a search box that takes
 * scanner or typed input. onCreate builds the action bar, the search cell and a frame into which
 * the fragment from createFragment is placed; subclasses supply the fragment arguments through
 * enableInputMode, run the lookup in search, and decide in isBundleAccepted whether a chosen row
 * is taken. Scanner-type changes arrive through ScannerNotification, observed from onCreate until
 * onDestroy. Back and the fragment's cancel callback finish with RESULT_CANCELED and no data.
 */
package com.welritor.erp.inventory.ui.activity.v3.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.ui.activity.InventoryInputActivity;
import com.welritor.erp.inventory.ui.cells.ScannerInputCell;
import com.welritor.erp.inventory.ui.cells.ScannerInputSearchCell;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.extend.scanner.core.ScannerHelper;
import com.welritor.extend.scanner.core.ScannerNotification;

public abstract class PDReportDataSelectActivity extends ScannerActivity implements ScannerNotification.NotificationCenterDelegate {

    /**
     * Extra arguments from the launching intent under "DATA_SELECT_CUSTOM_OTHER"; null when
     * absent, in which case disableInputMode starts from an empty bundle.
     */
    protected Bundle extraBundle;

    /**
     * The search delegate reads and clears this cell's text, and scanner-type changes are
     * re-applied to it.
     */
    ScannerInputSearchCell searchInput;
    /**
     * The edit text inside searchInput; it is set in onCreate, so onScanData depends on onCreate
     * having run.
     */
    private ScannerInputCell inputCell;
    protected InventoryParams inventoryParams;
    private DataSelectInputFragment dataSelectFragment;
    /**
     * Last text submitted with the search button; searchWithKeyword falls back to "*" when it is
     * null or empty.
     */
    String searchKeyword;

    /**
     * Creates the single-select fragment, keeps it in dataSelectFragment and passes
     * autoSelectOnlyDefault to isOnlyOneDefaultSelect; selections and cancels come back through a
     * PDReportDataSelectDelegate bound to this activity.
     */
    protected DataSelectInputFragment createDataSelectFragment(Bundle args, boolean autoSelectOnlyDefault) {
        dataSelectFragment = new DataSelectInputFragment();
        dataSelectFragment.setArguments(args);
        // Taken from isInputEnabled, which subclasses may override; the base returns true.
        dataSelectFragment.enableInput(isInputEnabled());
        dataSelectFragment.setIsMultiSelect(false);
        dataSelectFragment.isOnlyOneDefaultSelect(autoSelectOnlyDefault);
        dataSelectFragment.setDataSelectDelegate(new PDReportDataSelectDelegate(this));
        return dataSelectFragment;
    }

    protected void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    protected abstract boolean isBundleAccepted(Bundle bundle);

    /**
     * Default fragment factory used by onCreate, with the only-one-default flag off; subclasses
     * can override it to pass true or configure the fragment further.
     */
    protected DataSelectInputFragment createFragment(Bundle bundle) {
        return createDataSelectFragment(bundle, false);
    }

    @Override
    protected void onScanData(String code) {
        // Puts the scanned code into the input cell and runs the subclass search, then clears the
        // field and hides the keyboard so the next scan starts from an empty field.
        ScannerHelper.setScanInputData(inputCell, code);
        search(code);
        inputCell.setText("");
        AndroidUtilities.hideKeyboard(inputCell);
    }

    /**
     * Reached from the select delegate's onCancel: the code is shown in a toast and the screen
     * closes with RESULT_CANCELED and no data.
     */
    protected void handleScanResult(String code) {
        ToastCell.show(this, code);
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Only scanner-type changes are handled; any other notification id is ignored.
        if (id == ScannerNotification.scannerTypeChanged) {
            InventoryInputActivity.applyScannerType(this, searchInput);
        }
    }

    protected abstract void search(String keyword);

    protected abstract Bundle enableInputMode();

    /**
     * Builds fragment arguments as a copy of extraBundle (when present) plus the bill number,
     * scope, stock, device code and book-quantity flag from inventoryParams. Copying leaves
     * extraBundle itself unchanged, and inventoryParams must already be set by onCreate.
     */
    protected Bundle disableInputMode() {
        Bundle params;
        if (extraBundle != null) {
            params = new Bundle(extraBundle);
        } else {
            params = new Bundle();
        }
        params.putString("DJBH", inventoryParams.billNo);
        params.putString("PDFW", inventoryParams.scopeCode);
        params.putString("STOCKID", inventoryParams.stockCode);
        params.putString("DEVICENUMBER", inventoryParams.deviceCode);
        params.putString("SHOWBOOKQUANTITY", inventoryParams.showBookQuantity);
        return params;
    }

    protected boolean isInputEnabled() {
        return true;
    }

    protected void searchWithKeyword() {
        // For example a null or "" keyword searches with "*", while "A01" searches with "A01".
        search(TextUtils.isEmpty(searchKeyword) ? "*" : searchKeyword);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onDestroy() {
        // Removes the observer added in onCreate before the base teardown runs.
        ScannerNotification.getInstance().removeObserver(this, ScannerNotification.scannerTypeChanged);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeObserver in onDestroy.
        ScannerNotification.getInstance().addObserver(this, ScannerNotification.scannerTypeChanged);

        // The extras are required: the bundle is read without a null check, and the inventory
        // parameters are rebuilt from the same extras.
        Bundle bundle = getIntent().getExtras();
        inventoryParams = InventoryParams.fromBillEntity(bundle);
        String title = bundle.getString("inventory_actionbar_title");
        String tableKey = bundle.getString("facade_terminal");
        // extraBundle is assigned only when the key exists, so otherwise it stays null.
        if (bundle.containsKey("DATA_SELECT_CUSTOM_OTHER")) {
            extraBundle = bundle.getBundle("DATA_SELECT_CUSTOM_OTHER");
        }
        ActionBarLayout.LinearLayoutContainer linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        linearLayout.setBackgroundColor(Color.WHITE);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar, LayoutHelper.createLinear(-1, -2));
        // This setContentView takes the action bar as a second argument next to the root layout.
        setContentView(linearLayout, actionBar);
        actionBar.setTitle(title);
        // Menu id -1 finishes without calling setResult, unlike onBackPressed, which sets
        // RESULT_CANCELED first.
        actionBar.setActionBarMenuOnItemClick(new PDReportMenuItemClick(this));
        actionBar.createMenu();

        searchInput = new ScannerInputSearchCell(this);
        searchInput.setInputHint("扫描或输入检索条件...");
        linearLayout.addView(searchInput, LayoutHelper.createLinear(-1, -2));
        searchInput.setDelegate(new PDReportSearchDelegate(this));
        // Cached so onScanData can write scan data straight into the edit text.
        inputCell = searchInput.inputEditText;

        FrameLayout frameLayout = new FrameLayout(this);
        // This id is the container that the fragment transaction below replaces into; both must
        // match.
        frameLayout.setId(R.id.frame_container);
        frameLayout.setBackgroundColor(0xFFF0F0F0);
        linearLayout.addView(frameLayout, LayoutHelper.createLinear(-1, -1));

        // enableInputMode must return a non-null bundle, since keys are added to it right away.
        Bundle args = enableInputMode();
        args.putString("datatselect_cookie_key", tableKey);
        args.putString("dataselect_name", title);

        DataSelectInputFragment fragment = createFragment(args);
        // replace swaps out any fragment already in the container; commit schedules the
        // transaction rather than running it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }
}
