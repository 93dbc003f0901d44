package com.welritor.android.ui.input.pages;

import android.content.Context;
import android.os.Bundle;

import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.input.template.IPageTemplate;

/**
 * A page of a page wizard that knows the page it was opened from and can return there through its
 * {@link PageDelegate}. It may own a menu item of the action bar.
 */
public class InputPage extends Page {

    /**
     * This may be null, in which case returnPage does nothing.
     */
    protected final PageDelegate delegate;
    protected IPageTemplate template;
    /**
     * The page this one was opened from; -1 (the value page) until it is set.
     */
    protected int prevPageKey = -1;

    public InputPage(Context context, PageDelegate delegate) {
        super(context);
        this.delegate = delegate;
    }

    /**
     * Called when the page is opened from the page prevPageKey.
     */
    public void setParams(IPageTemplate template, int prevPageKey, Bundle params) {
        // The key is stored before the params are passed on, so the page's setParams(Bundle)
        // already sees it.
        this.prevPageKey = prevPageKey;
        setParams(template, params);
    }

    public void setParams(IPageTemplate template, Bundle params) {
        this.template = template;
        setParams(params);
    }

    /**
     * Called when a page opened from this one returns here.
     */
    public void setBackParams(IPageTemplate template, Bundle params) {
    }

    /**
     * Pages that return true here get a menu item passed to onCreatePageMenu.
     */
    public boolean needPageMenu() {
        return false;
    }

    public void onCreatePageMenu(ActionBarMenuItem menuItem) {
    }

    /**
     * Returns true when the page handled the menu item.
     */
    public boolean onActionBarMenuPressed(int id) {
        return false;
    }

    /**
     * Goes back to the page this one was opened from.
     */
    protected void returnPage(boolean needInput, IPageTemplate template, Bundle params, boolean isPostBack) {
        // Without a delegate the page cannot leave, and the call is ignored.
        if (delegate != null) {
            // This goes to -1 when the page was opened without a previous page key.
            delegate.gotoPage(prevPageKey, needInput, template, params, isPostBack);
        }
    }
}
