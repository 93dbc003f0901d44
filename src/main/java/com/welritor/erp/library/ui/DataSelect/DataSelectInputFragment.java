/*
 * Selection page built with enableInput(false) and enableBottomBar(true). Each request carries the
 * input info and every entry of the "dataselect_other" bundle; for pages after the first it also
 * carries SELECTFLAG. Before each page check, SELECTFLAG is copied from the bound table, but only
 * when that table has rows.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Bundle;

import com.welritor.android.network.core.RCPDataTable;

import java.util.HashMap;

public class DataSelectInputFragment extends DataSelectBaseFragment implements DataSelectPageMarker {

    private Bundle otherArgs;
    private String selectFlag;

    public DataSelectInputFragment() {
        enableInput(false);
        enableBottomBar(true);
    }

    private void resetSearchInput() {
        RCPDataTable dataTable = getMainBindData();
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
        callArguments.put("INPUTINFO", inputInfo);
        // These entries are put after INPUTINFO, so a bundle key named INPUTINFO replaces it; on
        // pages after the first, SELECTFLAG is written last and wins.
        if (otherArgs != null) {
            for (String key : otherArgs.keySet()) {
                callArguments.put(key, otherArgs.get(key));
            }
        }
        if (page > 1) {
            callArguments.put("SELECTFLAG", selectFlag);
        }
    }

    @Override
    protected void setupArguments(Bundle args) {
        super.setupArguments(args);
        otherArgs = args.getBundle("dataselect_other");
    }
}
