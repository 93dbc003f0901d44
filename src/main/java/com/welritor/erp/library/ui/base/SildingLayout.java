/*
 * Hosts a sliding side menu: the two children with ids silding_menu and silding_content are looked
 * up in onFinishInflate, which must run before measuring, layout or touch handling, since they all
 * use those fields. Measuring gives the menu a width of the layout's width divided by zoom, and
 * layout places the content at full size, shifted right by that width while opened. The animation
 * listeners flip opened when their animation ends, then request a new layout and notify the
 * MenuListener. While open, a down-then-up touch inside the content is reported through
 * onContentTapped.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.welritor.erp.library.ViewIds;

public class SildingLayout extends ViewGroup {
    public interface MenuListener {
        public void onMenuOpened();

        public void onMenuClosed();

        public boolean onContentTapped();
    }

    private int zoom = 1;
    protected int slideDistance = 150;
    protected View menuView;
    protected View contentView;
    protected boolean opened;
    protected MenuListener listener;
    protected OpenAnimationListener openListener;
    protected CloseAnimationListener closeListener;
    protected boolean contentTouched = false;

    public SildingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getOpened() {
        return this.opened;
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (child == menuView) {
            // Worked example: a 600 px wide layout with zoom 1 gives a 600 px menu, and with zoom
            // 2 a 300 px menu; the value also sets how far onLayout shifts the content.
            slideDistance = getMeasuredWidth() / zoom;
            parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(slideDistance, MeasureSpec.EXACTLY);
        }
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        menuView = findViewById(ViewIds.silding_menu);
        contentView = findViewById(ViewIds.silding_content);
        if (menuView == null) {
            throw new NullPointerException("no view id = animation_sidebar");
        }
        if (contentView == null) {
            throw new NullPointerException("no view id = animation_content");
        }
        openListener = new OpenAnimationListener(menuView, contentView);
        closeListener = new CloseAnimationListener(menuView, contentView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are only examined while the menu is open, and the method returns true only when
        // the listener's onContentTapped does, so it intercepts nothing otherwise.
        if (!getOpened()) {
            return false;
        }
        int action = ev.getAction();
        if ((action != MotionEvent.ACTION_UP) && (action != MotionEvent.ACTION_DOWN)) {
            return false;
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // The hit test uses strict comparisons, so a touch exactly on the content's edge counts as
        // outside.
        if ((contentView.getLeft() < x) && (contentView.getRight() > x) && (contentView.getTop() < y)
          && (contentView.getBottom() > y)) {
            if (action == MotionEvent.ACTION_DOWN) {
                contentTouched = true;
            }
            // A tap is a DOWN followed by an UP, both inside the content; the flag is cleared
            // before the listener runs so one DOWN is reported at most once.
            if (contentTouched && action == MotionEvent.ACTION_UP && listener != null) {
                contentTouched = false;
                return listener.onContentTapped();
            }
        } else {
            // A DOWN or UP outside the content cancels any pending tap.
            contentTouched = false;
        }

        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Converts the parent-relative bounds to a local width and height, so children are laid
        // out from the origin.
        right -= left;
        bottom -= top;
        left = 0;
        menuView.layout(left, 0, left + slideDistance, 0 + menuView.getMeasuredHeight());
        View content = opened ? contentView : contentView;
        if (opened) {
            // Example: with a 600 px width and a 300 px slide distance, the opened content spans
            // 300 to 900, so part of it lies past the right edge.
            left += slideDistance;
            right += slideDistance;
        }
        content.layout(left, 0, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size must be set first, because measureChild reads getMeasuredWidth to size
        // the menu.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    class CloseAnimationListener implements Animation.AnimationListener {
        View menuView;
        View contentView;

        CloseAnimationListener(View m, View c) {
            menuView = m;
            contentView = c;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            contentView.clearAnimation();
            menuView.setVisibility(View.INVISIBLE);
            // Flips rather than sets the state, so this listener assumes the menu was open when
            // its animation began.
            opened = !opened;
            requestLayout();
            if (listener != null) {
                listener.onMenuClosed();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

    class OpenAnimationListener implements Animation.AnimationListener {
        View menuView;
        View contentView;

        OpenAnimationListener(View m, View c) {
            menuView = m;
            contentView = c;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            contentView.clearAnimation();
            opened = !opened;
            requestLayout();
            if (listener != null) {
                listener.onMenuOpened();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The menu is made visible at the start so it shows while the content slides away; the
            // close listener hides it again afterwards.
            menuView.setVisibility(View.VISIBLE);
        }
    }
}
