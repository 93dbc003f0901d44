/*
 * ListView that adds two header features on top of a GroupListView.GroupAdapter: a pull-down
 * header container placed as the list's first header, and a pinned group-section header drawn over
 * the top rows. Touch moves set the container's top padding from the drag distance. Scroll
 * callbacks drive a small header state machine, and on release the custom header is collapsed and
 * the selection moved to position 1 so the container scrolls out of view. The pinned header is
 * measured in onMeasure, laid out in onLayout, moved and faded by updateSectionHeader, and drawn
 * after the rows in dispatchDraw. Item click listeners are wrapped so callers get adapter
 * positions, and they get no clicks unless the header state is idle.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welritor.erp.library.ui.widget.GroupListView;

@Deprecated
public class GroupHeaderListView extends ListView implements AbsListView.OnScrollListener {
    private AdapterView.OnItemLongClickListener userItemLongClickListener;
    /** Backing adapter of the list. */
    private GroupListView.GroupAdapter groupAdapter;
    /**
     * Measured size of the pinned group header, taken in onMeasure. It is 0 until a section layout
     * is set and measured.
     */
    private int headerHeight = 0;

    /**
     * Last value from onScrollStateChanged; onScroll chooses its branch from it.
     */
    private int scrollState;
    /**
     * Whether dispatchDraw paints the pinned header. updateSectionHeader sets it, and
     * updateContainerPadding uses it too.
     */
    private boolean headerShown;
    private View groupHeaderView;
    private int headerWidth;

    /**
     * resetHeaderState returns to IDLE, and onScroll moves between DRAG and RELEASED. Click
     * forwarding and the touch branches check these values.
     */
    private final static int HEADER_STATE_IDLE = 1;
    private final static int HEADER_STATE_RELEASED = 2;
    private final static int HEADER_STATE_DRAG = 3;
    private final static int HEADER_STATE_CLOSE_HEADER = 4;

    /**
     * Baisc contrutor
     *
     * @param context
     * @param attrs
     */
    public GroupHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    /**
     * Basic Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public GroupHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    private class ItemClickForwarder implements AdapterView.OnItemClickListener {
        /**
         * Handles item clicks
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Subtracting the header count makes position 0 the first adapter item. With the
            // container as the only header, list position 3 becomes 2.
            if (userItemClickListener != null && headerState == HEADER_STATE_IDLE) {
                userItemClickListener.onItemClick(parent, v, position - getHeaderViewsCount(), id);
            }
        }
    }

    private class ItemLongClickForwarder implements AdapterView.OnItemLongClickListener {
        /**
         * Handles item long clicks
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
            if (userItemLongClickListener != null && headerState == HEADER_STATE_IDLE) {
                return userItemLongClickListener.onItemLongClick(parent, v, position - getHeaderViewsCount(), id);
            }
            return false;
        }
    }

    /**
     * Applies the top padding of the header container.
     */
    private void updateContainerPadding() {
        // Adds the pinned header's height on top of the original top padding while that header is
        // shown.
        int headerVisibilityHeight = headerShown ? headerHeight : 0;
        headerContainer.setPadding(headerContainer.getPaddingLeft(), basePaddingTop + headerVisibilityHeight, headerContainer.getPaddingRight(),
                headerContainer.getPaddingBottom());
    }

    private LayoutInflater inflater;
    FrameLayout headerContainer;

    /**
     * Setup
     *
     * @param context
     */
    private void initHeader(Context context) {
        // The inflater is kept for setupHeaderView(int).
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerContainer = new FrameLayout(getContext());
        // The container's original top padding is captured before any change, so
        // updateContainerPadding can build on it.
        basePaddingTop = headerContainer.getPaddingTop();
        headerState = HEADER_STATE_IDLE;
        // The container becomes the list's first header here in the constructor, ahead of any
        // setAdapter call. This is why list positions are one ahead of adapter positions.
        addHeaderView(headerContainer);
        // Registers this view through super. A later setOnScrollListener call from outside would
        // replace it, and the header logic in onScroll would stop.
        super.setOnScrollListener(this);
        measureView(headerContainer);
        // Measured while the container is still empty; this height is the base of the drag
        // thresholds.
        headerContainerHeight = headerContainer.getMeasuredHeight();

        // super is called because this class's own overrides of these setters only store the
        // caller's listener.
        super.setOnItemClickListener(new ItemClickForwarder());
        super.setOnItemLongClickListener(new ItemLongClickForwarder());
    }

    private int touchStartY;
    private int headerContainerHeight;

    /**
     * @param event the move event whose historical positions drag the header container
     */
    private void moveHeaderWithTouch(MotionEvent event) {
        // Only the historical samples batched into this move event are used, not its current
        // position.
        int historicalSize = event.getHistorySize();
        for (int i = 0; i < historicalSize; i++) {
            if (headerState == HEADER_STATE_DRAG) {
                if (isVerticalFadingEdgeEnabled()) {
                    setVerticalScrollBarEnabled(false);
                }
                int historicalY = (int) event.getHistoricalY(i);
                // if the stretch is greater than this thin line, show the
                // stuff
                if (historicalY > 50 && !isPinnedHeaderVisible()) {
                    setHeaderVisibility(true);
                }
                // Example: touch started at y 100, a historical y of 300 and a container height of
                // 0 give 200 / 1.7 ≈ 117 px of top padding. A negative result pulls the container
                // up.
                double temp = historicalY - touchStartY - headerContainerHeight;
                temp = temp / 1.7;
                headerContainer.setPadding(headerContainer.getPaddingLeft(), (int) temp, headerContainer.getPaddingRight(),
                        headerContainer.getPaddingBottom());
            }
        }
    }

    /** Top margin offset that hides the custom header. */
    int hiddenOffset = 0;

    /**
     * Measures a view with an unconstrained height unless its params give a fixed positive height.
     * A view without params gets MATCH_PARENT by WRAP_CONTENT.
     */
    private void measureView(View v) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        v.measure(width, height);
    }
    /**
     * Shows or hides the header
     */
    private void setHeaderVisibility(boolean isShow) {
        // Does nothing while no custom header is set.
        if (this.customHeaderView != null) {
            if (isShow) {
                setHeaderPadding(0);
            } else {
                setHeaderPadding(-hiddenOffset);
            }
        }
    }

    /**
     * reset the header
     */
    private void resetHeaderState() {
        // The padding is reapplied even when the state was already IDLE.
        if (headerState != HEADER_STATE_IDLE) {
            headerState = HEADER_STATE_IDLE;
        }
        updateContainerPadding();
    }

    /**
     * Keeps the selection below the header container.
     */
    private void ensureSelectionBelowHeader() {
        // The container sits at list position 0, so the selection is kept at 1 or more. "No
        // selection" (-1) also becomes 1.
        int currentlySelected = getSelectedItemPosition();

        if (currentlySelected <= 1) {
            currentlySelected = 1;
        }

        setSelection(currentlySelected);
    }

    private boolean isPinnedHeaderVisible() {
        return this.customHeaderView != null && this.customHeaderView.getVisibility() == View.VISIBLE;
    }

    private View customHeaderView;
    private boolean needsReselect;
    private int basePaddingTop;
    private int headerState;

    final void setHeaderPadding(int marginTop) {
        // The custom header's layout params must be MarginLayoutParams. A view added to the
        // FrameLayout container gets FrameLayout.LayoutParams, which qualifies.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) customHeaderView.getLayoutParams();
        lp.setMargins(0, Math.round(marginTop), 0, 0);
        customHeaderView.setLayoutParams(lp);
    }

    public void updateSectionHeader(int firstVisibleItem) {
        if (groupHeaderView == null) {
            return;
        }
        // Maps the list position to an adapter position. While the container itself is first
        // (position 0), the pinned header is left as it was.
        int sectionIndex = firstVisibleItem - 1;

        if (sectionIndex < 0) {
            return;
        }
        // 0: no group header, 1: pinned at the top, 2: pushed up by the next group
        int section = groupAdapter.getPinnedHeaderState(sectionIndex);
        switch (section) {
            case 0:
                headerShown = false;
                return;
            case 1:
                groupAdapter.configurePinnedHeader(groupHeaderView, sectionIndex, 255);
                // The pinned header is laid out again only when it has moved away from the top.
                if (groupHeaderView.getTop() != 0) {
                    groupHeaderView.layout(0, 0, headerWidth, headerHeight);
                }
                headerShown = true;
                break;
            case 2:
                View firstView = getChildAt(0);
                if (firstView == null)
                    return;
                int bottom = firstView.getBottom();
                int groupHeaderHeight = groupHeaderView.getHeight();
                int y;
                int alpha;
                if (bottom < groupHeaderHeight) {
                    // Example: a first row bottom of 30 with a 50 px header gives y = -20 and
                    // alpha = 255 * 30 / 50 = 153, so the header slides up and fades.
                    y = (bottom - groupHeaderHeight);
                    alpha = 255 * (groupHeaderHeight + y) / groupHeaderHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                groupAdapter.configurePinnedHeader(groupHeaderView, sectionIndex, alpha);
                if (groupHeaderView.getTop() != y) {
                    groupHeaderView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerShown = true;
                break;
        }
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        // Adds 1 for the header container, the reverse of the subtraction done in the click
        // forwarders.
        super.setItemChecked(position + 1, value);
    }

    private AdapterView.OnItemClickListener userItemClickListener;

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.userItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.userItemLongClickListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerShown) {
            // Drawn after the rows so it overlays them.
            drawChild(canvas, groupHeaderView, getDrawingTime());
        }
    }

    /**
     * @return the custom header view, or null if none was set.
     */
    public View getHeaderView() {
        return customHeaderView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Position 1 is the first adapter item, which leaves the container scrolled above the top.
        setSelection(1);// head不为空的情况下，设置selection为0会不显示
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (groupHeaderView != null) {
            // The pinned header is put back at the top before updateSectionHeader works out its
            // offset for this layout pass.
            groupHeaderView.layout(0, 0, headerWidth, headerHeight);
            updateSectionHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (groupHeaderView != null) {
            // The list's own measure specs are used, which gives headerWidth and headerHeight for
            // onLayout.
            measureChild(groupHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = groupHeaderView.getMeasuredWidth();
            headerHeight = groupHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // During a finger drag with the container first, the state becomes DRAG when it isn't
        // already DRAG and the container's bottom reaches its height plus 20 px or its top is no
        // longer negative. Otherwise it turns RELEASED once the bottom is under that height plus
        // 20. When any other row is first, the state resets.
        if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && headerState != HEADER_STATE_CLOSE_HEADER) {
            if (firstVisibleItem == 0) {
                if ((headerContainer.getBottom() < headerContainerHeight + 20 && headerContainer.getTop() < 0)
                        ||
                        headerState == HEADER_STATE_DRAG) {
                    if (headerContainer.getBottom() < headerContainerHeight + 20 && headerState != HEADER_STATE_RELEASED) {
                        headerState = HEADER_STATE_RELEASED;
                    }
                } else {
                    headerState = HEADER_STATE_DRAG;
                    // 下拉状态, 不能直接滚动动
                }

            } else {
                resetHeaderState();
            }
        }
        else if ((scrollState == OnScrollListener.SCROLL_STATE_FLING) && firstVisibleItem == 0 && headerState != HEADER_STATE_CLOSE_HEADER) {
            // A fling that reaches the top jumps back to position 1. needsReselect keeps later
            // fling callbacks doing so until the scroll goes idle or a new touch arrives.
            if (getFirstVisiblePosition() == 0 && (getLastVisiblePosition() != getCount()))
                setSelection(1);
            needsReselect = true;
        }// 滑动的情况下，列表归位
        else if (needsReselect && (scrollState == OnScrollListener.SCROLL_STATE_FLING) && getFirstVisiblePosition() == 0
                && (getLastVisiblePosition() != getCount())) {
            setSelection(1);
        }

        // The pinned header is updated on every scroll callback, whichever branch ran.
        updateSectionHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Going idle ends fling snapping.
        if (this.scrollState == OnScrollListener.SCROLL_STATE_IDLE)
            needsReselect = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        // Any touch clears fling snapping, so the user's own movement is not pulled back.
        needsReselect = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start y is recorded here; moveHeaderWithTouch measures its drag distance
                // from it.
                touchStartY = y;
                if (getFirstVisiblePosition() <= 1 && customHeaderView != null && customHeaderView.getVisibility() == View.GONE
                        && getLastVisiblePosition() != this.getCount())// getCount能获取headview，因此需要判断列表不能滚到底
                {
                }
                break;
            case MotionEvent.ACTION_UP:
                // Turns the scrollbar back on, since moveHeaderWithTouch may have turned it off
                // during the drag.
                if (!isVerticalScrollBarEnabled())
                    setVerticalScrollBarEnabled(true);
                if (getFirstVisiblePosition() == 0 && headerState != HEADER_STATE_CLOSE_HEADER) {
                    // 这里的操作：超不抬起，需要折叠header，超过拉下来的状态抬起，需要折叠header，
                    if ((headerContainer.getBottom() < headerContainerHeight && headerContainer.getTop() < 0)
                            || headerState != HEADER_STATE_DRAG) {
                        if (headerContainer.getBottom() < headerContainerHeight || headerContainer.getTop() <= 0) {
                            // Each collapse path does the same three steps: reset to IDLE, hide
                            // the custom header, and move the selection to 1 so the container
                            // scrolls out of view.
                            resetHeaderState();
                            setHeaderVisibility(false);
                            if ((getFirstVisiblePosition() == 0) && (getLastVisiblePosition() != getCount()))
                                setSelection(1);
                        }
                    }
                    // 这里指在拖动的情况下，卷起来的情况下，需要折叠header
                    else {
                        resetHeaderState();
                        setHeaderVisibility(false);
                        if ((getFirstVisiblePosition() == 0) && (getLastVisiblePosition() != getCount()))
                            setSelection(1);

                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // User cancled the tap, do not show the header
                break;
            case MotionEvent.ACTION_MOVE:
                moveHeaderWithTouch(ev);
                break;
        }
        // super always gets the event, so normal list scrolling and clicks go on.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be a GroupListView.GroupAdapter, or this cast throws after super has
        // already taken it.
        groupAdapter = (GroupListView.GroupAdapter) adapter;
        ensureSelectionBelowHeader();
    }

    public void setGroupSectionResourceId(int layoutId) {
        final LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflated with this list as parent for its layout params, but not attached. requestLayout
        // then has it measured and laid out as the pinned header.
        this.groupHeaderView = inflate.inflate(layoutId, this, false);
        if (null != groupHeaderView)
            setFadingEdgeLength(0);
        requestLayout();
    }

    /**
     * Places a custom header view in the header container, initially hidden.
     *
     * @param headerView     custom header view
     */
    public void setupHeaderView(View headerView) {

        this.customHeaderView = headerView;
        // Any earlier custom header is removed. Each call adds another global layout listener to
        // the container.
        this.headerContainer.removeAllViews();
        this.headerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        this.headerContainer.addView(this.customHeaderView);
        // Hidden only after addView, because setHeaderVisibility reads the layout params that the
        // container gives the view.
        this.setHeaderVisibility(false);
    }

    public void setupHeaderView(int headerLayoutId) {
        // Inflated without a root, so its layout params come from the container's addView.
        setupHeaderView(inflater.inflate(headerLayoutId, null));
    }
}
