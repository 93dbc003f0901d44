package com.welritor.erp.library.message;

/**
 * 消息命令
 */
public interface MessageCommand {
	/**
	 * 执行消息操作
	 */
	void execute();
}
