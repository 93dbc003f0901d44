/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout (support library, a class support-v4 r7
 * lacks): holds one scrolling child; pulling down while the child is at its top, past a threshold,
 * starts refreshing and calls OnRefreshListener.onRefresh(); while refreshing a spinner shows above
 * the child.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar progress;
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;
    private boolean pulling;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        triggerDistance = (int) (64 * density);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        int size = (int) (40 * density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            progress.bringToFront();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The spinner takes the first colour. */
    public void setColorSchemeResources(int... colorResIds) {
        // The support class cycles its indicator through every colour given; this one ignores all
        // but the first.
        if (colorResIds.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0])));
        }
    }

    /** The spinner rests at `end` pixels from the top. */
    public void setProgressViewOffset(boolean scale, int start, int end) {
        ((LayoutParams) progress.getLayoutParams()).topMargin = end;
        // scale and start are ignored here, while the support class uses start for where the
        // indicator first appears and scale to grow it in.
        progress.requestLayout();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canChildScrollUp() {
        View target = target();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                pulling = ev.getY() - downY > touchSlop;
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE && !pulling) {
            // Nothing moves while the finger pulls and the spinner only appears once refreshing
            // starts, unlike the support class, which drags its indicator down with the finger.
            pulling = isEnabled() && !refreshing && !canChildScrollUp() && ev.getY() - downY > touchSlop;
        } else if (action == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            if (ev.getY() - downY > triggerDistance && !refreshing) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
        }
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
