package com.welritor.erp.library.menu.actions;

import android.content.Context;

import com.welritor.erp.library.menu.MenuCommand;
import com.welritor.erp.library.model.MenuModel;

public abstract class BaseMenuAction implements MenuCommand {
	private Context context;
	private MenuModel model;

	/**
	 * Context and model are fixed at construction; subclasses read them in execute through the
	 * getters.
	 */
	public BaseMenuAction(Context context, MenuModel model) {
		this.context = context;
		this.model = model;
	}

	public Context getContext() {
		return context;
	}

	public MenuModel getMenuModel() {
		return model;
	}
}
