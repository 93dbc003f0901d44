/*
 * Mirrors a ViewPager as a horizontally scrollable row of TextView tabs, rebuilt from the
 * adapter's page titles. setViewPager must be called first: it installs the page listener and
 * builds the tabs, and notifyDataSetChanged does nothing without a pager and an adapter.
 * currentPosition is shared by updateTabStyles, which colours the tabs, and by onDraw, which
 * paints a thin underline across all tabs and a thicker indicator under the current one. Most
 * style setters restyle the existing tabs, while setShouldExpand rebuilds them.
 */
package com.welritor.android.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;

/**
 * Row of text tabs over a ViewPager, one per page title. Tapping a tab shows its page; the shown
 * page's tab is marked by an indicator line under it and the indicator colour on its text.
 */
public class PagerTextSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int currentPosition;

    private int tabTextColor = 0xff212121;
    private int indicatorColor = 0xff2196f3;
    private int underlineColor = 0x1a000000;
    private int indicatorHeight = AndroidUtilities.dp(2);
    private int underlineHeight = AndroidUtilities.dp(1);
    private boolean shouldExpand;
    private boolean shouldColorFilterIcon;

    public PagerTextSlidingTabStrip(Context context) {
        super(context);
        // Filling the viewport lets expanded tabs stretch to the strip's width.
        // setWillNotDraw(false) is needed for onDraw to run, since the lines are drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // setOnPageChangeListener replaces any listener already set on the pager, so the strip
        // keeps only this one.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                invalidate();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Old tabs are removed first, so a missing adapter leaves an empty strip instead of stale
        // tabs.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local because the click listener captures it, which makes each
            // tab jump to its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand, tabs share the width equally through width 0 and weight 1.
            // Otherwise each tab takes its text width plus dp(16) padding per side, and the strip
            // scrolls when they do not fit.
            tabsContainer.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Restyle from the pager's current page, because the new tabs start in default colours.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // For example, with currentPosition 2, tab 2 gets indicatorColor and every other tab
            // gets tabTextColor.
            int color = i == currentPosition ? indicatorColor : tabTextColor;
            tab.setTextColor(color);
            // Compound drawables are tinted with SRC_IN, so they take the same colour as their
            // tab's text.
            if (shouldColorFilterIcon) {
                for (Drawable drawable : tab.getCompoundDrawables()) {
                    if (drawable != null) {
                        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        if (underlineHeight > 0) {
            paint.setColor(underlineColor);
            // The underline spans the container's full width, which may exceed the visible width
            // when the row scrolls, and sits on the bottom edge.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        }
        // getChildAt returns null for a position out of range, for example before any tabs exist,
        // and then no indicator is drawn.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab != null) {
            paint.setColor(indicatorColor);
            canvas.drawRect(currentTab.getLeft(), height - indicatorHeight, currentTab.getRight(), height, paint);
        }
    }

    public void initTabTextColor(int color) {
        tabTextColor = color;
        updateTabStyles();
    }

    public void setUnderlineHeight(int height) {
        underlineHeight = height;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // The tabs must be rebuilt because expansion is applied through each tab's layout params
        // when it is created.
        notifyDataSetChanged();
    }

    public void setIndicatorColorResource(int resId) {
        // Both the text colour of the current tab and the indicator line use indicatorColor, so
        // the tabs are restyled and the strip is redrawn.
        indicatorColor = getResources().getColor(resId);
        updateTabStyles();
        invalidate();
    }

    public void setShouldColorFilterIcon(boolean value) {
        shouldColorFilterIcon = value;
        updateTabStyles();
    }
}
