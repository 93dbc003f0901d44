/*
 * Holds one column of one table row as an editable card field. The table constructor reads the
 * column name, SQL type, decimal places and extended properties, then loads the starting text. For
 * a negative row that text is the column default; otherwise it is the cell formatted by type.
 * Later edits go through changeValue, which notifies the single observer, or changeValueFromCard,
 * which does not; both normalise DECIMAL text and keep a sticky isChanged flag.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.TextUtils;
import android.util.Log;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.ColumnTypes;
import com.welritor.erp.library.cellformat.TableColumnTypes;
import com.welritor.erp.library.ui.input.actions.SelectableItem;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;

public class CardInputItem implements SelectableItem {

    public final int ColumnIndex;
    public final String ColName;
    public final String FieldDataType;
    public int TabIndex;
    public BigDecimal MaxValue;
    public BigDecimal MinValue;
    public String Caption;
    public String ComboString;
    public int DecimalPlaces = 0;
    public boolean isBottom;
    /**
     * Once true it stays true for the item's life; only the table constructor resets it.
     */
    public boolean isChanged = false;
    public boolean isEnable = false;
    public boolean isHidden = false;
    public boolean isMust = false;
    public boolean isSelect = false;
    public boolean isWarning = false;
    public String maskString;
    public String AimFields;
    public String Formulas;
    public String Relations;
    /**
     * Parsed from ISSQL, and -1 when that is empty.
     */
    public int SelectType;
    public String SelectOther;
    private String mValue;
    private CardInputItemObserver mCardInputItemObserver;
    public String SelectQuoteColumns;
    public String SelectTextBoxType;
    public String SelectShowType;
    public String SelectSourceCode;

    /**
     * Leaves every extended property at its field default and mValue null.
     */
    public CardInputItem(int pos, String colName, String type) {
        ColumnIndex = pos;
        ColName = colName;
        FieldDataType = type;
    }

    public CardInputItem(RCPDataTable dataTable, int pos, int index) {
        ColumnIndex = index;
        ColName = dataTable.GetColumnName(index);
        Log.e("Colname", "CardInputItem: " + ColName);
        FieldDataType = TableColumnTypes.fieldSqlType(dataTable, ColName);
        if (TextUtils.equals(FieldDataType, "DECIMAL")) {
            String decimalPlaces = ColumnTypes.getColumnExtendedProperty(dataTable, ColName, "DECIMALPLACES");
            // An empty DECIMALPLACES means two places; a non-numeric one makes Integer.parseInt
            // throw NumberFormatException.
            DecimalPlaces = TextUtils.isEmpty(decimalPlaces) ? 2 : Integer.parseInt(decimalPlaces);
        }
        HashMap<String, String> extendedMap = dataTable.GetColExtendedPropertity(ColumnIndex);
        formatExtendedPropertity(extendedMap);

        mValue = null;
        // A negative row position marks a new row, so the column default is loaded instead of a
        // cell.
        if (pos < 0) {
            mValue = StringHelper.obj2Str(BillEditHelper.getDefaultValue(dataTable, ColName));
        } else if (TextUtils.equals("DATE", FieldDataType)) {
            try {
                mValue = CellFormatter.getDateTextDefault(dataTable, pos, ColName);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("DECIMAL", FieldDataType)) {
            mValue = CellFormatter.getDecimalText(dataTable, pos, ColName, DecimalPlaces);
        } else if (TextUtils.equals("INT", FieldDataType)) {
            mValue = CellFormatter.getIntText(dataTable, pos, ColName);
        } else if (TextUtils.equals("BIT", FieldDataType)) {
            mValue = CellFormatter.getCellTextPlain(dataTable,pos, ColName);
        } else {
            mValue = CellFormatter.getCellPlainText(dataTable, pos, ColName);
        }
        // Loading the starting value does not count as a change.
        isChanged = false;

    }

    private void formatExtendedPropertity(HashMap<String, String> map) {
        // Hidden unless HIDDEN is "0", while ISMUST must be "1" to make the field required.
        isHidden = !StringHelper.equals(map.get("HIDDEN"), "0");
        isMust = map.containsKey("ISMUST") ? StringHelper.equals(map.get("ISMUST"), "1") : false;

        String tab = map.get("TABINDEX");
        // A non-numeric TABINDEX throws NumberFormatException.
        TabIndex = StringHelper.isNullOrEmpty(tab) ? 0 : Integer.parseInt(tab);
        String caption = map.get("TITLE");
        Caption = StringHelper.isNullOrEmpty(caption) ? ColName : caption;
        String isLock = map.get("LOCKED");
        String isRead = map.get("READONLY");
        // Either flag set to "1" disables editing.
        if (StringHelper.equals(isLock, "1") || StringHelper.equals(isRead, "1")) {
            isEnable = false;
        } else {
            isEnable = true;
        }
        String bottom = map.get("ISBOTTOMTABLE");
        if (StringHelper.equals(bottom, "1")) {
            isBottom = true;
        } else {
            isBottom = false;
        }
        String max = map.get("MAXVALUE");
        String min = map.get("MINVALUE");
        // Limits that fail isNumeric become zero.
        if (StringHelper.isNumeric(max)) {
            MaxValue = new BigDecimal(max);
        } else {
            MaxValue = BigDecimal.ZERO;
        }
        if (StringHelper.isNumeric(min)) {
            MinValue = new BigDecimal(min);
        } else {
            MinValue = BigDecimal.ZERO;
        }

        Relations = map.get("RELATION");
        AimFields = map.get("AIMFIELD");
        Formulas = map.get("FORMULA");
        ComboString = map.get("COMBOSTRING");

        String value = map.get("ISSQL");
        // A non-numeric ISSQL throws NumberFormatException.
        SelectType = StringHelper.isNullOrEmpty(value) ? -1 : Integer.parseInt(value);
        SelectSourceCode = map.get("DATASELECTDEFINE");
        // A data-select source marks the item selectable, which isDataSelectRefresh relies on.
        isSelect = !StringHelper.isNullOrEmpty(SelectSourceCode);
        SelectShowType = map.get("SHOWTYPE");
        SelectTextBoxType = map.get("TEXTBOXTYPE");
        if (StringHelper.isNullOrEmpty(SelectTextBoxType)) {
            SelectTextBoxType = "0";
        }

        SelectQuoteColumns = map.get("QUOTECOLUMN");

        SelectOther = map.get("SELECTOTHER");
        // An absent key gives "", but a key mapped to null keeps null.
        maskString = map.containsKey("MASKSTRING") ? map.get("MASKSTRING") : "";
    }

    /**
     * Only DECIMAL text is reparsed and reformatted to DecimalPlaces before it is compared and
     * stored; other types pass through unchanged.
     */
    private String washValue(String value) {
        String result;
        if (TextUtils.equals(FieldDataType, "DECIMAL")) {
            BigDecimal decimal = CellFormatter.toBigDecimal(value);
            result = CellFormatter.formatDecimal(decimal, DecimalPlaces);
        } else {
            result = value;
        }
        return result;
    }

    /**
     * Keeps one observer; a later call replaces the earlier one.
     */
    public void addCardInputItemObserver(CardInputItemObserver inputItemObserver) {
        mCardInputItemObserver = inputItemObserver;
    }

    /**
     * Clears isWarning and pushes the stored text to the observer. Example: with value "1",
     * changeValue("2") sets isChanged, and a later changeValue("1") leaves it true.
     */
    public void changeValue(String value) {
        String newValue = washValue(value);
        isWarning = false;
        isChanged = isChanged || !compare(mValue, newValue);
        mValue = newValue;
        if (mCardInputItemObserver != null) {
            mCardInputItemObserver.changeInputValue(newValue);
        }
    }

    /**
     * Same storage and change tracking as changeValue, but it leaves isWarning alone and notifies
     * no observer, so a value typed on the card is not pushed back to it.
     */
    public void changeValueFromCard(String value) {
        String newValue = washValue(value);
        isChanged = isChanged || !compare(mValue, newValue);
        mValue = newValue;
    }

    /**
     * Plain text equality, where null equals only null; subclasses may override it.
     */
    protected boolean compare(String oldValue, String newValue) {
        return TextUtils.equals(oldValue, newValue);
    }

    @Override
    public String getKey() {
        return ColName;
    }

    @Override
    public CharSequence getName() {
        return Caption;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * True only for items with a data-select source and SelectType 1 or 2.
     */
    public boolean isDataSelectRefresh() {
        if (isSelect && (SelectType == 1 || SelectType == 2)) {
            return true;
        }
        return false;
    }

    /**
     * Null and "" both count as empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(mValue);
    }

    @Override
    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Only visible required items need the check.
     */
    public boolean needCheckSafe() {
        return isMust && !isHidden;
    }


    public interface CardInputItemObserver {
        void changeInputValue(String value);
    }
}
