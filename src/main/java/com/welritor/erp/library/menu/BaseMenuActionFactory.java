package com.welritor.erp.library.menu;

import android.content.Context;

import com.welritor.erp.library.model.MenuModel;

public abstract class BaseMenuActionFactory {
	private Context context;

	public BaseMenuActionFactory(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Maps one menu model to an action; MenuActionFactory returns null for types it does not
	 * handle.
	 */
	public abstract MenuAction createAction(MenuModel menuModel);
}
