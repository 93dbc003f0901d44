/*
 * Builds the basic filter group from a data table, one item per row, and turns the items back into
 * request fields. When a date range is created, the range selector and the start and end date
 * items are added first. The row loop then skips the two boundary rows so they are not added
 * twice. buildFields maps each item's filter value to a FilterField whose second argument depends
 * on the value type.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.model.FilterField;
import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.filter.field.DateRangeField;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;

import java.util.ArrayList;
import java.util.List;

public class KeyFilter extends BaseFilter {

    /**
     * Starts false and is not set in this class, so the base createDateRange returns null unless a
     * subclass overrides it.
     */
    private boolean dateRangeEnabled = false;

    public KeyFilter(Context context, String filterKey, RCPDataTable dataTable) {
        super(context, filterKey);
        setTitle2("KEYFIELD");
        setSummary("基础条件");
        // A null table counts as empty, leaving the group with no items.
        int rowCount = dataTable == null ? 0 : dataTable.RowsCount();
        if (rowCount > 0) {
            DateRangeField dateRange = createDateRange(context, dataTable);
            for (int i = 0; i < rowCount; i++) {
                String txt = CellFormatter.getCellStringByName(dataTable, i, "FTEXT");
                // Boundary rows are skipped only when a range exists; otherwise they become plain
                // items.
                if ((dateRange == null) || !dateRange.isDateBoundary(txt)) {
                    addItem(createItem(new FilterField2(dataTable, i)));
                }
            }
        }
    }

    public List<FilterField> buildFields() {
        List<FilterField> filterFields = new ArrayList<>();
        for (int i = 0, count = items.size(); i < count; i++) {
            FilterValue filterValue = items.get(i).toFilterValue();
            filterFields.add(toFilterField(filterValue));
        }
        return filterFields;
    }

    /**
     * Date values (type 0) map to "2", check values (type 3) to "3", and all others to "0"; only
     * the first value is sent.
     */
    private FilterField toFilterField(FilterValue filterValue) {
        if (filterValue.type == 0) {
            return new FilterField(filterValue.key, "2", filterValue.value[0]);
        }
        if (filterValue.type == 3) {
            return new FilterField(filterValue.key, "3", filterValue.value[0]);
        }
        return new FilterField(filterValue.key, "0", filterValue.value[0]);
    }

    protected DateRangeField createDateRange(Context context, RCPDataTable dataTable) {
        if (!dateRangeEnabled) {
            return null;
        }
        int rowCount = dataTable.RowsCount();
        int sIndex = -1;
        int eIndex = -1;
        // Records the row of each boundary label and stops at the first other row once both are
        // seen. A repeat of a label before that point overrides the earlier index.
        for (int i = 0; i < rowCount; i++) {
            String txt = CellFormatter.getCellStringByName(dataTable, i, "FTEXT");
            if (TextUtils.equals(txt, "[起始日期]")) {
                sIndex = i;
                continue;
            }
            if (TextUtils.equals(txt, "[结束日期]")) {
                eIndex = i;
                continue;
            }
            if (sIndex != -1 && eIndex != -1) {
                break;
            }
        }
        if (sIndex != -1 && eIndex != -1) {
            DateRangeField timeRangeField = new DateRangeField();
            timeRangeField.setKey("BI_SPECIAL_DATE");
            timeRangeField.setName("日期间隔");
            // Added before the date items, so the selector sits above them.
            addItem(wrapAsItem(timeRangeField));
            FilterField2 startField = new FilterField2(dataTable, sIndex);
            // Keys are set to the literal labels so DateRangeListener can find both items with
            // findItemByKey.
            startField.setKey("[起始日期]");
            addItem(createItem(startField));
            FilterField2 endField = new FilterField2(dataTable, eIndex);
            endField.setKey("[结束日期]");
            addItem(createItem(endField));
            return timeRangeField;
        }
        return null;
    }

    /**
     * Wraps the range field in an IntegerListFilter whose changes a DateRangeListener for this
     * filter handles.
     */
    protected BaseFilter2 wrapAsItem(DateRangeField timeRangeField) {
        IntegerListFilter filter = new IntegerListFilter(new DateRangeListener(this));
        filter.bindSource(timeRangeField);
        return filter;
    }
}
