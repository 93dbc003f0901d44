/*
 * Dispatches navigation drawer clicks on BaseHomeActivity by item identifier. 1001 opens the menu
 * intent, 1003 shows the exit dialog, 1004 does nothing, and 1002 clears the cached login and
 * finishes. 100, 101 and 102 go to handleSectionItem, and every other identifier goes to
 * handleDefaultItem. A null item is ignored.
 */
package com.welritor.erp.library.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welritor.android.github.materialdrawer.Drawer;
import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;
import com.welritor.erp.library.auth.AuthManager;

class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    final BaseHomeActivity activity;

    DrawerItemClickListener(BaseHomeActivity baseHomeActivity) {
        this.activity = baseHomeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id,
                            IDrawerItem drawerItem) {
        if (drawerItem != null) {
            if (drawerItem.getIdentifier() == 1001) {
                Intent intent = activity.createMenuIntent();
                if (intent != null) {
                    activity.startActivity(intent);
                }
            } else if (drawerItem.getIdentifier() == 1003) {
                activity.showExitDialog(true);
            } else if (drawerItem.getIdentifier() == 1004) {

            } else if (drawerItem.getIdentifier() == 1002) {
                // The login cache is cleared before finish so the activity closes with no cached
                // login left.
                AuthManager.resetCachedLogin(activity);
                activity.finish();
            } else if (drawerItem.getIdentifier() == 100
                    || drawerItem.getIdentifier() == 101 || drawerItem.getIdentifier() ==
                    102) {
                activity.handleSectionItem(drawerItem);
            } else {
                activity.handleDefaultItem(drawerItem);
            }
        }
    }
}
