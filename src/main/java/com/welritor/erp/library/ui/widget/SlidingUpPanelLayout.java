/*
 * Stacks two children: the first fills the height above the collapsed strip, and the second sits
 * below it and is moved up by slideOffset times slideRange. onInterceptTouchEvent and onTouchEvent
 * record where a gesture starts on the drag target and turn vertical finger movement into a new
 * offset. On release, setSlideOffset snaps the panel to an end, clamps the value, requests layout
 * and notifies the PanelSlideListener. slideRange is only known after onLayout, so touch sliding
 * does nothing until the panel has been laid out taller than panelHeight.
 */
package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.welritor.android.AndroidUtilities;

/**
 * Layout of two children: the main content (first child) and a panel (second child) that slides
 * up over it from the bottom edge. Collapsed, only panelHeight of the panel shows (0 hides it);
 * expanded, the whole panel shows. The user slides the panel by dragging its drag view (the whole
 * panel when none is set); on release it settles on the nearer end.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Height in px of the strip shown when collapsed; onMeasure also subtracts it from the main
     * child's height, so the main content ends where the collapsed panel begins.
     */
    private int panelHeight = AndroidUtilities.dp(68);
    private View dragView;
    private Drawable shadowDrawable;
    private PanelSlideListener panelSlideListener;
    private boolean slidingEnabled = true;
    private boolean dragViewTouchEvents;

    /**
     * 0 is collapsed, 1 is expanded.
     */
    private float slideOffset;
    /**
     * Pixels the panel travels between collapsed and expanded (panel height minus panelHeight),
     * set in onLayout; it stays 0 before the first layout, and 0 turns touch sliding off.
     */
    private int slideRange;
    private boolean dragging;
    /**
     * initialY and initialOffset hold the Y of ACTION_DOWN and the slideOffset at that moment;
     * each move is measured against them, so the panel follows the finger from where it was
     * grabbed.
     */
    private float initialY;
    private float initialOffset;
    private final int touchSlop;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // How far a finger must move before onInterceptTouchEvent takes the gesture away from the
        // children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A ViewGroup skips its own drawing by default; turning that off is what lets draw() paint
        // the shadow.
        setWillNotDraw(false);
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public void setShadowDrawable(Drawable drawable) {
        shadowDrawable = drawable;
        invalidate();
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /**
     * With this on, the drag view's own children keep their taps, and only a drag moves the panel.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        dragViewTouchEvents = enabled;
    }

    public boolean isPanelExpanded() {
        return slideOffset >= 1f;
    }

    public void expandPanel() {
        setSlideOffset(1f);
    }

    public void collapsePanel() {
        setSlideOffset(0f);
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /**
     * onPanelSlide fires only when the clamped value actually changed, but onPanelExpanded and
     * onPanelCollapsed fire on every call that lands on an end. For example, calling collapsePanel
     * twice on a collapsed panel gives no slide callback and two collapsed callbacks.
     */
    private void setSlideOffset(float offset) {
        float old = slideOffset;
        slideOffset = Math.max(0f, Math.min(1f, offset));
        requestLayout();
        invalidate();
        View panel = getPanel();
        if (panelSlideListener == null || panel == null) {
            return;
        }
        if (old != slideOffset) {
            panelSlideListener.onPanelSlide(panel, slideOffset);
        }
        if (slideOffset == 1f) {
            panelSlideListener.onPanelExpanded(panel);
        } else if (slideOffset == 0f) {
            panelSlideListener.onPanelCollapsed(panel);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Example: layout height 800 and panelHeight 100 give the main child exactly 700,
            // while the panel may use up to the full 800.
            int childHeight = i == 0 ? height - panelHeight : height;
            int heightSpec;
            // The panel's height rules: WRAP_CONTENT gets up to the full height, a fixed height is
            // capped at the full height, and MATCH_PARENT (a negative lp.height) gets exactly the
            // full height.
            if (i > 0 && lp.height == LayoutParams.WRAP_CONTENT) {
                heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
            } else if (i > 0 && lp.height >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, childHeight), MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        View main = getChildAt(0);
        if (main != null && main.getVisibility() != GONE) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            // Example: height 800, panelHeight 100, panel measured at 500 give slideRange 400.
            // Offset 0 puts the top at 700, so 100px shows; 0.5 puts it at 500; 1 puts it at 300,
            // so the whole panel shows.
            slideRange = Math.max(0, panel.getMeasuredHeight() - panelHeight);
            int top = height - panelHeight - (int) (slideOffset * slideRange);
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The children are drawn first so the shadow lands over them, in a strip just above the
        // panel's top edge; it is 4dp tall when the drawable has no intrinsic height.
        super.draw(canvas);
        View panel = getPanel();
        if (shadowDrawable != null && panel != null && panel.getVisibility() != GONE) {
            int shadowHeight = shadowDrawable.getIntrinsicHeight() > 0 ? shadowDrawable.getIntrinsicHeight() : AndroidUtilities.dp(4);
            shadowDrawable.setBounds(panel.getLeft(), panel.getTop() - shadowHeight, panel.getRight(), panel.getTop());
            shadowDrawable.draw(canvas);
        }
    }

    /**
     * Compares in screen coordinates, because dragView may sit anywhere inside the panel and
     * getRawX/getRawY are screen coordinates too; a target that is not shown never matches.
     */
    private boolean isOnDragView(MotionEvent ev) {
        View target = dragView != null ? dragView : getPanel();
        if (target == null || !target.isShown()) {
            return false;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + target.getWidth(), location[1] + target.getHeight());
        return bounds.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While sliding is off or the range is still 0, the children get every touch.
        if (!slidingEnabled || slideRange <= 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                initialY = ev.getY();
                initialOffset = slideOffset;
                // Without drag-view touch events the drag view does not let its children have
                // the gesture at all.
                return isOnDragView(ev) && !dragViewTouchEvents;
            // Only vertical travel beyond touchSlop over the drag target takes over the gesture;
            // once this returns true, the child receives a cancel and later events go to
            // onTouchEvent.
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - initialY) > touchSlop && isOnDragView(ev)) {
                    dragging = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slidingEnabled || slideRange <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down outside the drag target means the rest of that gesture
                // is not delivered here.
                if (!isOnDragView(ev)) {
                    return false;
                }
                dragging = false;
                initialY = ev.getY();
                initialOffset = slideOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Any move marks the gesture as a drag, so only a down and up with no move in
                // between counts as a tap.
                dragging = true;
                // Finger Y grows downward, so moving up raises the offset. Example: slideRange
                // 400, start offset 0, finger from 600 to 400 gives 0 + 200/400 = 0.5.
                float offset = initialOffset + (initialY - ev.getY()) / slideRange;
                // The offset is set directly instead of through setSlideOffset, so no expanded or
                // collapsed callbacks fire mid-drag; onPanelSlide fires on every move, even when
                // the value is unchanged.
                slideOffset = Math.max(0f, Math.min(1f, offset));
                if (panelSlideListener != null && getPanel() != null) {
                    panelSlideListener.onPanelSlide(getPanel(), slideOffset);
                }
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Snaps to the nearer end; exactly 0.5 expands.
                    setSlideOffset(slideOffset >= 0.5f ? 1f : 0f);
                } else {
                    // A tap on the drag view toggles the panel.
                    setSlideOffset(isPanelExpanded() ? 0f : 1f);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /**
     * Called from setSlideOffset and from drags; offsets passed are always within 0 to 1.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);
    }
}
