package com.welritor.erp.library.ui.bill.summary;

/**
 * 聚合类型，即合计类型
 */
public enum AggregateType {
    /**
     * Columns of this type fail isValid and are never summarized.
     */
    NULL,//空类型，不进行统计
    SUM,//合计
    COUNT,//计数
    AVG//平均值
}
