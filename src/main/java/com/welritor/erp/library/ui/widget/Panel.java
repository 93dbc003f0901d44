package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welritor.erp.library.ResourceAttrs;

/**
 * Sliding panel built from a handle child and a content child; position decides which side the
 * content slides out from and therefore the orientation.
 */
public class Panel extends LinearLayout{

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceAttrs.Panel);
        this.animationDuration = a.getInteger(ResourceAttrs.Panel_animationDuration, 750);
        this.position = a.getInteger(ResourceAttrs.Panel_position, POSITION_BOTTOM);
        this.linearFlying = a.getBoolean(ResourceAttrs.Panel_linearFlying, false);
        // weight is read as a fraction of 1; a value outside 0..1 is reset to 0, which turns off
        // the parent-relative sizing in onMeasure.
        this.weight = a.getFraction(ResourceAttrs.Panel_weight, 0, 1, 0);
        if(weight < 0 || weight > 1) {
            weight = 0;
            Log.w("Panel", a.getPositionDescription() + ": weight must be > 0 and <= 1");
        }
        this.openedHandle = a.getDrawable(ResourceAttrs.Panel_openedHandle);
        this.closedHandle = a.getDrawable(ResourceAttrs.Panel_closedHandle);
        // Both ids are checked before throwing so the TypedArray is recycled first; if both are
        // missing, the content error is the one thrown.
        IllegalArgumentException e = null;
        this.handleId = a.getResourceId(ResourceAttrs.Panel_handle, 0);
        if(this.handleId == 0) {
            e = new IllegalArgumentException(a.getPositionDescription() + ": The handle attribute is required and must refer"
                    + " to a valid child.");
        }
        this.contentId = a.getResourceId(ResourceAttrs.Panel_content, 0);
        if(contentId == 0) {
            e = new IllegalArgumentException(a.getPositionDescription() + ": The content attribute is required and must"
                    + " refer to a valid child.");
        }
        a.recycle();;
        if(e != null) {
            throw e;
        }
        // TOP and BOTTOM stack handle and content vertically; any other value, including unknown
        // ones, lays them out horizontally.
        switch(this.position) {
            case POSITION_TOP:
            case POSITION_BOTTOM:
                this.orientation = VERTICAL;
                break;
            default:
                this.orientation = HORIZONTAL;
                break;
        }
        setOrientation(this.orientation);
        this.state = PanelState.READY;
        this.gestureListener = new PanelGestureListener();
        // Long press is off so a finger held still before moving still gets onScroll and onFling.
        this.gestureDetector = new GestureDetector(gestureListener);
        this.gestureDetector.setIsLongpressEnabled(false);
        setBaselineAligned(false);
    }

    private Drawable openedHandle;
    private Drawable closedHandle;
    private float weight;
    private int handleId;
    private int contentId;

    private View handleView;
    View contentView;
    PanelState state;

    /**
     * Callback invoked upon expand/collapse of this Panel
     */
    public interface PanelListener {
        /**
         * Invoked when a Panel is opened/expanded
         *
         * @param panel
         *            Panel that was opened
         */
        void onPanelOpened(Panel panel);

        /**
         * Invoked when a Panel is closed/collapsed
         *
         * @param panel
         *            Panel that was closed
         */
        void onPanelClosed(Panel panel);
    }

    boolean attachedToFrame;

    View.OnTouchListener handleTouchListener = new HandleTouchListener(this);
    View.OnClickListener handleClickListener = new HandleClickListener(this);
    Runnable flingRunnable = new FlingRunnable(this);
    Animation.AnimationListener animationListener = new PanelAnimationListener(this);

    // For managing the Panel's drawable state
    boolean contentVisible;

    // For expanding/collapsing the Panel via touch
    PanelGestureListener gestureListener;

    // For detecting touch interaction within the Panel
    GestureDetector gestureDetector;

    // Constants for the Panel's position
    static final int POSITION_TOP = 0;
    private static final int POSITION_BOTTOM = 1;
    static final int POSITION_LEFT = 2;
    private static final int POSITION_RIGHT = 3;

    // For expanding/collapsing the panel
    int position;
    float flingVelocity;

    // for adjusting which animation will be played using a linear interpolation
    // when flinging the panel
    boolean linearFlying;

    // Orientation of the panel (one of LinearLayout.HORIZONTAL or
    // LinearLayout.VERTICAL)
    int orientation;

    // For laying out the panel off-screen
    int contentWidth;
    int contentHeight;
    float offsetX;
    float offsetY;

    // The duration of the expand/collapse animation(ms)
    int animationDuration;

    // Interpolator for the expand/collapse animation
    Interpolator interpolator;

    // Listener for open/close events
    private PanelListener panelListener;

    /**
     * Representation of the panel's state for identifying phases of animation
     */
    enum PanelState {
        ABOUT_TO_ANIMATE, // Animation will start on the next frame
        ANIMATING, // Animation has started but hasn't completed
        READY, // Panel is ready to be opened or closed
        TRACKING, // Panel is being translated via touch events
        FLYING; // Panel is flying open/closed automatically
    }

    /**
     * Helper method for bounding a value between a min and a max
     */
    private float clamp(float value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Updates the background of the handle and notifies the listener
     */
    final void updateHandle() {
        // Apply the drawable matching the content state
        if(this.contentVisible && this.closedHandle != null) {
            this.handleView.setBackgroundDrawable(this.closedHandle);
        } else if(!this.contentVisible && this.openedHandle != null){
            this.handleView.setBackgroundDrawable(this.openedHandle);
        }
        // contentVisible holds the state from before the toggle (set in open()), so visible
        // content here means the panel has just closed.
        if(panelListener != null) {
            if (this.contentVisible) {
                panelListener.onPanelClosed(this);
            } else {
                panelListener.onPanelOpened(this);
            }
        }
    }

    /**
     * Prepares the panel for a toggle animation; returns false unless the
     * panel is ready
     */
    public boolean open() {
        // Only one toggle at a time: in any state but READY nothing changes and false is returned.
        if(state != PanelState.READY) {
            return false;
        }
        state = PanelState.ABOUT_TO_ANIMATE;
        // Remember whether the content was shown before the toggle; dispatchDraw and updateHandle
        // read this as the starting state. Hidden content is made visible so it can be laid out
        // and drawn while sliding in.
        contentVisible = contentView.getVisibility() == View.VISIBLE;
        if (!contentVisible) {
            contentView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // On the frame before an opening animation, shift drawing by the full content size so the
        // newly shown content starts off-screen, e.g. a bottom panel with 200px content is drawn
        // 200px lower; TOP and LEFT shift the other way.
        if(this.state == PanelState.ABOUT_TO_ANIMATE && !this.contentVisible) {
            int dx = this.orientation == HORIZONTAL ? this.contentWidth : this.contentHeight;
            if(this.position == POSITION_TOP || this.position == POSITION_LEFT) {
                dx = -dx;
            }
            if(this.orientation == HORIZONTAL) {
                canvas.translate(dx, 0);
            } else {
                canvas.translate(0, dx);
            }
        }
        // While dragging or flinging, only the drawing moves by the tracked offset; the views keep
        // their laid-out positions.
        if(state == PanelState.TRACKING || state == PanelState.FLYING) {
            canvas.translate(offsetX, offsetY);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Use this to set the panel Interpolator instead of using xml attr.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Returns the content view hosted by the panel.
     *
     * @return The content view hosted by the panel.
     */
    public View getContent() {
        return contentView;
    }

    /**
     * Returns the handle view hosted by the panel.
     *
     * @return The handle view hosted by the panel.
     */
    public View getHandle() {
        return handleView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent = this.getParent();
        if(parent != null && parent instanceof FrameLayout) {
            this.attachedToFrame = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both children must exist under the ids from the attributes; the error names the missing
        // resource entry.
        this.handleView = findViewById(handleId);
        if(this.handleView == null) {
            String name = getResources().getResourceEntryName(handleId);
            throw new RuntimeException("Your Panel must have a child View whose id" + " attribute is 'R.id." + name + "'");
        }
        handleView.setOnTouchListener(handleTouchListener);
        handleView.setOnClickListener(handleClickListener);
        this.contentView = this.findViewById(contentId);
        if(this.contentView == null) {
            String name = getResources().getResourceEntryName(contentId);
            throw new RuntimeException("Your Panel must have a child View whose" + " id attribute is 'R.id." + name + "'");
        }
        // Reorder the panel's children according to its position
        this.removeView(this.handleView);
        this.removeView(this.contentView);
        if(this.position == POSITION_TOP || this.position == POSITION_LEFT) {
            this.addView(this.contentView);
            this.addView(this.handleView);
        } else {
            this.addView(this.handleView);
            this.addView(this.contentView);
        }
        // Start with the closed handle drawable
        if(this.closedHandle != null) {
            this.handleView.setBackgroundDrawable(this.closedHandle);
        }
        // Make sure the content of the panel is hidden
        this.contentView.setClickable(true);
        this.contentView.setVisibility(View.GONE);
        // With a weight, content fills the panel along its orientation; the panel's own size is
        // set in onMeasure.
        if(this.weight > 0) {
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            if(orientation == VERTICAL) {
                params.height = ViewGroup.LayoutParams.FILL_PARENT;
            } else {
                params.width = ViewGroup.LayoutParams.FILL_PARENT;
            }
            contentView.setLayoutParams(params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cached after every layout and used as the slide distance and drag limit; both are 0
        // while content is GONE.
        this.contentWidth = this.contentView.getWidth();
        this.contentHeight = this.contentView.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only while content is visible, the panel's size along its orientation becomes parent
        // size times weight, e.g. a parent 800px tall with weight 0.5 gives exactly 400px. It uses
        // the parent's last laid-out size.
        if(this.weight > 0 && this.contentView.getVisibility() == View.VISIBLE) {
            View parent = (View) this.getParent();
            if(parent != null) {
                if(this.orientation == VERTICAL) {
                    int h = (int) (parent.getHeight() * this.weight);
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
                } else {
                    int w = (int) (parent.getWidth() * this.weight);
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Register a callback to be invoked when this Panel is opened or closed.
     *
     * @param listener
     *            The callback that will run.
     */
    public void setOnPanelListener(PanelListener listener) {
        this.panelListener = listener;
    }

    class PanelGestureListener implements GestureDetector.OnGestureListener{
        float trackedX;
        float trackedY;
        public void setOrigin(int x, int y) {
            trackedX = x;
            trackedY = y;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each gesture tracks from 0; open() only acts when the panel is READY.
            trackedY = 0;
            trackedX = 0;
            open();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector's distance is previous minus current position, so subtracting
            // accumulates the finger's displacement. The offset is clamped to the content size on
            // the side the panel opens from, e.g. 0..contentHeight for BOTTOM.
            state = PanelState.TRACKING;
            float offsetX = 0;
            float offsetY = 0;
            if(orientation == VERTICAL) {
                trackedY -= distanceY;
                if(position == POSITION_TOP) {
                    offsetY = clamp(trackedY, -contentHeight, 0);
                } else {
                    offsetY = clamp(trackedY, 0, contentHeight);
                }
            } else {
                trackedX -= distanceX;
                if(position == POSITION_LEFT) {
                    offsetX = clamp(trackedX, -contentWidth, 0);
                } else {
                    offsetX = clamp(trackedX, 0, contentWidth);
                }
            }
            // Redraw only when the clamped offset actually changed.
            if(offsetX != Panel.this.offsetX || offsetY != Panel.this.offsetY) {
                Panel.this.offsetX = offsetX;
                Panel.this.offsetY = offsetY;
                invalidate();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            state = PanelState.FLYING;
            // Keep the velocity along the panel's axis; the fling step runs later on the UI thread
            // via post.
            flingVelocity = (orientation == VERTICAL ? velocityY : velocityX);
            post(flingRunnable);
            return true;
        }
    }
}
