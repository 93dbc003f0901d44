package com.welritor.erp.library.menu;

public class MenuActionAdapter implements MenuAction {
	public MenuCommand action;

	public MenuActionAdapter(MenuCommand action) {
		this.action = action;
	}

	@Override
	public void execute() {
		// A null command makes execute do nothing instead of throwing.
		if (action != null) {
			action.execute();
		}
	}
}
