/*
 * Stand-in for android.support.v4.widget.DrawerLayout (support library, a class support-v4 r7
 * lacks): the first child is the content; children whose layout gravity is START/END (or
 * LEFT/RIGHT) are drawers, kept hidden at that edge while closed and shown over the content while
 * open. openDrawer/closeDrawer tell the listeners. No swiping.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int STATE_IDLE = 0;

    private final ArrayList<DrawerListener> listeners = new ArrayList<>();
    private DrawerListener drawerListener;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The horizontal side (Gravity.LEFT or RIGHT) of a drawer child, or 0 for the content. */
    private int side(View child) {
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        return gravity == -1 ? 0 : Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK
                & (Gravity.LEFT | Gravity.RIGHT);
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (side(child) != 0 && side(child) == wanted) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (side(child) != 0) {
            // A drawer is only hidden here, while the library lays it out beyond the edge, so
            // isDrawerOpen reads visibility.
            child.setVisibility(INVISIBLE);
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        // Opens at once, without animation: listeners get slide 1, opened and idle together, while
        // the library passes through STATE_SETTLING first.
        if (drawer.getVisibility() != VISIBLE) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
            for (DrawerListener listener : listeners()) {
                listener.onDrawerSlide(drawer, 1f);
                listener.onDrawerOpened(drawer);
                listener.onDrawerStateChanged(STATE_IDLE);
            }
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        if (drawer.getVisibility() == VISIBLE) {
            drawer.setVisibility(INVISIBLE);
            for (DrawerListener listener : listeners()) {
                listener.onDrawerSlide(drawer, 0f);
                listener.onDrawerClosed(drawer);
                listener.onDrawerStateChanged(STATE_IDLE);
            }
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Locked closed closes that drawer; it still opens from code, as it cannot be swiped here anyway. */
    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        if (lockMode == LOCK_MODE_LOCKED_CLOSED && findDrawer(edgeGravity) != null) {
            closeDrawer(edgeGravity);
        }
    }

    /** The shadow drawn beside an open drawer: not drawn by this stand-in. */
    public void setDrawerShadow(int resId, int gravity) {
    }

    /** The colour behind a translucent status bar: there is none here. */
    public void setStatusBarBackgroundColor(int color) {
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    private ArrayList<DrawerListener> listeners() {
        ArrayList<DrawerListener> all = new ArrayList<>(listeners);
        if (drawerListener != null) {
            all.add(drawerListener);
        }
        return all;
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    /**
     * Extends FrameLayout's params so gravity is honoured; the library's extend
     * MarginLayoutParams.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
