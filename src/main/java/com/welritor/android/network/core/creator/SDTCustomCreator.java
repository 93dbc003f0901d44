/*
 * Builds a display-table request on top of SimpleDataTableCreator by recording display settings as
 * string extras through the inherited addExtra. The constructor passes cmd to the parent and then
 * calls applyTypes, which checks that the show type fits the data type and stores both. Each
 * fluent setter adds one extra and returns this, so calls can be chained. joinValues turns
 * list-valued settings into comma-separated text. setPrimaryKeyColumn checks the name against the
 * inherited columns collection, so that column has to be present there before the call.
 */
package com.welritor.android.network.core.creator;

import android.text.TextUtils;

import com.welritor.android.network.core.SimpleDataTableCreator;

/**
 * 自定义展示列表创建器<br/>
 * 功能：添加其他扩展属性
 */
public class SDTCustomCreator extends SimpleDataTableCreator {

    /**
     * Decides which ShowType values are accepted: ITEM takes only CV or CVMD, and LIST takes only
     * TS or TSLR, as applyTypes enforces.
     */
    public enum DataType {
        LIST,
        ITEM
    }

    public enum ShowType {
        CV,
        CVMD,
        TS,
        TSLR
    }

    protected static final String TABLE_EXTRAS_SHOWTYPE = "SHOWTYPE";
    protected static final String TABLE_EXTRAS_PRIMARYKEY = "PRIMARYKEY";
    protected static final String TABLE_EXTRAS_DESC = "DESC";
    protected static final String TABLE_EXTRAS_COLSLINK = "COLSLINK";
    protected static final String TABLE_EXTRAS_NEEDFOLD = "NEEDFOLD";
    protected static final String TABLE_EXTRAS_SPLITCOUNT = "SPLITECOUNT";
    protected static final String TABLE_EXTRAS_DATATYPE = "DATATYPE";
    //指定需要显示的列
    protected static final String TABLE_EXTRAS_SHOWCOLS = "SHOWCOLS";

    /**
     * Values stored under the DATATYPE key, spelled the same as the DataType constants.
     */
    protected static final String DATA_TYPE_LIST = "LIST";
    protected static final String DATA_TYPE_ITEM = "ITEM";

    /**
     * Values stored under the SHOWTYPE key, spelled the same as the ShowType constants.
     */
    protected static final String SHOW_TYPE_TS = "TS";
    protected static final String SHOW_TYPE_TSLR = "TSLR";
    protected static final String SHOW_TYPE_CV = "CV";
    protected static final String SHOW_TYPE_CVMD = "CVMD";


    private DataType dataType;
    private ShowType showType;

    /**
     * applyTypes runs after super(cmd), so the parent is set up before any extra is added. A
     * mismatched pair throws here, so the caller never gets a creator.
     */
    public SDTCustomCreator(String cmd, DataType dataType, ShowType showType) {
        super(cmd);
        applyTypes(dataType, showType);
    }

    /**
     * Joins the values with commas; for example ("a","b","c") gives "a,b,c" and ("a") gives "a". A
     * null or empty array returns null, and callers pass that null on to addExtra.
     */
    private String joinValues(String... values) {
        StringBuilder v = new StringBuilder();
        if (values != null && values.length > 0) {
            for (int i = 0; i < values.length; i++) {
                v.append(values[i]);
                // The comma is skipped after the last element, so the text never ends with a
                // separator.
                if (i < values.length - 1) {
                    v.append(",");
                }
            }
            return v.toString();
        }
        return null;
    }

    private void applyTypes(DataType dataType, ShowType showType) {
        this.dataType = dataType;
        this.showType = showType;

        // A null dataType makes this enum switch throw NullPointerException before any extra is
        // added.
        switch (this.dataType) {
            case ITEM:
                // The DATATYPE extra is added before the show type is checked, but an invalid show
                // type throws and ends construction.
                addExtra(TABLE_EXTRAS_DATATYPE, DATA_TYPE_ITEM);
                switch (this.showType) {
                    case CV:
                        addExtra(TABLE_EXTRAS_SHOWTYPE, SHOW_TYPE_CV);
                        break;
                    case CVMD:
                        addExtra(TABLE_EXTRAS_SHOWTYPE, SHOW_TYPE_CVMD);
                        break;
                    default:
                        throw new IllegalArgumentException("ShowType is illegal or showType does not belong to dataType");
                }
                break;
            case LIST:
                addExtra(TABLE_EXTRAS_DATATYPE, DATA_TYPE_LIST);
                switch (this.showType) {
                    case TS:
                        addExtra(TABLE_EXTRAS_SHOWTYPE, SHOW_TYPE_TS);
                        break;
                    case TSLR:
                        addExtra(TABLE_EXTRAS_SHOWTYPE, SHOW_TYPE_TSLR);
                        break;
                    default:
                        throw new IllegalArgumentException("ShowType is illegal or showType does not belong to dataType");
                }
                break;
            default:
                throw new IllegalArgumentException("DataType is illegal");
        }
    }

    /**
     * 格式化配置文件字段对应
     *
     * @param format  format
     * @param columns columns需要显示的字段,例如:{"content","time"}
     * @return 用 {列名} 填充 format 后的字符串
     */
    public String formatValueConfig(String format, String... columns) {
        // Wraps each column in braces and substitutes the results into format. For example, "%s -
        // %s" with ("content","time") gives "{content} - {time}". String.format ignores extra
        // columns and throws MissingFormatArgumentException when there are too few.
        if (columns != null && columns.length > 0) {
            String[] newCols = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                newCols[i] = String.format("{%s}", columns[i]);
            }
            return String.format(format, newCols);
        } else {
            throw new IllegalArgumentException("Columns' size need > 0 ");
        }
    }

    /**
     * 分组处理
     *
     * @param needFlod true 需要分组, false 不需要分组
     * @return SDTCustomCreator
     */
    public SDTCustomCreator needFold(boolean needFlod) {
        // The flag is stored as "1" or "0" rather than as a boolean word.
        addExtra(TABLE_EXTRAS_NEEDFOLD, needFlod ? "1" : "0");
        return this;
    }

    public SDTCustomCreator setColumnsLinks(String... colsLink) {
        // With no link values, joinValues returns null, and null is stored as the value.
        addExtra(TABLE_EXTRAS_COLSLINK, joinValues(colsLink));
        return this;
    }

    public SDTCustomCreator setDesc(String desc) {
        addExtra(TABLE_EXTRAS_DESC, desc);
        return this;
    }

    public SDTCustomCreator setPrimaryKeyColumn(String columnName) {
        // TextUtils.isEmpty rejects both null and "".
        if (TextUtils.isEmpty(columnName)) {
            throw new IllegalArgumentException("ColumnName can not be empty");
        }

        // columns is the inherited collection, so the primary key has to name a column that is
        // already there.
        if (columns.contains(columnName)) {
            addExtra(TABLE_EXTRAS_PRIMARYKEY, columnName);
        } else {
            throw new IllegalArgumentException("Can not find this column by name '" + columnName + "'");
        }

        return this;
    }

    /**
     * 需要显示的列
     *
     * @param columns columns
     * @return SDTCustomCreator
     */
    public SDTCustomCreator setShowColumns(String... columns) {
        // This columns parameter hides the inherited field, so the shown names are not checked
        // against it.
        if (columns != null && columns.length > 0) {
            addExtra(TABLE_EXTRAS_SHOWCOLS, joinValues(columns));
        } else {
            throw new IllegalArgumentException("ShowColumns can not be empty");
        }
        return this;
    }


    /**
     * 设置分段加载的条目数量
     *
     * @param count count
     * @return SDTCustomCreator
     */
    public SDTCustomCreator setSplitCount(int count) {
        // There is no range check; 20 is stored as "20", and zero or negative values are kept as
        // given.
        addExtra(TABLE_EXTRAS_SPLITCOUNT, String.valueOf(count));
        return this;
    }

}
