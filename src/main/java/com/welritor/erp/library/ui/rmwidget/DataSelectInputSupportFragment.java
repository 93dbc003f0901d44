/*
 * Input-driven select dialog with the bottom bar on and the search box off. Each page request
 * sends the input plus extra caller arguments.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Bundle;

import com.welritor.android.network.core.RCPDataTable;

import java.util.HashMap;
import java.util.Set;

public class DataSelectInputSupportFragment extends DataSelectBaseSupportFragment implements SelectionMarker {

    private Bundle otherArgs;
    private String selectFlag;

    public DataSelectInputSupportFragment() {
        enableInput(false);
        enableBottomBar(true);
    }

    private void searchAll() {
        RCPDataTable table = getMainBindData();
        if (table != null && table.RowsCount() > 0) {
            // Keeps SELECTFLAG from the bound table; an empty or missing table leaves the previous
            // value.
            selectFlag = table.GetExtendedPropertity("SELECTFLAG");
        }
    }

    @Override
    protected void checkPageData(int page) {
        searchAll();
        super.checkPageData(page);
    }

    @Override
    protected void formatRequestArgs(int page, HashMap<String, Object> args) {
        args.put("INPUTINFO", inputInfo);
        if (otherArgs != null) {
            Set<String> keySet = otherArgs.keySet();
            // Entries of the dataselect_other bundle are copied after INPUTINFO and PAGE, so a
            // same-named key replaces them.
            for (String key : keySet) {
                args.put(key, otherArgs.get(key));
            }
        }
        // SELECTFLAG is sent only from page 2 on.
        if (page > 1) {
            args.put("SELECTFLAG", selectFlag);
        }
    }


    @Override
    protected void setupArguments(Bundle arguments) {
        super.setupArguments(arguments);
        otherArgs = arguments.getBundle("dataselect_other");
    }
}
