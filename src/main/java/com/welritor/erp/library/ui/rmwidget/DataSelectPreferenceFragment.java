/*
 * Multi-select dialog with a bottom bar whose requests carry the input, a selection type and a
 * column map serialized to JSON. From page 2 on it also sends the SELECTFLAG taken from the loaded
 * table.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Bundle;

import com.google.gson.Gson;
import com.welritor.erp.library.helper.DataConverter;
import com.welritor.android.network.core.RCPDataTable;

import java.util.HashMap;

public class DataSelectPreferenceFragment extends DataSelectBaseFragment implements SelectionMarker {

    private String selectType;
    private String selectFlag;
    private HashMap<String, String> quoteColumns;

    public DataSelectPreferenceFragment() {
        enableBottomBar(true);
        setMultipleSelected(true);
    }

    private void updateSelectFlag() {
        RCPDataTable table = getMainBindData();
        if (table != null && table.RowsCount() > 0) {
            // SELECTFLAG is refreshed before the inherited page check runs, and an empty table
            // keeps the old flag.
            selectFlag = table.GetExtendedPropertity("SELECTFLAG");
        }
    }

    @Override
    protected void checkPageData(int page) {
        updateSelectFlag();
        super.checkPageData(page);
    }

    @Override
    protected void formatRequestArgs(int page, HashMap<String, Object> args) {
        if (page > 1) {
            args.put("SELECTFLAG", selectFlag);
        }
        args.put("INPUTINFO", inputInfo);
        args.put("DATASELECTTYPE", selectType);
        Gson gson = new Gson();
        // Gson writes the map as a JSON object, for example {"A":"B"}.
        args.put("QUOTECOLUMNS", gson.toJson(quoteColumns));
    }

    @Override
    protected void setupArguments(Bundle arguments) {
        super.setupArguments(arguments);
        // There is no default here, so a missing key leaves selectType null.
        selectType = arguments.getString("dataselect_type");
        quoteColumns = DataConverter.bundleToMap(arguments.getBundle("dataselect_quote_columns"));
    }
}
