package com.welritor.erp.library.ui.rmwidget;

/**
 * 存在刷新设定的抽象
 */
public interface DataSelectRefreshable extends DataSelectListener {
    /**
     * 是否允许刷新
     *
     * @return 视图是否允许刷新的标记
     */
    boolean canRefresh();
}
