/*
 * Keeps a table's live rows and, in a second list, rows removed from it, so deletions stay
 * available alongside the live data. get and size see only live rows. getAll and sizeAll cover the
 * live rows first, then the deleted ones.
 */
package com.welritor.rcp;

import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * RCP数据行列表
 */
public class RCPDataList implements Serializable {
    @JsonManagedReference
    @JsonProperty("DataRows")
	private final List<RCPDataRow> rows = new ArrayList<>();
    @JsonManagedReference
    @JsonProperty("DeleteRows")
    private final List<RCPDataRow> deleteRows = new ArrayList<>();

	public boolean add(RCPDataRow dataRow) {
		return rows.add(dataRow);
	}

	/**
	 * Copies only the other list's live rows; its deleted rows are not taken.
	 */
	public void addAll(RCPDataList rows) {
		this.rows.addAll(rows.rows);
	}

    public boolean addAll(ArrayList<RCPDataRow> arrayList) {
        return rows.addAll(arrayList);
    }

	/**
	 * An empty list or an out-of-range index returns false and changes neither list. A row in
	 * state 4 is dropped outright, while any other row is set to 8 and kept in deleteRows.
	 */
	public boolean delete(int index) {
        int rowCount = rows.size();
        if (rowCount > 0 && index >= 0 && index < rowCount) {
            try {
                RCPDataRow command = rows.remove(index);
                // 状态 4: 新增行, 直接移除
                if (command.state == 4) {
                    return true;
                } else {
                    // 状态 8: 已删除
                    command.state = 8;
                    return deleteRows.add(command);
                }
            } catch (IndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

	public RCPDataRow get(int index) {
		return rows.get(index);
	}

    protected RCPDataRow getAll(int index) {
        List<RCPDataRow> array;
        // Example: with 3 live rows and 2 deleted rows, index 4 becomes 1 and reads deleteRows[1].
        if (index < rows.size()) {
            array = rows;
        } else {
            index -= rows.size();
            array = deleteRows;
        }
        return array.get(index);
    }

	public int size() {
		return rows.size();
	}

    protected int sizeAll() {
        return rows.size() + deleteRows.size();
    }
}
