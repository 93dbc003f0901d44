/*
 * Describes one filter field read from a single row of an RCPDataTable, taking key, name, default,
 * select type and combo string from named columns. The row also decides inputType, which the
 * filter classes use to choose their input. A null table or an out-of-range row leaves every field
 * unset, and subclasses then assign inputType themselves.
 */
package com.welritor.erp.library.ui.input.filter.field;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.ui.input.actions.SelectableItem;

public class FilterField2 implements SelectableItem {
    /**
     * Both final fields are assigned in both constructor branches: from the row, or as null.
     */
    public final String dataSelectType;
    public final String comboString;
    public CharSequence name;
    public String key;
    public int inputType;
    public String defaultValue;
    public boolean enabled = true;

    public FilterField2(RCPDataTable table, int rowNum) {
        // rowNum must lie in [0, RowsCount()); otherwise inputType stays 0 and the strings stay
        // null.
        if ((table != null) && (rowNum >= 0) && (rowNum < table.RowsCount())) {
            key = CellFormatter.getCellStringByName(table, rowNum, "FTEXT");
            name = CellFormatter.getCellStringByName(table, rowNum, "NAME");
            defaultValue = CellFormatter.getCellStringByName(table, rowNum, "FDEFAULT");
            dataSelectType = CellFormatter.getCellStringByName(table, rowNum, "DATASELECTTYPE");
            comboString = CellFormatter.getCellStringByName(table, rowNum, "COMBOSTRING");
            // FIELDTYPE decides the input type; otherwise the select type or combo string does
            String fieldType = CellFormatter.getCellStringByName(table, rowNum, "FIELDTYPE");
            // The FIELDTYPE codes are checked in the order 1, 3, 2, 4.
            if (TextUtils.equals("1", fieldType)) {
                inputType = 108;
            } else if (TextUtils.equals("3", fieldType)) {
                inputType = 102;
            } else if (TextUtils.equals("2", fieldType)) {
                inputType = 104;
            } else if (TextUtils.equals("4", fieldType)) {
                inputType = 109;
            } else if (!TextUtils.isEmpty(dataSelectType)) {
                inputType = 100;
            } else if (!TextUtils.isEmpty(comboString)) {
                inputType = 105;
            } else {
                // A row with none of these set falls back to 103.
                inputType = 103;
            }
        } else {
            dataSelectType = null;
            comboString = null;
        }
    }


    public String getDefaultValue() {
        return defaultValue;
    }

    public void setName(CharSequence name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public CharSequence getName() {
        return name;
    }

    @Override
    public boolean isEnable() {
        // enabled is never changed within this class, so it reports true unless a caller sets the
        // public field.
        return enabled;
    }
}
