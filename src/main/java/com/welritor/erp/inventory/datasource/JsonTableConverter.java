/*
 * Supplies the RCPDataTable that RequestCallback hands to the loader delegate for each successful
 * JSON reply.
 */
package com.welritor.erp.inventory.datasource;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.RCPDataTable;

public class JsonTableConverter {

    public static RCPDataTable convert(JsonNode node) {
        return new RCPDataTable("");
    }
}
