package com.welritor.erp.library.menu;

/**
 * 菜单操作
 */
public interface MenuAction {
	/**
	 * 执行
	 */
	void execute();
}
