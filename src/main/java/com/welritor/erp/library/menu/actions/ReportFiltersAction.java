package com.welritor.erp.library.menu.actions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.phone.ReportFiltersActivity;

/**
 * 菜单操作：报表
 */
public class ReportFiltersAction extends BaseMenuAction {
	public ReportFiltersAction(Context context, MenuModel model) {
		super(context, model);
	}

	@Override
	public void execute() {
		Context context = getContext();
		MenuModel menuModel = getMenuModel();
		Intent intent = new Intent(context, ReportFiltersActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("report_title", menuModel.name);
		// menuparams is passed as the report GUID; MessageDispatcher opens the same screen with
		// the same bundle keys.
		bundle.putString("report_guid", menuModel.menuparams);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
