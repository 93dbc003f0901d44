/*
 * A list page that loads inventory sync configurations from a subclass-built request and turns a
 * chosen row into launch arguments. Loading starts from onLoaded and from a non-paging onLoadData,
 * sends the request through ProtocolSender, and SyncConfigQueryCallback fills the list. Checking a
 * row, its more action, or a single-row result calls showConfig, which reads that row from the
 * presenter's data table, builds an InventoryParams bundle and passes it with the row index to the
 * SyncConfigListener. Subclasses provide the request and the form name.
 */
package com.welritor.erp.inventory.ui.activity.v3.base.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.erp.inventory.util.FormLauncher;
import com.welritor.erp.inventory.settings.SettingStore;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.library.ui.list.RecyclerListPage;
import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

public abstract class SyncConfigPage extends RecyclerListPage<DataSelectViewProvider> {
    /**
     * Receiver of the chosen configuration; when null, selections do nothing.
     */
    private SyncConfigListener delegate;

    /**
     * A full-size white RecyclerView with a vertical linear layout is created and bound to the
     * base list page before any data loads.
     */
    public SyncConfigPage(Context context, int taskId, PageDelegate pageDelegate, SyncConfigListener delegate) {
        super(context, taskId, pageDelegate);
        this.delegate = delegate;
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        addView(recyclerView, LayoutHelper.createLinear(-1, -1));
        bindRecyclerView(recyclerView);
    }

    /**
     * Copies the row's named columns into the builder, adds the device-side type, mode and device
     * code from SettingStore, and returns the built bundle.
     */
    private Bundle buildParams(RCPDataTable table, int position) {
        Context context = getContext();
        InventoryParams.InventoryParamsBuilder inventoryParamsBuilder = new InventoryParams.InventoryParamsBuilder();
        inventoryParamsBuilder.setBillNo(CellFormatter.getCellStringByName(table, position, "方案编号"));
        inventoryParamsBuilder.setBillName(CellFormatter.getCellStringByName(table, position, "方案名称"));
        inventoryParamsBuilder.setScopeCode(CellFormatter.getCellStringByName(table, position, "范围编号"));
        inventoryParamsBuilder.setScopeName(CellFormatter.getCellStringByName(table, position, "范围名称"));
        inventoryParamsBuilder.setStockCode(CellFormatter.getCellStringByName(table, position, "仓库编号"));
        inventoryParamsBuilder.setStockName(CellFormatter.getCellStringByName(table, position, "仓库名称"));
        inventoryParamsBuilder.setModeText(CellFormatter.getCellStringByName(table, position, "盘点方式"));
        // "0" is the default passed for the book-quantity flag.
        inventoryParamsBuilder.setShowBookQuantity(FormLauncher.getColumnOrDefault(table, position, "ISSHOWBOOKQUANTITY", "0"));
        inventoryParamsBuilder.setType(SettingStore.getInventoryType(context));
        inventoryParamsBuilder.setMode(SettingStore.getInventoryMode(context));
        inventoryParamsBuilder.setDeviceCode(SettingStore.getDeviceCode(context));

        // These flags are true only when the cell text is exactly "1", so "1" gives true while
        // "0", "" or "true" give false. A missing DECIMALCOUNT or ISASSIGN column leaves the
        // builder's own value untouched, whereas a missing NEEDCOMPLETE sets false explicitly.
        if (table.ContainsColumn("DECIMALCOUNT")) {
            inventoryParamsBuilder.setEnableDecimalCount(TextUtils.equals("1", CellFormatter.getCellStringByName(table, position, "DECIMALCOUNT")));
        }
        if (table.ContainsColumn("ISASSIGN")) {
            inventoryParamsBuilder.setBookQuantityAutoInput(TextUtils.equals("1", CellFormatter.getCellStringByName(table, position, "ISASSIGN")));
        }
        if (table.ContainsColumn("NEEDCOMPLETE")) {
            inventoryParamsBuilder.setEnableCompletedAction(TextUtils.equals("1", CellFormatter.getCellStringByName(table, position, "NEEDCOMPLETE")));
        } else {
            inventoryParamsBuilder.setEnableCompletedAction(false);
        }
        // The form name comes from the subclass.
        inventoryParamsBuilder.setForm(getInventoryForm());

        return inventoryParamsBuilder.build();
    }

    /**
     * Shared by item check, item more and the single-result auto-select; rowItem.position must be
     * a valid row of the table the presenter currently holds.
     */
    final void showConfig(DataSelectViewProvider.RowItem rowItem) {
        if (delegate != null) {
            RCPDataTable table = presenter.getDataTable();
            Bundle gotoArgs = buildParams(table, rowItem.position);
            delegate.onConfigSelected(rowItem.position, gotoArgs);
        }
    }

    /**
     * Shows the loading state, then sends the request; the callback clears loading and shows
     * either the data or an error.
     */
    private void loadConfig() {
        setItemLoading(true, true);
        FacadeProtocol2 request = createRequest();
        ProtocolSender.send(getContext(), request, new SyncConfigQueryCallback(this));
    }

    @Override
    protected DataSelectViewProvider createPresenter() {
        return new DataSelectViewProvider();
    }

    @Override
    protected void onItemMore(DataSelectViewProvider.RowItem rowItem) {
        showConfig(rowItem);
    }

    /**
     * The base runs first; only a fresh load (more is false) re-queries, so a paging request sends
     * nothing here.
     */
    @Override
    protected void onLoadData(boolean more) {
        super.onLoadData(more);
        if (!more) {
            loadConfig();
        }
    }

    /**
     * Runs the same query as a fresh load.
     */
    @Override
    protected void onLoaded() {
        loadConfig();
    }

    @Override
    protected void onItemCheck(DataSelectViewProvider.RowItem rowItem) {
        showConfig(rowItem);
    }

    protected abstract FacadeProtocol2 createRequest();

    @Override
    public String getHeaderName() {
        return "同步盘点配置";
    }

    protected abstract String getInventoryForm();

    @Override
    public boolean needBackButton() {
        return true;
    }

    @Override
    public boolean needFinish() {
        return true;
    }

    @Override
    public boolean needNextButton() {
        return false;
    }

    @Override
    public void onBackPressed() {
        returnPage(true, null, null, true);
    }

    @Override
    public void onNextPressed() {
        super.onNextPressed();
    }

    /**
     * Gets the row position as selectedIndex and the bundle from buildParams as gotoArgs.
     */
    public interface SyncConfigListener {

        void onConfigSelected(int selectedIndex, Bundle gotoArgs);
    }
}
