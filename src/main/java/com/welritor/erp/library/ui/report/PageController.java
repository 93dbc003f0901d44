/*
 * Tracks paging for a report list in two phases. The navigation calls choose a pending page and
 * pass it to onPageChanging so the listener can load it. Only pageChanged, called after the load,
 * commits that page as current and records whether more pages follow. Until the first pageChanged,
 * currPage is 0, so previous and next only show a toast.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;

import com.welritor.erp.library.helper.MessageUtils;

public class PageController {
    private int currPage = 0;
    /**
     * Requested page that is not yet confirmed; it becomes currPage on pageChanged.
     */
    private int pendingPage = 0;
    private int currPageCount = 0;
    private boolean moreAvailable = false;

    private Context context;
    private PageListener listener;

    public interface PageListener {
        void onPageChanging(int p);

        void onPageChanged(int p);
    }

    private void dispatchPageChanging(int p) {
        pendingPage = p;
        if (listener != null) {
            listener.onPageChanging(pendingPage);
        }
    }

    public static PageController newInstance(Context context, PageListener listener) {
        return new PageController(context, listener);
    }

    public PageController(Context context, PageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PageController init() {
        this.currPage = 0;
        this.pendingPage = 0;
        this.moreAvailable = false;
        return this;
    }

    public void firstPage() {
        dispatchPageChanging(1);
    }

    public void previousPage() {
        // Page 1 is the first page, so at currPage 1 or 0 it stays put with a toast, while
        // currPage 3 requests page 2.
        if (currPage <= 1){
            MessageUtils.showToast(context, (CharSequence) "首页");
        } else {
            dispatchPageChanging(currPage - 1);
        }
    }

    public void nextPage() {
        // Moving forward needs a committed page and the more flag from the last load.
        if (currPage <= 0 || !moreAvailable) {
            MessageUtils.showToast(context, (CharSequence) "最后一页");
        } else {
            dispatchPageChanging(currPage + 1);
        }
    }

    public void pageChanged(boolean more){
        pageChanged(more, 0);
    }

    public void pageChanged(boolean more, int count) {
        moreAvailable = more;
        currPage = pendingPage;
        currPageCount = count;
        if (listener != null) {
            listener.onPageChanged(currPage);
        }
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getCurrPageCount() {
        return currPageCount;
    }

    public boolean hasMore() {
        return moreAvailable;
    }
}
