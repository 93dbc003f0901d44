/*
 * Data-select dialog fragment that adds its own request arguments to the base fragment's paged
 * queries. setupArguments reads the select type and a bundle of quote columns. Before each page
 * check, searchAll takes SELECTFLAG from the current main table. formatRequestArgs sends that flag
 * back for pages after the first, along with the input text, the type and the quote columns as
 * JSON.
 */
package com.welritor.erp.library.ui.components;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.DataConverter;

import java.util.HashMap;

public class DataSelectPreferenceFragment extends DataSelectBaseFragment {
    public static final String DATASELECT_QUOTE_COLUMNS = "dataselect_quote_columns";
    public static final String DATASELECT_TYPE = "dataselect_type";

    private String selectFlag;

    private String dataSelectType;
    private HashMap<String, String> quoteColumns;

    public DataSelectPreferenceFragment() {
        // Turns on the input field and the bottom bar for every instance.
        enableInput(true);
        enableBottomBar(true);
    }

    private void searchAll() {
        RCPDataTable bindData = getMainBindData();
        // A missing or empty table leaves the earlier selectFlag unchanged.
        if (bindData != null && bindData.RowsCount() > 0) {
            selectFlag = bindData.GetExtendedPropertity("SELECTFLAG");
        }
    }


    @Override
    protected void checkPageData(int pageIndex) {
        // Reads the flag before the base page check runs.
        searchAll();
        super.checkPageData(pageIndex);
    }

    @Override
    protected void formatRequestArgs(int first, HashMap<String, Object> requestArgs) {
        // Page 1 requests omit SELECTFLAG; later pages send the value taken from the table loaded
        // so far.
        if (first > 1) {
            requestArgs.put("SELECTFLAG", selectFlag);
        }
        requestArgs.put("INPUTINFO", inputInfo);
        requestArgs.put("DATASELECTTYPE", dataSelectType);
        String quoteString = "";
        try {
            quoteString = JacksonMapper.getInstance().writeValueAsString(quoteColumns);
        } catch (JsonProcessingException e) {
            // On a serialization error the error is logged and QUOTECOLUMNS is sent as an empty
            // string.
            FileLog.e(e);
        }
        requestArgs.put("QUOTECOLUMNS", quoteString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks for a title-less dialog window before the base class creates the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupArguments(Bundle args) {
        // Base arguments are read first, then the type and quote columns from their own keys.
        super.setupArguments(args);
        dataSelectType = args.getString(DATASELECT_TYPE);
        quoteColumns = DataConverter.bundleToMap(args.getBundle(DATASELECT_QUOTE_COLUMNS));
    }
}
