/*
 * Reacts to a favourite toggle in the menu list by telling the user the change is under way, then
 * sending a one-entry map from menu key to value to MenuChildesFragment.updateShortcutMenus.
 */
package com.welritor.erp.library.ui.menu;

import android.content.Context;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.model.MenuModel;
import com.welritor.erp.library.ui.adapters.MenuFavoriteAdapter;

import java.util.HashMap;

class ShortcutToggleListener implements MenuFavoriteAdapter.OnItemCheckedListener {
    final MenuChildesFragment fragment;

    ShortcutToggleListener(MenuChildesFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onChecked(MenuModel item, int value) {
        HashMap<String, Integer> valueMap = new HashMap<>();
        valueMap.put(item.mainkey, value);

        // Value 0 is announced as adding to the shortcut menu and any other value as removing; the
        // value itself is sent to the server unchanged.
        String statusName = value == 0 ? "添加到快捷菜单" : "从快捷菜单移除";
        String message = String.format("正在将%s%s,请稍候...", item.name, statusName);
        MessageUtils.showToast((Context) fragment.getActivity(), (CharSequence) message);
        fragment.updateShortcutMenus(valueMap);
    }

}
