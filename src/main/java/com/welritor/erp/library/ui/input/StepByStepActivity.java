/*
 * Shows a series of StepPage views stacked in one FrameLayout under an action bar, one page at a
 * time. Subclasses supply the pages through onCreateStepViews and the starting index through
 * getFirstShowStepPage. onCreate adds every page, shows only the starting one, titles the action
 * bar with its header name and calls onPageChanged. Back goes to the current page unless it
 * reports needFinish; then each page gets onDestroyActivity and the activity finishes. Saving
 * instance state flattens the state of pages up to the current one into the "step_by_step" shared
 * preferences.
 */
package com.welritor.erp.library.ui.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.BackDrawable;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ui.CustomBaseDarkActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class StepByStepActivity extends CustomBaseDarkActivity {

    /**
     * Filled once in onCreate, in the order the subclass returned them. getPage throws
     * IndexOutOfBoundsException for any index outside this list.
     */
    private final List<StepPage> pages = new ArrayList<>();
    /**
     * Assigned only in onCreate, from getFirstShowStepPage.
     */
    private int currentPage = 0;

    /**
     * Strings and integers are written directly, nested bundles are walked recursively, and values
     * of any other type are dropped. A nested bundle's own key becomes the prefix. For example,
     * {"n":2, "form":{"name":"x"}} writes "n"=2 and "form_|_name"="x". Deeper nesting uses only
     * the innermost bundle's key as the prefix.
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

    protected StepPage getPage(int currentPage) {
        return this.pages.get(currentPage);
    }

    /**
     * By default needFinish returns false, so back presses go to the page. A page overrides it to
     * let back close the activity.
     */
    public static abstract class StepPage extends SlideView {

        protected StepPage(Context context) {
            super(context);
        }

        @Override
        public boolean needFinish() {
            return false;
        }
    }

    /**
     * Hook run just before finish when back closes the activity; empty by default.
     */
    public void needFinishActivity() {

    }

    @Override
    public void onBackPressed() {
        boolean needFinish = false;
        // Only the current page's needFinish is consulted. When it is true, every non-null page
        // gets onDestroyActivity before finish.
        if (this.getPage(currentPage).needFinish()) {
            needFinish = true;
            for (SlideView page : pages) {
                if (page != null) {
                    page.onDestroyActivity();
                }
            }
        } else {
            this.getPage(currentPage).onBackPressed();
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
        FrameLayout pagesLayout = new FrameLayout(this);
        parent.addView(pagesLayout);
        // The cast works because addView without explicit params gives the child LinearLayout
        // params generated by the parent. The view must therefore be added before its params are
        // read.
        LinearLayout.LayoutParams pagesLayoutParams = (LinearLayout.LayoutParams) pagesLayout.getLayoutParams();
        pagesLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        pagesLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        pagesLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        pagesLayout.setLayoutParams(pagesLayoutParams);

        // A null or empty list leaves pages empty. pages.get then throws when the action bar title
        // is set, so at least one page is required.
        List<StepPage> pageList = onCreateStepViews();
        if (pageList != null && pageList.size() > 0) {
            pages.addAll(pageList);
        }
        final int pageSize = pages.size();
        int firstShowStepPage = getFirstShowStepPage();
        for (int page = 0; page < pageSize; page++) {
            StepPage stepPage = pages.get(page);
            stepPage.setVisibility(page == firstShowStepPage ? View.VISIBLE : View.GONE);
            pagesLayout.addView(stepPage);
            // As with the container, params are read after addView so the FrameLayout has already
            // supplied FrameLayout.LayoutParams.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stepPage.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            stepPage.setLayoutParams(layoutParams);
        }
        setContentView(parent, myActionBar);
        ActionBar mActionBar = getMyActionBar();
        setActionBarTitle(mActionBar, getString(StringResources.app_name));
        // Menu clicks go through StepByStepMenuListener: id -1 runs back handling and other ids
        // reach onActionBarMenuClick.
        mActionBar.setActionBarMenuOnItemClick(new StepByStepMenuListener(this));
        currentPage = firstShowStepPage;
        mActionBar.setTitle(pages.get(currentPage).getHeaderName());
        // Sets the action bar's back drawable only when the starting page asks for a back button.
        // It also calls onPageChanged exactly once, for that page.
        for (int i = 0; i < pageSize; i++) {
            StepPage page = pages.get(i);
            if (currentPage == i) {
                mActionBar.setBackground(page.needBackButton() ? new BackDrawable(false) : null);
                page.setVisibility(View.VISIBLE);
                onPageChanged(currentPage);
            } else {
                page.setVisibility(View.GONE);
            }
        }
    }

    protected void onPageChanged(int currentPage) {
    }

    /**
     * Must return a valid index into the list from onCreateStepViews, because it is used directly
     * with pages.get.
     */
    protected abstract int getFirstShowStepPage();

    protected abstract void onActionBarMenuClick(int id);

    protected abstract List<StepPage> onCreateStepViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null entries are skipped, so a subclass list that holds nulls does not throw here.
        for (SlideView page : pages) {
            if (page != null) {
                page.onDestroyActivity();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSelfArgs(outState);
    }

    /**
     * Pages 0 through currentPage write into one shared bundle, so a later page overwrites any key
     * an earlier page also wrote. editor.clear means only the latest snapshot is kept, and commit
     * writes synchronously. Any exception is logged and swallowed, so saving state does not crash
     * the activity.
     */
    public void saveSelfArgs(Bundle outState) {
        try {
            int currentPageIndex = currentPage;
            Bundle currentBundle = new Bundle();
            currentBundle.putInt("currentViewNum", currentPageIndex);
            for (int i = 0; i <= currentPageIndex; i++) {
                StepPage pageView = getPage(i);
                if (pageView != null) {
                    pageView.saveStateParams(currentBundle);
                }
            }

            SharedPreferences.Editor editor = getSharedPreferences("step_by_step", Context.MODE_PRIVATE).edit();
            editor.clear();
            writeBundleToEditor(currentBundle, editor, null);
            editor.commit();
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }
}
