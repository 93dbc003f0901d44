package erpserver;

// Stand-in ERP servers: the JSON side of the cloud ERP API. Tables and data sets go out as the
// project's RCPJsonUtils writes them; a bill the app saves comes in as Gson writes an RCPDataSet.

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welritor.android.network.core.RCPDataRow;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.core.RCPJsonUtils;

import java.util.HashMap;
import java.util.Map;

class Json {

    /** Data of a cloud reply: tables, data sets and simple tables as JSON text, maps as objects. */
    static JsonElement data(Object result) throws Exception {
        if (result instanceof Map) {
            return JsonParser.parseString(new com.google.gson.Gson().toJson(result));
        }
        if (result instanceof String) {
            return new com.google.gson.JsonPrimitive((String) result);
        }
        return new com.google.gson.JsonPrimitive(RCPJsonUtils.toJsonForSpecial(result));
    }

    /** A data set as Gson writes one (dataRows/cellValues) or as Jackson does (DataRows/datas). */
    static RCPDataSet dataSet(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        RCPDataSet ds = new RCPDataSet();
        for (JsonElement te : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("DataTables")) {
            JsonObject t = te.getAsJsonObject();
            RCPDataTable table = new RCPDataTable(t.get("TableName").getAsString());
            for (int i = 0; i < t.getAsJsonArray("ColumnNames").size(); i++) {
                table.AddColumn(t.getAsJsonArray("ColumnNames").get(i).getAsString(),
                        t.getAsJsonArray("DataTypes").get(i).getAsString(), new HashMap<String, String>());
            }
            JsonObject list = t.has("DataRows") ? t.getAsJsonObject("DataRows") : new JsonObject();
            String rowsKey = list.has("dataRows") ? "dataRows" : "DataRows";
            if (list.has(rowsKey)) {
                for (JsonElement re : list.getAsJsonArray(rowsKey)) {
                    JsonObject r = re.getAsJsonObject();
                    JsonObject cells = r.has("cellValues") ? r.getAsJsonObject("cellValues") : r.getAsJsonObject("datas");
                    RCPDataRow row = new RCPDataRow(table, r.has("state") ? r.get("state").getAsInt() : 2);
                    for (Map.Entry<String, JsonElement> c : cells.entrySet()) {
                        row.getDatas().put(c.getKey().toUpperCase(), c.getValue().isJsonNull() ? null : c.getValue().getAsString());
                    }
                    table.addRow(row);
                }
            }
            ds.DataTables.add(table);
        }
        return ds;
    }
}
