package com.welritor.erp.library.menu.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.auth.CookieKeyHelper;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.BillTemplateActivity;

/**
 * 菜单操作：单据模版
 */
public class BillTemplateAction extends BaseMenuAction {
	public BillTemplateAction(Context context, MenuModel model) {
		super(context, model);
	}

	@Override
	public void execute() {
		Context context = getContext();
		MenuModel menuModel = getMenuModel();
		Intent intent = new Intent(context, BillTemplateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("TITLE", menuModel.name);
		// For bill template menus, menuparams is passed as the template GUID.
		bundle.putString("BILLTEMPLATEGUID", menuModel.menuparams);
		bundle.putString("RightModelGuid", menuModel.rightModelGuid);
		// Must run before putExtras, which copies the bundle's contents into the intent; later
		// changes to the bundle would not reach the intent.
		CookieKeyHelper.setTargetCookieKey(bundle, "ERPAPI");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
