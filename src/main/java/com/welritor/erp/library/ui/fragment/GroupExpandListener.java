/*
 * When a menu group expands, selects that group in the fragment's list so its header is brought
 * into view.
 */
package com.welritor.erp.library.ui.fragment;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final HomeFragmentForMenusERP fragment;

    GroupExpandListener(HomeFragmentForMenusERP fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        fragment.listView.setSelectedGroup(groupPosition);
    }
}
