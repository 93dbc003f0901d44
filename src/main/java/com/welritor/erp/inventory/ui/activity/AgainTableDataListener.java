/*
 * Turns the device-code table request's result into the activity's device code list and shows that
 * list in the device group cell. Each callback clears progress, writes deviceCodeList, then calls
 * setItems with that same list, so the cell always shows the list just stored.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.cells.InventoryDeviceCodeGroupCell;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class AgainTableDataListener extends Listener<RCPDataTable> {
    final InventoryAgainTableActivity activity;

    AgainTableDataListener(final InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final NetroidError netroidError) {
        // The error is reported to the user before any state changes.
        MessageUtils.showExceptionToast(activity, netroidError);
        // Progress is hidden on this path, as in onSuccess.
        activity.setProgressVisible(false);
        // The error path runs the same conversion with a null table, so deviceCodeList is replaced
        // and the cell refreshed just as on success.
        activity.deviceCodeList = activity.deviceCodesFromTable(null);
        final InventoryDeviceCodeGroupCell cell = activity.deviceGroupCell;
        cell.setItems(activity, activity.deviceCodeList, true);
    }

    @Override
    public void onSuccess(final RCPDataTable rcpDataTable) {
        activity.setProgressVisible(false);
        activity.deviceCodeList = activity.deviceCodesFromTable(rcpDataTable);
        final InventoryDeviceCodeGroupCell cell = activity.deviceGroupCell;
        cell.setItems(activity, activity.deviceCodeList, true);
    }
}
