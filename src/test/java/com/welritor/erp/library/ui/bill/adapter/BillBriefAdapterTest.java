package com.welritor.erp.library.ui.bill.adapter;

import static com.welritor.erp.library.ui.phone.BillFormDetailActivityTest.await;

import com.welritor.android.network.core.RCPDataTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * The bill list's own search over the loaded bills.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BillBriefAdapterTest {

    /** A keyword keeps the bills that hold it, one that no bill holds keeps none, and clearing it shows all. */
    @Test
    public void keywordKeepsOnlyMatchingBills() throws Exception {
        RCPDataTable table = new RCPDataTable("BILLS");
        table.AddColumn("BillNo", "String", new HashMap<String, String>());
        table.newRow().setCellValue("BILLNO", "CG001");
        table.newRow().setCellValue("BILLNO", "CG002");
        BillBriefAdapter adapter = new BillBriefAdapter(null);
        adapter.parseRows("[BILLNO][BILLNO]");
        adapter.bindData(table);
        adapter.applyFilter("CG002");
        await(() -> adapter.getItemCount() == 1);
        adapter.applyFilter("XS");
        await(() -> adapter.getItemCount() == 0);
        adapter.applyFilter("");
        await(() -> adapter.getItemCount() == 2);
    }
}
