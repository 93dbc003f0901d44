/*
 * Selection page built with enableInput(true) and enableBottomBar(true). Each request sends the
 * input info, the data select type, and the quote-column map as JSON, plus SELECTFLAG for pages
 * after the first. setupArguments reads the type from "dataselect_type" and the map from the
 * "dataselect_quote_columns" bundle. checkPageData refreshes SELECTFLAG from the bound table
 * before each page check.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Bundle;

import com.google.gson.Gson;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.DataConverter;

import java.util.HashMap;

public class DataSelectPreferenceFragment extends DataSelectBaseFragment implements DataSelectPageMarker {

    private String dataSelectType;
    private HashMap<String, String> quoteColumns;
    private String selectFlag;

    public DataSelectPreferenceFragment() {
        enableInput(true);
        enableBottomBar(true);
    }

    private void resetSearchInput() {
        RCPDataTable dataTable = getMainBindData();
        // A missing or empty table leaves the previous flag in place, which starts as null.
        if (dataTable != null && dataTable.RowsCount() > 0) {
            selectFlag = dataTable.GetExtendedPropertity("SELECTFLAG");
        }
    }

    @Override
    protected void checkPageData(int page) {
        resetSearchInput();
        super.checkPageData(page);
    }

    @Override
    protected void formatRequestArgs(int page, HashMap<String, Object> callArguments) {
        if (page > 1) {
            callArguments.put("SELECTFLAG", selectFlag);
        }
        callArguments.put("INPUTINFO", inputInfo);
        callArguments.put("DATASELECTTYPE", dataSelectType);
        callArguments.put("QUOTECOLUMNS", new Gson().toJson(quoteColumns));
    }

    @Override
    protected void setupArguments(Bundle args) {
        super.setupArguments(args);
        dataSelectType = args.getString("dataselect_type");
        Bundle quoteBundle = args.getBundle("dataselect_quote_columns");
        quoteColumns = DataConverter.bundleToMap(quoteBundle);
    }


}
