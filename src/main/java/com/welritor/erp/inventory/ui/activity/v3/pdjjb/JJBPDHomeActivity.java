/*
 * Hosts the handover stock-count pages: a bill-number sync page and a today-log list page, each
 * registered under an id in onCreateValueViews. When the bill-number page reports a chosen config,
 * HomeSetPageCallback adds facadeTerminal and calls setPage to show the today-log page. The
 * today-log page starts the list report with request code 100, and a RESULT_OK return for that
 * code reloads it. facadeTerminal is read from the intent extras in onCreateAfter, before the
 * input views are built.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.welritor.android.ui.input.PageInputBaseActivity;
import com.welritor.android.ui.input.pages.InputPage;
import com.welritor.android.ui.input.template.IPageTemplate;
import com.welritor.erp.inventory.ui.activity.v3.pdjjb.pages.BillNoPage;
import com.welritor.erp.inventory.ui.activity.v3.pdjjb.pages.TodayLogPage;
import com.welritor.erp.library.ui.list.RecyclerListPage;

public class JJBPDHomeActivity extends PageInputBaseActivity<RecyclerListPage> {

    /**
     * Empty, so onCreateInputViews is given no input item ids to build.
     */
    private static final int[] emptyIds = new int[]{

    };

    private int inventoryPageId;
    private BillNoPage inventoryPage;
    private TodayLogPage todayLogPage;
    private int pageCounter = 0;
    int homePageId;
    public String facadeTerminal;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the list report: refresh today's log
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Null until onCreateValueViews has created the pages.
            if (todayLogPage != null) {
                todayLogPage.reload();
            }
        }
    }

    @Override
    protected void onCreateAfter() {
        super.onCreateAfter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            facadeTerminal = bundle.getString("facade_terminal");
        }
        // Runs after facadeTerminal is read, so the pages built from here can rely on it being
        // set.
        onCreateInputViews(emptyIds);
    }

    @Override
    protected InputPage onCreateInputItemView(int id) {
        return null;
    }

    @Override
    protected SparseArray onCreateValueViews() {
        SparseArray types = new SparseArray();

        // Ids come from pageCounter in creation order: the bill-number page gets 0 and the
        // today-log page gets 1.
        inventoryPageId = pageCounter++;
        // The callback is what moves from this page to homePageId once a config is chosen.
        inventoryPage = new BillNoPage(this, inventoryPageId, this, new HomeSetPageCallback(this));
        types.put(inventoryPageId, inventoryPage);

        homePageId = pageCounter++;
        todayLogPage = new TodayLogPage(this, homePageId, this);
        types.put(homePageId, todayLogPage);

        return types;
    }

    @Override
    protected void onTogglePage(int pageId, int actionBarDrawable) {
    }

    @Override
    public void setPage(int pageId, boolean sync, boolean forward, IPageTemplate toView, Bundle arguments, boolean check) {
        super.setPage(pageId, sync, forward, toView, arguments, check);
    }

}
