package com.welritor.erp.library.message;

/**
 * 消息命令
 */
public class MessageHandlerCommand implements MessageCommand {
	private MessageHandler handler;

	public MessageHandlerCommand(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void execute() {
		// createCommand only wraps a non-null handler, so this call has a target.
		handler.handle();
	}
}
