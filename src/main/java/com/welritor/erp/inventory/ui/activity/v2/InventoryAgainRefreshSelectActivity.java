/*
 * Data-selection screen for re-counts in refresh mode. enableInputMode reads the target filters
 * and an optional sync index and GUID from the launch extras, and every page request sends them
 * with ISREFRESH set. Picking a row opens the confirm screen for result. A confirmed return sets
 * refreshPending and reloads page 1, and the next bindResult returns the reloaded row's columns to
 * the caller and finishes. A single-row result is opened automatically unless a refresh is
 * pending.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.inventory.session.SessionCache;
import com.welritor.erp.inventory.ui.activity.InventoryAgainSelectActivity;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSelectBaseFragment;

import java.util.HashMap;

public class InventoryAgainRefreshSelectActivity extends InventoryAgainSelectActivity {

    /**
     * GUID of the row to sync back to the caller. onItemSelected clears it when a different row is
     * picked, and the result intent then carries no sync data.
     */
    protected String syncPrimaryValue;
    /**
     * Index supplied by the caller and echoed back unchanged; -1 when the extra is absent.
     */
    protected int syncIndex = -1;
    /**
     * Filters sent with every page request, read from TARGET_INPUTINFO and TARGET_BATCHNO in
     * enableInputMode.
     */
    private String targetInputInfo;
    private String batchNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set when the confirm screen returns OK. The next bindResult then returns to the caller
     * instead of auto-selecting.
     */
    private boolean refreshPending = false;

    /**
     * Sync data is added only when a primary value is still held; otherwise the caller gets an
     * empty intent. The bundle holds every column of the bound row matching the sync value as formatted text.
     */
    private Intent buildResultIntent() {
        Intent data = new Intent();
        if (!TextUtils.isEmpty(syncPrimaryValue)) {
            data.putExtra("ARGUMENT_KEY_SYNC_INDEX", syncIndex);
            data.putExtra("ARGUMENT_KEY_SYNC_PRIMARY_VALUE", syncPrimaryValue);
            Bundle bundle = new Bundle();
            RCPDataTable materielResult = adapter.getBindData();
            // If no displayed row's GUID matches, the first displayed row is used.
            int row = adapter.getDataRowIndex(0);
            // Each position is mapped through getDataRowIndex, so row ends up as a table row, not
            // a list position. For example, if position 2 maps to row 7 and row 7 holds the GUID,
            // row becomes 7.
            for (int i = 0; i < adapter.getDataCount(); i++) {
                int candidate = adapter.getDataRowIndex(i);
                Bundle selected = DataSelectBaseFragment.onCreateSelectedResult(materielResult, candidate, true);
                if (TextUtils.equals(syncPrimaryValue, selected.getString("GUID", null))) {
                    row = candidate;
                    break;
                }
            }
            for (String key : materielResult.ColumnNames) {
                String value = CellFormatter.formatCellByColumnName(materielResult, row, key, false).toString();
                bundle.putString(key, value);
            }
            data.putExtra("ARGUMENT_KEY_SYNC_DATA", bundle);
        }
        return data;
    }

    @Override
    protected void bindResult(RCPDataTable result) {
        // The parent binds the new table first, so the adapter counts below refer to the fresh
        // data.
        super.bindResult(result);
        // A reload after a confirmed edit exists only to capture fresh values, so the screen hands
        // them back and closes instead of showing the list again.
        if (refreshPending) {
            setResult(RESULT_OK, buildResultIntent());
            finish();
        } else if (adapter.getDataCount() == 1) {
            onItemSelected(0);
        }
    }

    @Override
    protected FacadeProtocol2 buildPageRequest(int page) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("PAGE", page);
        // Only pages after the first carry the page filter and select flag; a null filter is sent
        // as an empty string.
        if (page > 1) {
            values.put("PAGEFILTER", TextUtils.isEmpty(pageFilter) ? "" : pageFilter);
            values.put("SELECTFLAG", selectFlag);
        }
        values.put("INPUTINFO", targetInputInfo);
        values.put("BATCHNO", batchNo);
        values.put("ISREFRESH", "1");
        // The bill type is added only when the session's inventory type is HEAD.
        if (TextUtils.equals(SessionCache.getInstance().inventoryType, "HEAD")) {
            values.put("PDBILLTYPE", SessionCache.getInstance().inventoryMode);
        }
        values.put("PDFORM", billEntity.form);
        values.put("DJBH", billEntity.billNo);
        values.put("PDFW", billEntity.scopeCode);
        values.put("STOCKID", billEntity.stockCode);
        values.put("DEVICENUMBER", billEntity.deviceCode);
        values.put("MATERIELSELECTTYPE", materielSelectType);

        return FacadeProtocol2.createForKey(cookie, "CloudInventoryFacade", "InventoryAgainDataSelect", values);
    }

    @Override
    protected void onItemSelected(int position) {
        RCPDataTable table = adapter.getBindData();
        int row = adapter.getDataRowIndex(position);
        Bundle bundle = DataSelectBaseFragment.onCreateSelectedResult(table, row, true);
        String value = bundle.getString("GUID", null);
        // Picking the row that matches the sync GUID keeps the sync; any other row drops it for
        // the rest of this screen.
        if (!TextUtils.equals(syncPrimaryValue, value)) {
            syncPrimaryValue = null;
        }
        adapter.selected(position, true);
        Intent intent = new Intent(this, InventoryAgainConfirmActivity.class);
        intent.putExtra("inventory_bill_entity", billEntity.toBundle());
        intent.putExtra("inventory_material", bundle);
        // The batch number is passed only when the table has a BATCHNO column.
        if (table.ContainsColumn("BATCHNO")) {
            intent.putExtra("inventory_batch_no", CellFormatter.getCellText(table, row, "BATCHNO"));
        }
        intent.putExtra("inventory_select_type", materielSelectType);
        // Request code 100 is matched in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void enableInputMode() {
        super.enableInputMode();
        // The launching intent must carry extras, since they are used directly. A missing sync
        // index defaults to -1.
        Bundle bundle = getIntent().getExtras();
        targetInputInfo = bundle.getString("TARGET_INPUTINFO");
        batchNo = bundle.getString("TARGET_BATCHNO");

        syncIndex = bundle.getInt("ARGUMENT_KEY_SYNC_INDEX", -1);
        syncPrimaryValue = bundle.getString("ARGUMENT_KEY_SYNC_PRIMARY_VALUE");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // refreshPending is set before the reload so that the resulting bindResult
                    // returns to the caller rather than auto-selecting.
                    refreshPending = true;
                    loadPage(1);
                }
                break;
            default:
                // Other request codes go to the parent's handler.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
