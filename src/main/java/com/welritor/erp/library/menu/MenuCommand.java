package com.welritor.erp.library.menu;

/**
 * 菜单命令
 */
public interface MenuCommand {
	/**
	 * 执行
	 */
	void execute();
}
