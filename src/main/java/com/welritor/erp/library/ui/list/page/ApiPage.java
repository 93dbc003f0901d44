/*
 * Base page that tracks whether it has been shown and ties network requests to a per-instance
 * guid. The guid is obtained in the constructor, and onDestroyActivity cancels its requests.
 * onShow passes the flag to onLoadData before setting it, so the first show gets false and later
 * shows get true. onBackPressed resets the flag, so the next show counts as a first show again.
 */
package com.welritor.erp.library.ui.list.page;

import android.content.Context;

import com.welritor.android.ui.input.pages.InputPage;
import com.welritor.android.ui.input.pages.PageDelegate;
import com.welritor.android.www.XConnectionManager;

public class ApiPage extends InputPage {
    private boolean shown = false;

    protected Context context;
    protected final int pageId;
    protected int classGuid;

    public ApiPage(Context context, int pageId, PageDelegate delegate) {
        super(context, delegate);
        this.context = context;
        this.pageId = pageId;
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    @Override
    public void onBackPressed() {
        shown = false;
    }


    // Receives whether the page had already been shown before this call.
    protected void onLoadData(boolean delayed) {

    }

    @Override
    public void onDestroyActivity() {
        super.onDestroyActivity();
        XConnectionManager.getInstance().cancelRequestsForGuid(classGuid);
    }

    @Override
    public void onShow() {
        super.onShow();
        onLoadData(shown);
        if (!shown) {
            shown = true;
        }
    }

}
