package com.welritor.erp.library.menu.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.MenuDetailActivity;

/**
 * 菜单操作：目录
 */
public class MenuDetailAction extends BaseMenuAction {
	public MenuDetailAction(Context context, MenuModel model) {
		super(context, model);
	}

	@Override
	public void execute() {
		Context context = getContext();
		MenuModel menuModel = getMenuModel();
		Intent intent = new Intent(context, MenuDetailActivity.class);
		Bundle bundle = new Bundle();
		// mainkey and name are handed to the detail screen as the parent key and parent name.
		bundle.putString("menuparent_key", menuModel.mainkey);
		bundle.putString("menuparent_name", menuModel.name);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
