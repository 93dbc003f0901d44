/*
 * Models one editable field of a card. The constructor reads the column name, data type and
 * extended property map from an RCPDataTable, then loads the cell value and builds display text.
 * The properties decide visibility, editability, bounds, decimal places and whether the field is a
 * data-select. setValue, setSelectValue and formatItemInfoText share Value, Code, Name and Guid,
 * and setValue does not rebuild Text, so callers call formatItemInfoText after changing a value.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.util.HashMap;

public class EditCardColumn {
    public String AimFields;
    public CharSequence Caption;
    /**
     * Code, Name and Guid start as "" rather than null because the data-select text builder joins
     * them and reads their lengths.
     */
    public String Code = "";
    public String ComboString;
    public BigDecimal MaxValue;
    public BigDecimal MinValue;
    public String Name = "";
    public CharSequence Text;
    public boolean isEnable = false;
    public boolean isBottom = false;
    public boolean isWarning = false;
    public boolean isHidden = false;
    public boolean isMust = false;
    public String Relations;
    public String Formulas;
    public String Columnname;

    public String DataType;
    public String Guid = "";
    public int DecimalPlaces = 0;
    public int TabIndex;
    public int ColumnIndex;
    public int FieldMark;
    public String SelectSourceCode;
    public int SelectType;
    public boolean isSelect = false;
    public String SelectTextBoxType;
    public String SelectShowType;
    public String SelectOther;
    public String SelectQuoteColumns;
    public boolean isChanged = false;
    /**
     * Raw cell value; for data-select columns it mirrors Name, Code or Guid, as SelectTextBoxType
     * selects.
     */
    private Object Value;

    public EditCardColumn(RCPDataTable dt, int row, int col) {
        ColumnIndex = col;
        Columnname = dt.GetColumnName(ColumnIndex);
        DataType = dt.GetDataType(ColumnIndex);
        HashMap<String, String> pty = dt.GetColExtendedPropertity(ColumnIndex);
        // Properties are parsed before setValue because isSelect, SelectTextBoxType and FieldMark
        // decide how the value is stored and whether a change is detected.
        this.formatExtendedPropertity(pty);
        this.setValue(dt.GetDataCell(row, col));
        // The initial load is not a user edit, so the flag setValue just computed is cleared.
        this.isChanged = false;
        formatItemInfoText();
    }

    /**
     * Compares old and new values as BigDecimals rounded half-up to four places, with blank
     * strings counting as zero. Example: old 1.23456 and new 1.2346 both become 1.2346, so no
     * change is reported. For a FieldMark other than 1 or 2 the result is false.
     */
    private boolean checkValueChanged(Object obj) {
        boolean isChanged = false;
        if (this.FieldMark == 2 || this.FieldMark == 1) {
            String newStr = StringHelper.obj2Strchar(obj);
            BigDecimal value = StringHelper.isNullOrEmpty(newStr) ? BigDecimal.ZERO : new BigDecimal(newStr);
            String oldStr = StringHelper.obj2Strchar(this.Value);
            BigDecimal oldVal = StringHelper.isNullOrEmpty(oldStr) ? BigDecimal.ZERO : new BigDecimal(oldStr);
            value = value.setScale(4, BigDecimal.ROUND_HALF_UP);
            oldVal = oldVal.setScale(4, BigDecimal.ROUND_HALF_UP);
            if (value.compareTo(oldVal) != 0) {
                isChanged = true;
            }
        }
        return isChanged;
    }

    private void formatExtendedPropertity(HashMap<String, String> pty) {
        this.isHidden = StringHelper.equals(pty.get("HIDDEN"), "1");

        this.isMust = pty.containsKey("ISMUST") && StringHelper.equals(pty.get("ISMUST"), "1");
        String tag = pty.get("FIELDTAG");
        // Missing or empty numeric properties fall back to 0; present ones go through
        // Integer.parseInt.
        this.FieldMark = StringHelper.isNullOrEmpty(tag) ? 0 : Integer.parseInt(tag);
        tag = pty.get("TABINDEX");
        this.TabIndex = StringHelper.isNullOrEmpty(tag) ? 0 : Integer.parseInt(tag);
        tag = pty.get("DECIMALPLACES");
        this.DecimalPlaces = StringHelper.isNullOrEmpty(tag) ? 0 : Integer.parseInt(tag);

        String capt = pty.get("TITLE");
        // The caption falls back to the column name when there is no TITLE property.
        this.Caption = (StringHelper.isNullOrEmpty(capt) ? Columnname : capt);
        boolean isElock = StringHelper.equals(pty.get("LOCKED"), "1");
        boolean isReadonly = StringHelper.equals(pty.get("READONLY"), "1");
        // LOCKED or READONLY set to "1" disables editing; otherwise the field is enabled.
        if (isElock || isReadonly) {
            this.isEnable = false;
        } else {
            this.isEnable = true;
        }
        if (StringHelper.equals(pty.get("ISBOTTOMTABLE"), "1")) {
            this.isBottom = true;
        } else {
            this.isBottom = false;
        }
        String max = pty.get("MAXVALUE");
        String min = pty.get("MINVALUE");
        if (StringHelper.isNumeric(max)) {
            this.MaxValue = new BigDecimal(max);
        } else {
            this.MaxValue = BigDecimal.ZERO;
        }
        if (StringHelper.isNumeric(min)) {
            this.MinValue = new BigDecimal(min);
        } else {
            this.MinValue = BigDecimal.ZERO;
        }
        this.Relations = pty.get("RELATION");
        this.AimFields = pty.get("AIMFIELD");
        this.Formulas = pty.get("FORMULA");

        this.ComboString = pty.get("COMBOSTRING");

        String type = pty.get("ISSQL");
        this.SelectType = StringHelper.isNullOrEmpty(type) ? -1 : Integer.parseInt(type);
        this.SelectSourceCode = pty.get("DATASELECTDEFINE");
        // A non-empty DATASELECTDEFINE makes the column a data-select, which changes how setValue
        // stores values and how text is built.
        this.isSelect = !StringHelper.isNullOrEmpty(this.SelectSourceCode);
        this.SelectShowType = pty.get("SHOWTYPE");
        this.SelectTextBoxType = pty.get("TEXTBOXTYPE");
        // Without TEXTBOXTYPE the select value is taken from Name, type "0".
        if (StringHelper.isNullOrEmpty(this.SelectTextBoxType)) {
            this.SelectTextBoxType = "0";
        }
        this.SelectQuoteColumns = pty.get("QUOTECOLUMN");
        this.SelectOther = pty.get("SELECTOTHER");
    }

    /**
     * Chooses the display form by DataType. Decimal and int values are rounded half-up to
     * DecimalPlaces: 2.345 with 2 places shows "2.35", and a blank value shows "0.00".
     */
    public void formatItemInfoText() {
        if (StringHelper.equals(DataType, "DateTime")) {
            this.Text = CellFormatter.formatObjectDate(this.Value);
        } else if (StringHelper.equals(DataType, "Boolean", "Int16")) {
            this.Text = CellFormatter.checkMarkObject(this.Value);
        } else if (StringHelper.equals(DataType, "Decimal", "int")) {
            String value = StringHelper.obj2Strchar(this.Value);
            BigDecimal bvalue = StringHelper.isNullOrEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
            this.Text = bvalue.setScale(this.DecimalPlaces, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            // Data-select text is used only for types other than date, check and number, so a
            // numeric select column still shows the rounded number.
            if (this.isSelect) {
                formatItemInfoTextForDataSelect();
                return;
            }
            this.Text = StringHelper.obj2Strchar(this.Value);
        }
    }

    private void formatItemInfoTextForDataSelect() {

        int codeLength = 0;
        int nameLength = 0;
        SpannableString spanItemInfo;
        // SelectShowType "0" shows only Name; any other value shows Code, a tab, then Name.
        if (StringHelper.equals(this.SelectShowType, "0")) {
            spanItemInfo = new SpannableString(this.Name);
        } else {
            codeLength = this.Code.length();
            nameLength = this.Name.length();
            String itemInfo = this.Code + "\t" + this.Name;
            int len = itemInfo.length();
            spanItemInfo = new SpannableString(itemInfo);
            // Code is italic and colored over its first codeLength characters, and Name is
            // underlined from len - nameLength to the end. Example: "A1" and "Pen" give "A1\tPen",
            // length 6, so italics cover 0 to 2 and the underline 3 to 6.
            spanItemInfo.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, codeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanItemInfo.setSpan(new ForegroundColorSpan(0xFF635959), 0, codeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanItemInfo.setSpan(new UnderlineSpan(), len - nameLength, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.Text = spanItemInfo;
        this.isWarning = false;
    }

    private void isSelectSetValue(Object value) {
        String str = StringHelper.obj2Strchar(value);
        // The value goes into the one slot SelectTextBoxType names ("0" Name, "1" Code, "2" Guid)
        // and the other slots are cleared; an unknown type clears all three.
        if (StringHelper.equals(this.SelectTextBoxType, "0")) {
            setSelectValue("", "", str);
        } else if (StringHelper.equals(this.SelectTextBoxType, "1")) {
            setSelectValue("", str, "");
        } else if (StringHelper.equals(this.SelectTextBoxType, "2")) {
            setSelectValue(str, "", "");
        } else {
            setSelectValue("", "", "");
        }
    }

    public Object getValue() {
        return this.Value;
    }

    public boolean isEmpty() {
        return Value == null || Value.toString().length() <= 0;
    }

    public void setSelectValue(String Guid, String Code, String Name) {
        this.Guid = Guid;
        this.Code = Code;
        this.Name = Name;
        // Value uses the same slot choice as isSelectSetValue and becomes "" for an unknown type.
        this.Value = StringHelper.equals(this.SelectTextBoxType, "0") ? this.Name
                : (StringHelper.equals(this.SelectTextBoxType, "1") ? this.Code
                        : (StringHelper.equals(this.SelectTextBoxType, "2") ? this.Guid : ""));
        this.isWarning = false;
    }

    public void setValue(Object value) {
        this.isWarning = false;
        // The change check runs before Value is replaced, since it compares against the old value.
        this.isChanged = checkValueChanged(value);
        if (this.isSelect) {
            isSelectSetValue(value);
        } else {
            this.Value = value;
        }
    }
}
