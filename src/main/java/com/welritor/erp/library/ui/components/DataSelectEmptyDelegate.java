/*
 * Extends DataSelectDelegate with a callback for a query that returned no rows.
 */
package com.welritor.erp.library.ui.components;

public interface DataSelectEmptyDelegate extends DataSelectDelegate {
    /**
     * 查询到的结果无数据，数据处理回调
     *
     * @param error 查询到的结果的描述
     */
    void onNoQueryData(String error);

}
