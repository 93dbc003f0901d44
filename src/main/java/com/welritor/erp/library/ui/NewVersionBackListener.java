/*
 * Treats action bar item id -1 as back and forwards it to NewVersionDownload's onBackPressed;
 * every other id is ignored.
 */
package com.welritor.erp.library.ui;

import com.welritor.android.ui.ActionBar.ActionBar;

class NewVersionBackListener extends ActionBar.ActionBarMenuOnItemClick {

    final NewVersionDownload download;

    NewVersionBackListener(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            download.onBackPressed();
        }
    }
}
