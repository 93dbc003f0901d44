package com.welritor.erp.library.ui.menu;

import android.util.SparseArray;

import com.welritor.erp.library.component.protocol.ProtocolListener;

/**
 * Receives the events of the bill command menu from MenuCommandPresenter.
 */
public interface MenuCommandListener extends ProtocolListener {
    /**
     * 通知单据功能命令点击
     *
     * @param commandItem 单据功能命令数据
     */
    void onCommand(MenuCommandItem commandItem);

    /**
     * 通知单据功能命令执行结果
     *
     * @param commandItem 单据功能命令数据
     * @param type        响应消息类型，0：确认消息、1：错误消息
     * @param errMsg      响应消息
     */
    void onCommandResult(MenuCommandItem commandItem, int type, String errMsg);

    /**
     * 通知单据功能命令数据加载完成
     *
     * @param error     是否错误
     * @param errMsg    错误消息
     * @param commands  功能命令菜单
     */
    void onItemsLoaded(boolean error, String errMsg, SparseArray<MenuCommandItem> commands);
}
