package com.welritor.erp.library.menu.actions;

import android.content.Context;
import android.content.Intent;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.inventory.InventoryMenuActivity;

/**
 * 进销存（业务）菜单
 */
public class InventoryMenuAction extends BaseMenuAction {
	public InventoryMenuAction(Context context, MenuModel model) {
		super(context, model);
	}

	@Override
	public void execute() {
		Context context = getContext();
		MenuModel menuModel = getMenuModel();
		Intent intent = new Intent(context, InventoryMenuActivity.class);
		intent.putExtra("title", menuModel.name);
		// SINGLE_TOP reuses the activity if it is already on top instead of stacking a second
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
