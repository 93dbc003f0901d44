/*
 * Hosts a main page of type V and numbered sub-pages under an action bar with a done item. Index
 * -1 stands for the main page: getPage(-1) returns mainPage and other indices look in the
 * SparseArray. Back on the main page finishes at once. On a sub-page it finishes only when that
 * page reports needFinish, and otherwise goes to the page. The done item (id 0) calls the current
 * page's onNextPressed, and state is flattened into the "step_by_step" shared preferences.
 */
package com.welritor.erp.library.ui.input;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.ActionBar.ActionBarMenuItem;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;
import com.welritor.erp.library.ui.input.page.BasePageView;

public abstract class StepByStepInputActivity<V extends BasePageView> extends CustomBaseDarkActivity {
    private ActionBarMenuItem doneMenuItem;
    protected ActionBarMenu actionMenu;
    protected V mainPage;
    private FrameLayout contentLayout;

    /**
     * Keyed by page index. The loops call get(i) for i below size, so they reach every page only
     * when the keys run from 0 to size-1.
     */
    private final SparseArray<BasePageView> pages = new SparseArray<>();
    /**
     * -1 selects mainPage. It is package-private so StepByStepInputNextListener can read it.
     */
    int currentPageIndex = -1;

    /**
     * Same flattening as in StepByStepActivity: strings and integers are written, nested bundles
     * are prefixed with their own key plus "_|_", and other types are dropped.
     */
    private void writeBundleToEditor(Bundle setBundle, SharedPreferences.Editor editor, String group) {
        for (String key : setBundle.keySet()) {
            Object value = setBundle.get(key);

            if (value instanceof String) {
                if (group != null) {
                    key = group + "_|_" + key;
                }
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                if (group != null) {
                    key = group + "_|_" + key;
                }
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Bundle) {
                writeBundleToEditor((Bundle) value, editor, key);
            }
        }
    }

    /**
     * mainPage must be non-null before back, done or save reach index -1. Otherwise the caller's
     * next method call throws.
     */
    protected BasePageView getPage(int currentPage) {
        if (currentPage == -1) {
            return this.mainPage;
        }
        return this.pages.get(currentPage);
    }

    public void needFinishActivity() {

    }

    /**
     * By default, menu ids other than -1 and 0 are ignored.
     */
    protected void onActionBarMenuClick(int id) {
    }

    @Override
    public void onBackPressed() {
        boolean needFinish = false;
        if (currentPageIndex == -1) {
            needFinish = true;
        } else if (this.getPage(currentPageIndex).needFinish()) {
            needFinish = true;
            for (int i = 0, len = pages.size(); i < len; i++) {
                pages.get(i).onDestroyActivity();
            }
        } else {
            this.getPage(currentPageIndex).onBackPressed();
        }
        if (needFinish) {
            needFinishActivity();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout parent = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar myActionBar = new ActionBar(this);
        parent.addView(myActionBar);

        contentLayout = new FrameLayout(this);
        parent.addView(contentLayout, LayoutHelper.createLinear(-1, -1));

        setContentView(parent, myActionBar);
        setActionBarTitle(myActionBar, getString(StringResources.app_name));
        myActionBar.setActionBarMenuOnItemClick(new StepByStepInputMenuListener(this));

        setContentView(parent, myActionBar);
        setActionBarTitle(myActionBar, getString(StringResources.app_name));
        actionMenu = myActionBar.createMenu();
        // The done item is added with id 0, which is the id StepByStepInputNextListener maps to
        // onNextPressed.
        doneMenuItem = actionMenu.addItem(0, Drawables.ic_done);

        // Registers StepByStepInputNextListener, which handles id -1 (back), id 0 (done) and all
        // other ids.
        myActionBar.setActionBarMenuOnItemClick(new StepByStepInputNextListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The main page and every sub-page each get onDestroyActivity; a null mainPage is skipped.
        if (this.mainPage != null) {
            this.mainPage.onDestroyActivity();
        }
        for (int i = 0, len = pages.size(); i < len; i++) {
            pages.get(i).onDestroyActivity();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSelfArgs(outState);
    }

    /**
     * The current page writes first and the main page second when they differ, so the main page
     * overwrites keys they share. On the main page itself it writes only once. Failures, such as a
     * null page, are logged rather than thrown.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            int currentPageIndex = this.currentPageIndex;
            Bundle currentBundle = new Bundle();
            currentBundle.putInt("currentViewNum", currentPageIndex);
            this.getPage(currentPageIndex).saveStateParams(currentBundle);
            if (currentPageIndex != -1) {
                this.getPage(-1).saveStateParams(currentBundle);
            }
            SharedPreferences.Editor editor = getSharedPreferences("step_by_step", Activity.MODE_PRIVATE).edit();
            editor.clear();
            writeBundleToEditor(currentBundle, editor, null);
            editor.commit();
        } catch (Exception e) {

            FileLog.e("welritor", e);
        }
    }
}
