/*
 * Hosts a two-page input screen: a bill-selection header page and an inventory list page.
 * onCreateValueViews builds both pages with ids taken from a counter that starts at 0.
 * onCreateAfter reads the facade_terminal extra, then calls onCreateInputViews with no input ids,
 * and onCreateInputItemView supplies no input views. When a child activity started with request
 * code 100 returns RESULT_OK, the list page is refreshed.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.welritor.android.ui.input.PageInputBaseActivity;
import com.welritor.android.ui.input.pages.InputPage;
import com.welritor.android.ui.input.template.IPageTemplate;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.page.NoCloseBillSelectPage;
import com.welritor.erp.inventory.ui.activity.v3.pdnc.page.NoCloseInventoryPage;
import com.welritor.erp.library.ui.list.RecyclerListPage;

public class NoClosePDHomeActivity extends PageInputBaseActivity<RecyclerListPage> {

    private final static int[] EMPTY_IDS = new int[0];
    private int headerViewId;
    private NoCloseBillSelectPage headerView;

    int listViewId;
    private NoCloseInventoryPage listView;
    public String facadeTerminal;

    private int nextViewId = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Other request codes, and any result other than RESULT_OK, leave the list unchanged.
            if (requestCode == 100) {
                if (listView != null) {
                    listView.refresh();
                }
            }
        }
    }

    @Override
    protected void onCreateAfter() {
        super.onCreateAfter();
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            facadeTerminal = arguments.getString("facade_terminal");
        }
        onCreateInputViews(EMPTY_IDS);
    }

    @Override
    protected InputPage onCreateInputItemView(int position) {
        return null;
    }

    @Override
    protected SparseArray onCreateValueViews() {
        SparseArray pages = new SparseArray<>();
        // The counter advances on every call, so the header takes id 0 and the list takes id 1 on
        // the first build.
        headerViewId = nextViewId++;
        // The header page gets a PageSetListener bound to this activity.
        headerView = new NoCloseBillSelectPage(this, headerViewId, this, new PageSetListener(this));
        pages.put(headerViewId, headerView);

        listViewId = nextViewId++;
        listView = new NoCloseInventoryPage(this, listViewId, this);
        pages.put(listViewId, listView);

        return pages;
    }

    @Override
    protected void onTogglePage(int fromPosition, int toPosition) {

    }

    @Override
    public void setPage(int position, boolean slide, boolean pop, IPageTemplate template, Bundle data, boolean hasInputValue) {
        super.setPage(position, slide, pop, template, data, hasInputValue);
    }
}
