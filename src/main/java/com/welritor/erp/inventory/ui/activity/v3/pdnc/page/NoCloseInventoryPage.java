/*
 * Builds the no-close inventory screen: two report entry rows at the top, a titled list of today's
 * count records, and a ready button pinned below the list. setParams reads an InventoryParams bill
 * from the arguments, keeps its device code and sends the PDNCTodayLogSelect request.
 * TodayLogCallback then feeds the returned table back into the list. onLoaded and refresh send the
 * same request again, but only once a device code is known. The click consumers read the bill
 * field when a click arrives, so setParams must have received arguments first.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.welritor.android.rx.rxbinding.RxViewAction2;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextSettingSelectCell;
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.android.ui.input.template.IPageTemplate;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.cells.ActionCell;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.library.ui.list.RecyclerListPage;
import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

import java.util.HashMap;

public class NoCloseInventoryPage extends RecyclerListPage<DataSelectViewProvider> {

    /**
     * Starts as an empty string rather than null, so the isEmpty checks in onLoaded and refresh
     * skip loading until setParams supplies a code.
     */
    private String deviceCode = "";
    private String facadeTerminal;
    /**
     * Package-visible so the click consumers in this package can read it, and assigned only in
     * setParams.
     */
    InventoryParams bill;

    public NoCloseInventoryPage(FragmentActivity context, int pageId, PageDelegate delegate) {
        super(context, pageId, delegate);
        LinearLayout headerView = new LinearLayout(context);
        headerView.setOrientation(LinearLayout.VERTICAL);
        addView(headerView, LayoutHelper.createLinear(-1, -2));

        TextSettingSelectCell selectCell = new TextSettingSelectCell(context);
        selectCell.setTextAndValue("门店单品动态盘点记录", "查看", true, true);
        headerView.addView(selectCell, LayoutHelper.createLinear(-1, -2));
        RxViewAction2.clickNoDouble(selectCell).subscribe(new OpenReport1Consumer(this, context));

        TextSettingSelectCell selectCell2 = new TextSettingSelectCell(context);
        selectCell2.setTextAndValue("门店30天内未盘品种目录", "查看", true, true);
        headerView.addView(selectCell2, LayoutHelper.createLinear(-1, -2));
        RxViewAction2.clickNoDouble(selectCell2).subscribe(new OpenReport2Consumer(this, context));

        ActionCell okActionCell = new ActionCell(context);
        okActionCell.setBackgroundColor(Color.WHITE);
        okActionCell.setDefaultStyle();
        okActionCell.setValue("准 备");
        // The button's click subscription is set up here, but the cell is added to the layout only
        // after the list below, which is why it sits at the bottom.
        RxViewAction2.clickNoDouble(okActionCell).subscribe(new OpenMenuConsumer(this, context));
        addView(new ShadowSectionCell(context), LayoutHelper.createLinear(-1, -2));

        HeaderCell headerCell = new HeaderCell(context);
        headerCell.setText("今日盘点记录");
        addView(headerCell, LayoutHelper.createLinear(-1, -2));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        // Weight 1 with match-parent height makes the list take all the height left between the
        // header cells above and the button below.
        addView(recyclerView, LayoutHelper.createLinear(-1, -1, 1f));
        addView(okActionCell, LayoutHelper.createLinear(-1, -2));
        bindRecyclerView(recyclerView);
    }

    /**
     * Turns on the item loading state, then asks for page 1 of today's records for this device.
     * TodayLogCallback turns loading off again and shows either the rows or an error.
     */
    private void loadTodayLog(String deviceCode) {
        setItemLoading(true, true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("INPUTINFO", "*");
        params.put("PAGE", 1);
        params.put("DEVICECODE", deviceCode);
        FacadeProtocol2 protocol2 = FacadeProtocol2.createDefault("CloudInventoryFacade", "PDNCTodayLogSelect", params);
        ProtocolSender.send(getContext(), protocol2, new TodayLogCallback(this));
    }

    @Override
    protected DataSelectViewProvider createPresenter() {
        return new DataSelectViewProvider();
    }

    @Override
    protected void onItemMore(DataSelectViewProvider.RowItem item) {

    }

    /**
     * Reloads today's log when the base list reports it has loaded, guarded so an empty device
     * code sends nothing.
     */
    @Override
    protected void onLoaded() {
        if (!TextUtils.isEmpty(deviceCode)) {
            loadTodayLog(deviceCode);
        }
    }

    @Override
    protected void onItemCheck(DataSelectViewProvider.RowItem item) {

    }

    /**
     * Public entry point for reloading the list, with the same empty-code guard as onLoaded.
     */
    public void refresh() {
        if (!TextUtils.isEmpty(deviceCode)) {
            loadTodayLog(deviceCode);
        }
    }

    @Override
    public String getHeaderName() {
        return "不停业盘点";
    }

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

    /**
     * Null args leave bill, deviceCode and facadeTerminal as they were, and no request is sent.
     * With args present, the log loads at once with the bill's device code, without the empty
     * check that onLoaded and refresh apply.
     */
    @Override
    public void setParams(IPageTemplate template, int prevPageId, Bundle args) {
        super.setParams(template, prevPageId, args);
        if (args != null) {
            bill = new InventoryParams(args);
            deviceCode = bill.deviceCode;
            facadeTerminal = args.getString("facade_terminal");
            loadTodayLog(deviceCode);
        }
    }
}
