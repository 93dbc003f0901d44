package com.welritor.erp.library.ui.bill;

/**
 * 标记单据内容/标题界面
 */
public interface BillEditMarker {
}
