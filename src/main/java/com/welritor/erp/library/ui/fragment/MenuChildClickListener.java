package com.welritor.erp.library.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.welritor.erp.library.db.entity.FunctionListEntity;
import com.welritor.erp.library.model.MenuModel;

/**
 * A child row is a menu folder. A click opens it as a menu with no bill or report guid, after the
 * right check, and consumes the event.
 */
class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
    final HomeFragmentForMenusERP fragment;

    MenuChildClickListener(HomeFragmentForMenusERP fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        // Assumes the adapter's children are FunctionListEntity. Anything else fails the cast.
        FunctionListEntity entity = (FunctionListEntity) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        MenuModel menuModel = new MenuModel();
        menuModel.mainkey = entity.getGuid();
        menuModel.code = entity.getCode();
        menuModel.name = entity.getName();
        // An empty string rather than null for the parameters.
        menuModel.menuparams = "";
        fragment.handleMenuSelected(menuModel);
        // Returning true consumes the click, so the list does no default handling.
        return true;
    }
}
