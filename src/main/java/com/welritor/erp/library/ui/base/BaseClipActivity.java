/*
 * Builds a screen with a tall header over a ListView and moves, shrinks or hides that header as
 * the list scrolls. onCreate stacks an action bar above contentLayout, which holds the list and,
 * drawn on top of it, headerLayout wrapping the subclass's header view and a bottom shadow. Each
 * resume runs initLayout, which resets sizes through updateLayout and places the header through
 * updateHeaderPosition. The adapter is given the same headerHeight as headerLayout so its rows can
 * be sized to match. Subclasses supply the header view, the adapter and the item-selection
 * handling.
 */
package com.welritor.erp.library.ui.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.base.DarkActionBarActivity;
import com.welritor.erp.library.Drawables;

public abstract class BaseClipActivity extends DarkActionBarActivity {

    private ClipAdapter adapter;
    private ListView listView;
    private ViewGroup headerView;
    private FrameLayout headerLayout;
    private FrameLayout contentLayout;

    /**
     * Starts at the display width. updateLayout(true) keeps this value and updateLayout(false)
     * replaces it with getHeaderHeight(), so with only the resume path the header stays
     * display-width tall.
     */
    private int headerHeight = AndroidUtilities.displaySize.x;

    /**
     * Half of the first child's negative top, or 0. It is used only as the header view's top
     * margin on the pre-API-11 path.
     */
    private int scrollOffset = 0;

    /**
     * Places the header from the first visible child's top. Only when position 0 is visible does h
     * become headerHeight + min(top, 0); otherwise top and h stay 0 and the header is hidden.
     * Example: headerHeight 1080 and top -400 give h 680 and scrollOffset -200.
     */
    void updateHeaderPosition(int firstVisibleItem) {
        View child = listView.getChildAt(0);
        // With no laid-out child, such as an empty or not yet measured list, nothing changes.
        if (child != null) {
            int top = 0;
            int h = 0;
            if (firstVisibleItem == 0) {
                top = child.getTop();
                if (top < 0) {
                    h = top;
                } else {
                    h = 0;
                }
                h = h + headerHeight;
                scrollOffset = (top < 0) ? (top / 2) : 0;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            if (layoutParams != null) {
                // Visibility is switched only on a transition, and both views are switched
                // together so they never disagree.
                if (h <= 0) {
                    if (headerView.getVisibility() == View.VISIBLE) {
                        headerView.setVisibility(View.INVISIBLE);
                        headerLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (headerView.getVisibility() == View.INVISIBLE) {
                        headerView.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.VISIBLE);
                    }
                }
                // API 11 and up moves views by translation and keeps their sizes. Older versions
                // shrink headerLayout's height and shift the header view by margin instead.
                if (Build.VERSION.SDK_INT >= 11) {
                    // With top -400 the layout moves up 400 while the header view moves down 200
                    // inside it, so the header content scrolls at half speed.
                    headerLayout.setTranslationY(Math.min(0, top));
                    headerView.setTranslationY(Math.max(0, -top / 2));
                    if (headerView == null) {
                        return;
                    }
                    layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                    // Leaving early when the header view already has the final height avoids
                    // re-setting layout params on every scroll event.
                    if (layoutParams == null || layoutParams.height == headerHeight + AndroidUtilities.dp(10)) {
                        return;
                    }
                } else {
                    layoutParams.height = h;
                    headerLayout.setLayoutParams(layoutParams);
                    if (headerView == null) {
                        return;
                    }
                    layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                    if (layoutParams == null) {
                        return;
                    }
                    layoutParams.topMargin = scrollOffset;
                }
                // The header view is 10 dp taller than the header, and the same 10 dp of bottom
                // padding keeps its content within headerHeight.
                layoutParams.height = headerHeight + AndroidUtilities.dp(10);
                headerView.setPadding(0, 0, 0, AndroidUtilities.dp(10));
                headerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Resets the list and headerLayout top margins to 0 and sizes headerLayout, the adapter and
     * the header view from headerHeight. It then refreshes the rows and places the header again.
     * getHeaderHeight() is called in both modes, but its value is used only when fromScroll is
     * false.
     */
    protected void updateLayout(boolean fromScroll) {
        if (listView != null) {
            final int newHeight = getHeaderHeight();
            headerHeight = fromScroll ? headerHeight : newHeight;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.topMargin = 0;
            listView.setLayoutParams(layoutParams);

            layoutParams = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.height = headerHeight;
            headerLayout.setLayoutParams(layoutParams);

            adapter.setHeaderHeight(headerHeight);

            layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = headerHeight + AndroidUtilities.dp(10);
                if (headerView != null) {
                    headerView.setPadding(0, 0, 0, AndroidUtilities.dp(10));
                }
                headerView.setLayoutParams(layoutParams);
            }

            // Makes the list rebuild its rows so they pick up the height just given to the
            // adapter.
            adapter.notifyDataSetChanged();

            // The header is placed from the list's actual first visible position in both cases.
            if (fromScroll) {
                updateHeaderPosition(listView.getFirstVisiblePosition());
            } else {
                updateHeaderPosition(listView.getFirstVisiblePosition());
            }
        }
    }

    /**
     * Default header height of 300 dp. Subclasses may override it.
     */
    protected int getHeaderHeight() {
        return AndroidUtilities.dp(300);
    }

    protected abstract ViewGroup createHeaderView();

    protected abstract ClipAdapter createAdapter();

    protected abstract void onItemSelected(int position);

    /**
     * Needs onCreate to have run first, since it uses listView right away.
     */
    protected void initLayout() {
        if (!AndroidUtilities.isTablet()) {
            // On phones the window pans when the soft keyboard opens, rather than being resized.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // The header is placed once from the current scroll and then again inside updateLayout,
        // after the sizes are reset.
        updateHeaderPosition(listView.getFirstVisiblePosition());
        updateLayout(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        // contentLayout stacks its children, so views added later draw above the earlier ones.
        contentLayout = new SlidingLayout(this, this);
        headerLayout = new FrameLayout(this);

        headerView = createHeaderView();
        // The header view is created 10 dp taller than getHeaderHeight(), which matches the extra
        // height and padding applied later.
        headerLayout.addView(headerView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, getHeaderHeight() + AndroidUtilities.dp(10), Gravity.TOP | Gravity.LEFT));

        listView = new ListView(this);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        contentLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));

        // At this point the adapter gets the initial display-width value, not getHeaderHeight().
        adapter.setHeaderHeight(headerHeight);

        // It is added after the list so the header overlays it.
        contentLayout.addView(headerLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));

        View shadow = new View(this);
        shadow.setBackgroundResource(Drawables.header_shadow_reverse);
        headerLayout.addView(shadow, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, AndroidUtilities.dp(3), Gravity.BOTTOM | Gravity.LEFT));

        linearLayout.addView(contentLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        setContentView(linearLayout, actionBar);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so sizes and the header position are rebuilt each time the
        // activity returns to the foreground.
        initLayout();
    }

    /**
     * Adapter type that createAdapter must return. setHeaderHeight is called in onCreate and on
     * every updateLayout.
     */
    protected abstract class ClipAdapter extends BaseFragmentAdapter {

        public abstract void setHeaderHeight(int headerHeight);
    }

}
