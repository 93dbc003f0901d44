package com.welritor.erp.library.message;

public abstract class MessageHandler {
	/**
	 * Performs the message's action; MessageHandlerCommand calls it once per dispatch.
	 */
	public abstract void handle();
}
