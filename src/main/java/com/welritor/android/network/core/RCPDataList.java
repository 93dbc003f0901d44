/*
 * Holds the rows of one table split into live rows and rows removed since loading, and updates row
 * state on removal. delete takes a row out of DataRows and, unless it was newly added, marks it 8
 * and keeps it in DeleteRows so both lists can be serialized together. getAll and sizeAll treat
 * both lists as one sequence, live rows first.
 */
package com.welritor.android.network.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCPDataList implements Serializable {
    @JsonProperty("DataRows")
    private List<RCPDataRow> dataRows = new ArrayList<RCPDataRow>();
    @JsonProperty("DeleteRows")
    private List<RCPDataRow> deleteRows = new ArrayList<RCPDataRow>();

    public boolean add(RCPDataRow e) {
        return this.dataRows.add(e);
    }

    /**
     * Only the other list's live rows are taken, and the row objects are shared rather than
     * copied.
     */
    public void addAll(RCPDataList mRCPDataList) {
        this.dataRows.addAll(mRCPDataList.dataRows);
    }

    public boolean addAll(ArrayList<RCPDataRow> e) {
        return this.dataRows.addAll(e);
    }

    public boolean delete(int index) {
        int dataRows_count = dataRows.size();
        boolean rst = false;
        // An empty list or an index out of range returns false without touching either list.
        if (dataRows_count <= 0 || index < 0 || index >= dataRows_count) {
            return false;
        }
        try {
            RCPDataRow mRemoveRow = dataRows.remove(index);
            // rows added since loading (state 4) are dropped outright
            if (mRemoveRow.state == 4) {
                rst = true;
            } else {
                mRemoveRow.state = 8;
                rst = deleteRows.add(mRemoveRow);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return rst;
    }

    public RCPDataRow get(int index) {
        return this.dataRows.get(index);
    }

    /**
     * Indexes below size() read live rows and higher ones continue into deleted rows; with 3 live
     * and 2 deleted rows, index 4 returns deleteRows.get(1).
     */
    protected RCPDataRow getAll(int index) {
        if (index < this.dataRows.size()) {
            return this.dataRows.get(index);
        }
        index -= this.dataRows.size();
        return this.deleteRows.get(index);
    }

    public List<RCPDataRow> getDataRows() {
        return dataRows;
    }

    public List<RCPDataRow> getDeleteRows() {
        return deleteRows;
    }

    /**
     * Counts live rows only; sizeAll adds the deleted ones.
     */
    public int size() {
        return dataRows.size();
    }

    protected int sizeAll() {
        return dataRows.size() + deleteRows.size();
    }

}
