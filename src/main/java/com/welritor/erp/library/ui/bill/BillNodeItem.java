/*
 * Captures one column of one bill row: its label, raw and display values, and display hints read
 * from the column's extended properties. Two constructors build it from a table or from BillData
 * by the same rules. Parcelable support lets lists of items travel in bundles between screens.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillNodeItem implements Parcelable {

    public final int columnIndex;
    public CharSequence title;
    public String columnName;
    public String value;
    public CharSequence displayText;
    public String treeTarget;
    public String treeField;
    /**
     * Upper-cased column names from QUOTECOLUMN, filled only when TREESELECTINFO is valid and
     * otherwise left empty.
     */
    public final List<String> quoteColumns = new ArrayList<>();
    public boolean hidden;
    public final int tabIndex;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other misreads every later field.
     */
    BillNodeItem(Parcel in) {
        title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        displayText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        columnName = in.readString();
        value = in.readString();
        treeTarget = in.readString();
        treeField = in.readString();
        // readStringList appends into the final list created at declaration.
        in.readStringList(quoteColumns);
        hidden = in.readInt() == 1;
        tabIndex = in.readInt();
        columnIndex = in.readInt();
    }

    public BillNodeItem(RCPDataTable table, int rowIndex, int columnIndex) {
        this.columnIndex = columnIndex;
        columnName = table.GetColumnName(columnIndex);
        title = table.GetColExtendedPropertity(columnIndex, "TITLE");
        // A column without a TITLE property is labelled by its column name.
        if (TextUtils.isEmpty(title)) {
            title = columnName;
        }

        // value keeps the raw cell text that openItemDetail passes on, while displayText is the
        // type-formatted form shown to the user.
        value = CellFormatter.getCellValueText(table, rowIndex, columnIndex);
        displayText = CellFormatter.formatCellByType(table, rowIndex, columnIndex, true);

        {
            String treeSelectInfo = table.GetColExtendedPropertity(columnIndex, "TREESELECTINFO");
            if (!StringHelper.isNullOrEmpty(treeSelectInfo)) {
                String[] arr = treeSelectInfo.split(",");
                // TREESELECTINFO must be exactly "target,field", e.g. "DEPT,CODE" sets target DEPT
                // and field CODE. Any other shape leaves both null and skips QUOTECOLUMN.
                if (arr.length == 2) {
                    treeTarget = arr[0];
                    treeField = arr[1];

                    {
                        String quoteColumnsText = table.GetColExtendedPropertity(columnIndex, "QUOTECOLUMN");
                        if (!StringHelper.isNullOrEmpty(quoteColumnsText)) {
                            // E.g. "code,name" becomes CODE and NAME.
                            Collections.addAll(quoteColumns, quoteColumnsText.toUpperCase().split(","));
                        }
                    }
                }
            }

            String hiddenText = table.GetColExtendedPropertity(columnIndex, "HIDDEN");
            // A missing or empty HIDDEN property counts as hidden, as does "1". Any other value,
            // such as "0", shows the column.
            hidden = StringHelper.isNullOrEmpty(hiddenText) || StringHelper.equals(hiddenText, "1");
        }

        {
            String tabIndexText = table.GetColExtendedPropertity(columnIndex, "TABINDEX");
            // A temporary is parsed first because the final field can be assigned only once. "3"
            // gives 3, while empty or non-numeric text such as "x" leaves 0.
            int tmp = 0;
            if (!TextUtils.isEmpty(tabIndexText)) {
                try {
                    tmp = Integer.parseInt(tabIndexText);
                } catch (NumberFormatException e) {
                }
            }
            tabIndex = tmp;
        }
    }

    /**
     * Applies the same title, tree-select, hidden and tab-index rules to a BillData row, taking
     * both values from two overloads of its formatValue.
     */
    public BillNodeItem(BillData data, int rowIndex, int columnIndex) {
        this.columnIndex = columnIndex;
        columnName = data.getColumnName(columnIndex);
        title = data.getColumnProperty(columnIndex, "TITLE");
        if (TextUtils.isEmpty(title)) {
            title = columnName;
        }

        value = data.formatValue(rowIndex, columnName, null);
        displayText = data.formatValue(rowIndex, columnName);

        {
            String treeSelectInfo = data.getColumnProperty(columnIndex, "TREESELECTINFO");
            if (!StringHelper.isNullOrEmpty(treeSelectInfo)) {
                String[] arr = treeSelectInfo.split(",");
                if (arr.length == 2) {
                    treeTarget = arr[0];
                    treeField = arr[1];

                    {
                        String quoteColumnsText = data.getColumnProperty(columnIndex, "QUOTECOLUMN");
                        if (!StringHelper.isNullOrEmpty(quoteColumnsText)) {
                            Collections.addAll(quoteColumns, quoteColumnsText.toUpperCase().split(","));
                        }
                    }
                }
            }

            String hiddenText = data.getColumnProperty(columnIndex, "HIDDEN");
            hidden = StringHelper.isNullOrEmpty(hiddenText) || StringHelper.equals(hiddenText, "1");
        }

        {
            String tabIndexText = data.getColumnProperty(columnIndex, "TABINDEX");
            int tmp = 0;
            if (!TextUtils.isEmpty(tabIndexText)) {
                try {
                    tmp = Integer.parseInt(tabIndexText);
                } catch (NumberFormatException e) {
                }
            }
            tabIndex = tmp;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // title and displayText go through TextUtils so CharSequence values can be written. They
        // come first to match the parcel constructor.
        TextUtils.writeToParcel(title, dest, flags);
        TextUtils.writeToParcel(displayText, dest, flags);
        dest.writeString(columnName);
        dest.writeString(value);
        dest.writeString(treeTarget);
        dest.writeString(treeField);
        dest.writeStringList(quoteColumns);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeInt(tabIndex);
        dest.writeInt(columnIndex);
    }

    /**
     * Android locates this static field by name to rebuild items from a parcel.
     */
    public static final Creator<BillNodeItem> CREATOR = new BillNodeItemCreator();
}
