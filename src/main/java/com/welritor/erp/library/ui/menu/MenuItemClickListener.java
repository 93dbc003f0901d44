/*
 * Turns a list tap in MenuChildesFragment into a menu selection.
 */
package com.welritor.erp.library.ui.menu;

import android.view.View;
import android.widget.AdapterView;

import com.welritor.erp.library.model.MenuModel;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuChildesFragment fragment;

    MenuItemClickListener(MenuChildesFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The adapter position is first mapped to an index among the section builder's items, and
        // that index is used to look up the MenuModel.
        int innerPosition = fragment.menuAdapter.toInnerPosition(position);
        MenuModel menuModel = fragment.sectionBuilder.getItem(innerPosition);
        fragment.handleMenuSelected(menuModel);
    }
}
