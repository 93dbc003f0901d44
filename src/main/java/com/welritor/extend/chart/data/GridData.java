/*
 * Holds the row labels and the columns of a grid, each column a GridDataSet whose entries line up
 * with the rows by index. The constructor copies both lists and turns null into empty lists, so
 * later changes to the caller's lists do not reach the grid. Columns are found by label or by
 * index, and appendData grows every existing column to the new row count; columns found only in
 * the appended data are not added.
 */
package com.welritor.extend.chart.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid's rows (x values, one label per row) and columns (data sets).
 */
public class GridData {
    private final ArrayList<String> xVals;
    private final ArrayList<GridDataSet> dataSets;

    public GridData(List<String> xVals, List<GridDataSet> dataSets) {
        this.xVals = xVals == null ? new ArrayList<String>() : new ArrayList<>(xVals);
        this.dataSets = dataSets == null ? new ArrayList<GridDataSet>() : new ArrayList<>(dataSets);
    }

    public List<GridDataSet> getDataSets() {
        return dataSets;
    }

    public GridDataSet getDataSetByLabel(String label, boolean ignoreCase) {
        for (GridDataSet set : dataSets) {
            // Labels of data sets are never null, so with ignoreCase a null label never matches;
            // without it TextUtils.equals compares the two as text.
            if (ignoreCase ? set.getLabel().equalsIgnoreCase(label) : TextUtils.equals(set.getLabel(), label)) {
                return set;
            }
        }
        return null;
    }

    public GridDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public int getXValCount() {
        return xVals.size();
    }

    public String getXVal(int index) {
        return xVals.get(index);
    }

    /**
     * Adds the rows of more; its columns are matched by label, a missing column gets empty cells.
     * The amounts are worked out again.
     */
    public void appendData(GridData more) {
        int start = xVals.size();
        xVals.addAll(more.xVals);
        for (GridDataSet set : dataSets) {
            GridDataSet other = more.getDataSetByLabel(set.getLabel(), false);
            for (int i = 0; i < more.xVals.size(); i++) {
                // Example: this grid had 3 rows and more has 2. Rows 3 and 4 get the cells of the
                // column in more with the same label, or empty cells when more has no such column
                // or that column is too short.
                GridEntry entry = other == null || i >= other.getYVals().size() ? null : other.getYVals().get(i);
                set.add(new GridEntry(entry == null ? null : entry.getData(), start + i,
                        entry == null ? null : entry.getDataType(), set.getDataFormat()));
            }
            set.calcAmount();
        }
    }
}
