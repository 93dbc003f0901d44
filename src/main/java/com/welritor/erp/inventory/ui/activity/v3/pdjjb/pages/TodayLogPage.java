/*
 * Shows today's handover count records for one device and offers a button that starts a new count.
 * setParams builds InventoryParams from the incoming bundle, keeps its deviceCode as guid, and
 * sends PDJJBTodayLogSelect. TodayLogCallback then ends loading and shows the table or the error.
 * onLoaded and reload repeat the query only when guid is non-empty. The start button hands off to
 * StartListReportConsumer, which reads params, and the host activity calls reload when that report
 * returns RESULT_OK.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb.pages;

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
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.android.ui.input.template.IPageTemplate;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.cells.ActionCell;
import com.welritor.erp.library.ui.inventory.InventoryParams;
import com.welritor.erp.library.ui.list.RecyclerListPage;
import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

import java.util.HashMap;

public class TodayLogPage extends RecyclerListPage<DataSelectViewProvider> {

    /**
     * Device code from the last setParams call. While it is empty, onLoaded and reload send
     * nothing.
     */
    private String guid = "";
    /**
     * Package-visible so StartListReportConsumer can forward it; it stays null until setParams
     * receives a bundle.
     */
    InventoryParams params;
    private String terminal;

    public TodayLogPage(FragmentActivity context, int pageId, PageDelegate delegate) {
        super(context, pageId, delegate);

        // Views are added in this order: an empty vertical layout, the header, the list taking the
        // remaining height through weight 1, and the action button at the bottom.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        HeaderCell headerCell = new HeaderCell(context);
        headerCell.setText("今日交接班盘点记录");
        addView(headerCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        addView(recyclerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, 1.0f));

        ActionCell actionCell = new ActionCell(context);
        actionCell.setBackgroundColor(Color.WHITE);
        actionCell.setPrimaryStyle();
        actionCell.setValue("开始盘点");
        addView(actionCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        // Each click emitted here opens the list report through StartListReportConsumer.
        RxViewAction2.clickNoDouble(actionCell).subscribe(new StartListReportConsumer(this, context));

        // Binds the list to this page's DataSelectViewProvider, so showData can render into it.
        bindRecyclerView(recyclerView);
    }

    private void loadTodayLog(String DeviceCode) {
        // Turns loading on before sending; TodayLogCallback turns it off on both success and
        // error.
        setItemLoading(true, true);

        HashMap<String, Object> map = new HashMap<>();
        map.put("INPUTINFO", "*");
        map.put("PAGE", 1);
        // The device code is the only filter; INPUTINFO * and PAGE 1 ask for the first page with
        // no text filter.
        map.put("DEVICECODE",DeviceCode);

        FacadeProtocol2 request = FacadeProtocol2.createDefault("CloudInventoryFacade", "PDJJBTodayLogSelect", map);
        ProtocolSender.send(getContext(), request, new TodayLogCallback(this));
    }

    @Override
    protected DataSelectViewProvider createPresenter() {
        return new DataSelectViewProvider();
    }

    @Override
    protected void onItemMore(DataSelectViewProvider.RowItem item) {

    }

    @Override
    protected void onLoaded() {
        // Skips the query until setParams has supplied a device code.
        if (!TextUtils.isEmpty(guid)) {
            loadTodayLog(guid);
        }
    }

    @Override
    protected void onItemCheck(DataSelectViewProvider.RowItem item) {

    }

    /**
     * Called by JJBPDHomeActivity after the list report returns RESULT_OK, to fetch any new
     * records.
     */
    public void reload() {
        if (!TextUtils.isEmpty(guid)) {
            loadTodayLog(guid);
        }
    }

    @Override
    public String getHeaderName() {
        return "交接班盘点";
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
        // Leaves this page through returnPage with its first and last flags true.
        returnPage(true, null, null, true);
    }

    @Override
    public void setParams(IPageTemplate template, int cellId, Bundle params) {
        super.setParams(template, cellId, params);
        // A null bundle leaves params, guid and terminal as they were and sends no query.
        if (params != null) {
            this.params = new InventoryParams(params);
            // guid follows the latest deviceCode, and it is what onLoaded and reload query with.
            guid=this.params.deviceCode;
            terminal = params.getString("facade_terminal");

            loadTodayLog(guid);
        }
    }
}
