/*
 * Two result hooks for a bill command menu: the command names once the menu loads, and each
 * command's outcome after it runs.
 */
package com.welritor.erp.library.ui.command;

import com.welritor.erp.library.ui.menu.MenuCommandItem;

import java.util.ArrayList;

/**
 * 单据命令菜单的回调: 菜单加载完成(命令名称列表)与命令执行结果(type 0 成功, error 为空)
 */
public interface CommandMenuCallback {

    void onCreateCommandMenuCallback(ArrayList<String> commandArrays);

    void onCommandMenuItemExecCallback(MenuCommandItem item, int type, String error);
}
