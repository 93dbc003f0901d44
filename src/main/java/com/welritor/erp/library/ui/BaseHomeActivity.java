package com.welritor.erp.library.ui;

import android.app.AlertDialog;
import android.content.Intent;

import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;

/**
 * Home screen with a navigation drawer: the drawer and account header listeners open the menu and
 * profile screens it names and hand other items to it; the exit item asks before finishing.
 */
public abstract class BaseHomeActivity extends CustomBaseDarkActivity {

    protected abstract Intent createMenuIntent();

    protected abstract Intent createProfileIntent();

    protected abstract void onMenuItemSelected(int position);

    protected abstract void handleSectionItem(IDrawerItem drawerItem);

    protected abstract void handleDefaultItem(IDrawerItem drawerItem);

    /**
     * Identity by default. Subclasses may override it to map a choice to another menu index.
     */
    protected int getMenuIndex(int which) {
        return which;
    }

    /**
     * With cancelable false, back and outside taps leave the dialog open, so only its two buttons
     * close it.
     */
    protected void showExitDialog(boolean cancelable) {
        showDialog(new AlertDialog.Builder(this).setMessage("确定要退出吗？").setCancelable(cancelable)
                .setPositiveButton("退出", new HomeExitDialogListener(this))
                .setNegativeButton("取消", new HomeDismissDialogListener(this)).create());
    }
}
