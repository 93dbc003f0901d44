/*
 * Immutable pair of a key column and a data source code, set from the constructor's first two
 * arguments.
 */
package com.welritor.erp.library.ui.bill;

/**
 * 单据关联: "[列名,数据源.列名]" 中的本表主键列与关联数据源
 */
public class BillReference {
    public final String keyColumn;
    public final String expandDataSourceCode;

    public BillReference(String keyColumn, String dataSourceCode, String targetColumn) {
        this.keyColumn = keyColumn;
        this.expandDataSourceCode = dataSourceCode;
    }
}
