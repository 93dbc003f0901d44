/*
 * Maps a tapped menu view to one of six menu actions and a title, then hands the pair to
 * runMenuEntry. Clicks are dropped when the fragment's canOpenMenu check fails.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.ViewIds;

class InventoryMenuClickListener implements View.OnClickListener {

    final InventoryMenuFragment fragment;

    InventoryMenuClickListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.canOpenMenu()) {
            return;
        }

        InventoryMenuFragment.MenuAction action = null;
        String entryTitle = null;

        final int viewId = v.getId();

        // Each view id sets both the action and its title. An id that matches none of them leaves
        // both null.
        if (viewId == ViewIds.inventory_menu_pandian) {
            // The action classes are inner classes, so fragment.new binds each action to this
            // fragment instance.
            action = fragment.new PandianAction();
            entryTitle = "盘点";
        } else if (viewId == ViewIds.inventory_menu_pandian_completed) {
            action = fragment.new PandianCompletedAction();
            entryTitle = "盘点完成";
        } else if (viewId == ViewIds.inventory_menu_fupan_table) {
            action = fragment.new FupanTableAction();
            entryTitle = "复盘表";
        } else if (viewId == ViewIds.inventory_menu_fupan) {
            action = fragment.new FupanAction();
            entryTitle = "复盘";
        } else if (viewId == ViewIds.inventory_menu_choupan) {
            action = fragment.new ChoupanAction();
            entryTitle = "抽盘";
        } else if (viewId == ViewIds.inventory_menu_choupan_completed) {
            action = fragment.new ChoupanCompletedAction();
            entryTitle = "抽盘完成";
        }

        // Both values must be set, so taps from views with any other id do nothing.
        if (!TextUtils.isEmpty(entryTitle) && null != action) {
            InventoryMenuFragment.runMenuEntry(fragment, fragment.new MenuEntry(entryTitle, action));
        }
    }
}
