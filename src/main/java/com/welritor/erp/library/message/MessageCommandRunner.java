package com.welritor.erp.library.message;

/**
 * 消息命令运行器
 */
public class MessageCommandRunner {
	private MessageCommand command;

	public MessageCommandRunner(MessageCommand command) {
		this.command = command;
	}

	public void execute() {
		// MessageDispatcher only builds a runner when the command is not null.
		command.execute();
	}
}
