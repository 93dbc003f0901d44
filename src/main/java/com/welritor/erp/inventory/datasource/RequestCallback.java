/*
 * Passes a network reply on to the loader delegate with exactly one call per run. On success the
 * JSON is converted to a table and passed with a null error. On failure the delegate gets a null
 * table and the error.
 */
package com.welritor.erp.inventory.datasource;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.x.XDelegate;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

class RequestCallback extends XDelegate {
    final InventoryDataLoader loader;
    final DataSteamBaseLoader.LoaderDelegate delegate;

    RequestCallback(InventoryDataLoader loader, DataSteamBaseLoader.LoaderDelegate delegate) {
        this.loader = loader;
        this.delegate = delegate;
    }

    @Override
    public void run(JsonNode jsonObject, Exception error) {
        if (error == null) {
            RCPDataTable dataTable = JsonTableConverter.convert(jsonObject);
            delegate.run(dataTable, null);
        } else {
            delegate.run(null, error);
        }
    }
}
