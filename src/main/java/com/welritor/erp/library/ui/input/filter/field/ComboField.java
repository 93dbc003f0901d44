/*
 * Filter field that carries its option keys and names directly, so ListStringFilter reads these
 * lists instead of parsing the combo string.
 */
package com.welritor.erp.library.ui.input.filter.field;

import com.welritor.android.network.core.RCPDataTable;

import java.util.ArrayList;
import java.util.List;

public class ComboField extends FilterField2 {

    private final List<String> keys = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    public ComboField(RCPDataTable table, int rowNum) {
        super(table, rowNum);
        // Forced to 105 after the base constructor, which may have chosen another type from the
        // row.
        inputType = 105;
    }

    /**
     * Both arguments must be non-null. They are copied, and index i of keys pairs with index i of
     * names.
     */
    public void setItems(List<String> keys, List<String> names) {
        this.keys.clear();
        this.keys.addAll(keys);
        this.names.clear();
        this.names.addAll(names);
    }

    public List<String> getKeys() {
        return keys;
    }

    public List<String> getNames() {
        return names;
    }
}
