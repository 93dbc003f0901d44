package com.welritor.erp.library.menu;

public class MenuActionHolder {
	private MenuAction action;

	public MenuActionHolder() {
	}

	public void setAction(MenuAction action) {
		this.action = action;
	}

	public void execute() {
		// Throws NullPointerException if setAction was never called or was given null.
		action.execute();
	}
}
