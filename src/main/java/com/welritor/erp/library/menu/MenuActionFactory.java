package com.welritor.erp.library.menu;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.menu.actions.BillTemplateAction;
import com.welritor.erp.library.menu.actions.InventoryMenuAction;
import com.welritor.erp.library.menu.actions.MenuDetailAction;
import com.welritor.erp.library.menu.actions.ReportFiltersAction;
import com.welritor.erp.library.model.MenuModel;

/**
 * 菜单操作工厂
 */
public class MenuActionFactory extends BaseMenuActionFactory {
	public MenuActionFactory(Context context) {
		super(context);
	}

	@Override
	public MenuAction createAction(MenuModel menuModel) {
		MenuCommand command = resolveAction(menuModel);
		// Null when no command matches, so callers must check before executing.
		return command != null ? new MenuActionAdapter(command) : null;
	}

	public MenuCommand resolveAction(MenuModel menuModel) {
		// 进销存菜单
		Context context = getContext();
		// menuModel must not be null; its fields are read directly.
		int menuType = menuModel.menutype;
		// This exact type-3 menumode is checked before the switch; any other type-3 model falls to
		// default and yields null.
		if (menuType == 3 && TextUtils.equals(menuModel.menumode, "662453-0001-0015")) {
			return new InventoryMenuAction(context, menuModel);
		}

		MenuCommand command;
		switch (menuType) {
			case 0:
				command = new MenuDetailAction(context, menuModel);
				break;
			case 1:
				command = new BillTemplateAction(context, menuModel);
				break;
			case 2:
				command = new ReportFiltersAction(context, menuModel);
				break;
			default:
				command = null;
				break;
		}
		return command;
	}
}
