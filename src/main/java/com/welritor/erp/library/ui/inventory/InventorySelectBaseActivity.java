/*
 * Base screen for inventory selection: a scanner-enabled input field above a
 * DataSelectInputFragment, plus a header cell and an extend cell that subclasses can show.
 * onCreate reads the cookie key and bill, styles the input and wires the extend cell and query
 * button through RxViewAction.clickNoDouble. A subclass then builds query arguments, usually with
 * putBillExtras, and calls startDataSelect. Scanned text is written into the field and queried,
 * and finishWithResult ends the screen with a result.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.extend.scanner.core.ScannerHelper;

public abstract class InventorySelectBaseActivity
        extends ScannerActivity {
    protected String cookieKey;
    /**
     * Built from the launch extras with InventoryParams.fromBillEntity; putBillExtras reads its
     * type, mode and form.
     */
    protected InventoryParams bill;
    /**
     * Null until setupDataSelect runs, so updateAdapter must not be called before that.
     */
    private DataSelectInputFragment dataSelectFragment;
    private ScannerInputView inputView;
    protected HeaderCell headerCell;
    protected TextSettingsCell extendCell;

    /**
     * Implemented by subclasses; the materiel subclass treats the bundle as the chosen row's
     * fields.
     */
    protected abstract boolean handleSelectArgs(Bundle args);

    /**
     * Empty hook; InventoryMaterielSelectActivity overrides it to start an import batch pick.
     */
    protected void enableInputMode() {
    }

    /**
     * Adds PDBILLTYPE only for HEAD bills and PDFORM only when a form is set. For example, type
     * "HEAD", mode 1 and form "A" add PDBILLTYPE "1" and PDFORM "A".
     */
    protected void putBillExtras(Bundle other) {
        if (TextUtils.equals(this.bill.type, "HEAD")) {
            other.putString("PDBILLTYPE", String.valueOf(this.bill.mode));
        }
        if (!TextUtils.isEmpty(this.bill.form)) {
            other.putString("PDFORM", this.bill.form);
        }
    }

    /**
     * Only sets the action bar title.
     */
    protected void handleScanResult(String title) {
        getMyActionBar().setTitle(title);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_inventory_select, ViewIds.action_bar);
        Bundle argument = getIntent().getExtras();
        this.cookieKey = argument.getString("cookie_key", "");
        this.bill = InventoryParams.fromBillEntity(argument);

        ActionBar actionBar = getMyActionBar();
        // The action bar's back button shows a close icon on these screens.
        actionBar.setBackButtonImage(Drawables.ic_close_black_24dp);
        actionBar.setActionBarMenuOnItemClick(new InventorySelectBackClick(this));
        this.headerCell = ((HeaderCell) findViewById(ViewIds.input_extend_header));
        this.extendCell = ((TextSettingsCell) findViewById(ViewIds.input_extend));
        this.extendCell.setBackgroundResource(Drawables.list_selector);

        RxViewAction.clickNoDouble(this.extendCell).subscribe(new InventorySelectLoadAction(this));

        this.inputView = (ScannerInputView) findViewById(ViewIds.input);

        this.inputView.setBaseColor(-14606047);
        this.inputView.setPrimaryColor(ThemeColors.themePrimary);
        this.inputView.setFloatingLabel(0);
        this.inputView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
        this.inputView.setMaxLines(1);
        this.inputView.setSingleLine(true);
        this.inputView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setInputField(this.inputView);

        ImageButton queryButton = (ImageButton) findViewById(ViewIds.query);
        RxViewAction.clickNoDouble(queryButton).subscribe(new InventorySelectRetryAction(this));
    }

    protected void startDataSelect(Bundle args) {
        setupDataSelect(args, true);
    }

    /**
     * Replaces whatever fragment is in data_frame, so a second call swaps in a fresh list. The
     * fragment has input disabled and single select. isOnlyOneDefaultSelect is passed through as
     * given, and startDataSelect always passes true.
     */
    protected void setupDataSelect(Bundle args, boolean isOnlyOneDefaultSelect) {
        this.dataSelectFragment = new DataSelectInputFragment();
        this.dataSelectFragment.setArguments(args);
        this.dataSelectFragment.enableInput(false);
        this.dataSelectFragment.setIsMultiSelect(false);
        this.dataSelectFragment.isOnlyOneDefaultSelect(isOnlyOneDefaultSelect);
        this.dataSelectFragment.setDataSelectDelegate(new InventorySelectDataDelegate(this));
        getSupportFragmentManager().beginTransaction().replace(ViewIds.data_frame, this.dataSelectFragment).commit();
    }

    @Override
    protected void onScanData(String data) {
        ScannerHelper.setScanInputData(inputView, data);
        updateAdapter();
    }

    /**
     * Empty text sends no query.
     */
    void updateAdapter() {
        String keyword = this.inputView.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            this.dataSelectFragment.queryData(keyword);
        }
    }

    protected void finishWithResult(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
