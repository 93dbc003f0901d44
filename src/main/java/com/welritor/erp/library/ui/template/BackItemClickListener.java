/*
 * Action bar menu listener that closes the index activity when the item with id -1 is clicked; it
 * ignores every other id.
 */
package com.welritor.erp.library.ui.template;

import com.welritor.android.ui.ActionBar.ActionBar;

class BackItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
	final IndexTemplateActivity activity;

	BackItemClickListener(IndexTemplateActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
