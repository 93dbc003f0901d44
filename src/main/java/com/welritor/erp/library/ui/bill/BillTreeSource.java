/*
 * Loads the info tree for a bill template through the CloudBaseFacade GetInfoTreeSource call.
 * TreeSourceCallback receives the result, stores its source code and main key on this object, and
 * hands the rows parsed by parseItems to the listener. getSourceCode and getMainKey stay null
 * until such a result arrives.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;

import java.util.ArrayList;
import java.util.List;

public class BillTreeSource {

    private String templateGuid;

    /**
     * Set by TreeSourceCallback from the result's MAINKEY property.
     */
    String mainKey;
    String sourceCode;

    public BillTreeSource(String templateGuid) {
        this.templateGuid = templateGuid;
    }

    public void clear() {

    }

    static List<TreeItem> parseItems(RCPDataTable source) {
        List<TreeItem> items = new ArrayList<>();
        if (source != null) {
            String keyword = source.GetExtendedPropertity("Keyword");
            int count = source.RowsCount();
            // A leading "全部" item with level -1 and an empty value is added only when there are
            // rows, so an empty table gives an empty list.
            if (count > 0) {
                items.add(new TreeItem(false, -1, "全部", ""));
            }
            for (int row = 0; row < count; row++) {
                String output = CellFormatter.getCellStringByName(source, row, "LEVEL");
                // An empty LEVEL means level 0; a non-numeric one throws NumberFormatException
                // from Integer.parseInt.
                int indent = TextUtils.isEmpty(output) ? 0 : Integer.parseInt(output);
                String caption = CellFormatter.getCellStringByName(source, row, "NAME");
                // The value column is named by the table's Keyword property, e.g. Keyword "CODE"
                // reads each row's CODE cell.
                String value = CellFormatter.getCellStringByName(source, row, keyword);
                items.add(new TreeItem(false, indent, caption, value));
            }
        }
        return items;
    }

    public void loadTree(Context context, TreeSourceListener callback) {
        FacadeProtocol2 protocol = FacadeProtocol2.createDefault("CloudBaseFacade", "GetInfoTreeSource", templateGuid);
        ProtocolSender.send(context, protocol, new TreeSourceCallback(this, callback));
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getMainKey() {
        return mainKey;
    }

    public static interface TreeSourceListener {

        public void onLoadDataSuccess(List<TreeItem> items);

        public void onLoadDataFail(String error);
    }

    /**
     * One tree row; level is its indent depth, and -1 marks the leading item.
     */
    public static class TreeItem {

        public final boolean checked;
        public final int level;
        public final CharSequence caption;
        public final String value;

        public TreeItem(boolean checked, int level, String caption, String value) {
            this.checked = checked;
            this.level = level;
            this.caption = caption;
            this.value = value;
        }
    }
}
