/*
 * Base for bill report screens. onCreate reads the bill and title from the launch extras, builds
 * an action bar over a frame container, and asks the subclass for data-select arguments through
 * createDataSelectArgs. It then adds the cookie key and title and places a single-select
 * DataSelectInputFragment in the container. The fragment reports through ReportSelectDelegate,
 * which passes the first chosen row to handleSelection and a cancel to onSelectCancel. Back press
 * finishes with RESULT_CANCELED.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.R;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectBaseFragment;
import com.welritor.erp.library.ui.components.DataSelectInputFragment;
import com.welritor.erp.library.ui.inventory.InventoryParams;

public abstract class NoClosePDReportActivity extends ScannerActivity {

    /**
     * Loaded in onCreate before createDataSelectArgs runs, so subclasses can rely on it there and
     * in createBillArgs.
     */
    protected InventoryParams inventoryBill;
    private DataSelectInputFragment dataSelectFragment;

    protected abstract Bundle createDataSelectArgs();

    /**
     * Override to turn off typed input in the data-select fragment.
     */
    protected boolean isInputEnabled() {
        return true;
    }

    protected abstract boolean handleSelection(Bundle data);

    /**
     * isMultiSelect only feeds isOnlyOneDefaultSelect; multi-select itself is fixed off, which is
     * why the delegate can take just the first row.
     */
    protected DataSelectInputFragment createDataSelectFragment(Bundle args, boolean isMultiSelect) {
        dataSelectFragment = new DataSelectInputFragment();
        dataSelectFragment.setArguments(args);
        dataSelectFragment.enableInput(isInputEnabled());
        dataSelectFragment.setIsMultiSelect(false);
        dataSelectFragment.enableAutoTryQuery(true);
        dataSelectFragment.isOnlyOneDefaultSelect(isMultiSelect);
        dataSelectFragment.setDataSelectDelegate(new ReportSelectDelegate(this));
        return dataSelectFragment;
    }

    protected DataSelectInputFragment createFragment(Bundle args) {
        boolean isMultiSelect = false;
        return createDataSelectFragment(args, isMultiSelect);
    }

    /**
     * Reads inventoryBill, so it is only usable once onCreate has loaded it; each call returns a
     * new Bundle that callers can extend.
     */
    protected Bundle createBillArgs() {
        Bundle other = new Bundle();
        other.putString("DJBH", inventoryBill.billNo);
        other.putString("PDFW", inventoryBill.scopeCode);
        other.putString("STOCKID", inventoryBill.stockCode);
        other.putString("DEVICENUMBER", inventoryBill.deviceCode);
        other.putString("SHOWBOOKQUANTITY", inventoryBill.showBookQuantity);
        return other;
    }

    protected void onSelectCancel(String input) {

    }

    /**
     * setResult must come before finish for the caller to receive it.
     */
    protected void finishWithResult(int resultCode, Intent data) {
        this.setResult(resultCode, data);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finishWithResult(Activity.RESULT_CANCELED, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        // Launch extras are required; a missing extras bundle fails here.
        inventoryBill = InventoryParams.fromBillEntity(args);
        String actionBarTitle = args.getString("inventory_actionbar_title");
        String cookieKey = args.getString("facade_terminal");

        LinearLayout li = new ActionBarLayout.LinearLayoutContainer(this);
        li.setBackgroundColor(0xffffffff);

        ActionBar actionBar = new ActionBar(this);
        li.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        this.setContentView(li, actionBar);
        actionBar.setTitle(actionBarTitle);
        actionBar.setActionBarMenuOnItemClick(new ReportMenuClickListener(this));
        actionBar.createMenu();

        FrameLayout contentView = new FrameLayout(this);
        contentView.setId(R.id.frame_container);
        contentView.setBackgroundColor(0xfff0f0f0);
        li.addView(contentView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        Bundle dataSelectArgs = createDataSelectArgs();
        // Added after createDataSelectArgs returns, so these keys overwrite any values of the same
        // name that a subclass set.
        dataSelectArgs.putString("datatselect_cookie_key", cookieKey);
        dataSelectArgs.putString("dataselect_name", actionBarTitle);
        DataSelectBaseFragment baseFragment = createFragment(dataSelectArgs);
        baseFragment.enableAutoTryQuery(true);
        // replace removes any fragment already in frame_container, such as one restored after the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, baseFragment).commit();
    }
}
