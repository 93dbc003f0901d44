/*
 * A ListView that draws a pinned group section view over its top rows and keeps a hidden header
 * container above the first row. A downward drag at the top of the list reveals that header
 * through its top padding, and lifting the finger hides it again. initialize hides an empty
 * LinearLayout header with a negative top padding equal to its measured height, and
 * setupHeaderView fills it later. onScroll records the first visible position and asks the
 * GroupListView.GroupAdapter how to place the section view, which dispatchDraw paints after the
 * rows. Pull handling runs only after setonRefreshListener and moves state among DONE,
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH.
 */
package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class GroupListViewTop extends ListView implements AbsListView.OnScrollListener {

    private static final int RELEASE_TO_REFRESH = 0; //提示框状态从PULL_TO_REFRESH变到RELEASE_TO_REFRESH
    private static final int PULL_TO_REFRESH = 1;//提示框状态从NONE变到PULL_TO_REFRESH
    private static final int DONE = 3; //提示框状态
    /**
     * REFRESHING, which the long-click check writes as the bare 2, shows the header at padding 0
     * in updateHeaderState and blocks item clicks.
     */
    private static final int REFRESHING = 2;
    /**
     * initialize sets this to false and only setonRefreshListener sets it to true; while it is
     * false, onTouchEvent passes every event straight to the list.
     */
    private boolean refreshEnabled; //是否启用刷新
    private boolean dragStarted; //滑动开始
    private boolean refreshPending; //释放刷新事件
    boolean sectionVisible;
    int headerContainerHeight;
    private int state;
    private LayoutInflater inflater;
    LinearLayout headerContainer;
    private View headerView;
    /**
     * The first visible position from onScroll, where 0 is the header container; drags only take a
     * baseline at 0.
     */
    private int scrollPosition;
    private int touchStartY;
    private GroupListView.GroupAdapter groupAdapter;
    private View groupSectionView;
    int sectionHeight = 0;
    private int sectionWidth;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private TopRefreshListener refreshListener;

    public GroupListViewTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GroupListViewTop(Context context) {
        super(context);
        initialize(context);
    }

    public GroupListViewTop(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Applies the padding for a state that was just assigned: DONE hides the container with its
     * negative height, REFRESHING shows it at padding 0, and the two pull states leave their
     * padding to onTouchEvent.
     */
    private void updateHeaderState() {
        switch (state) {
            case DONE:
                headerContainer.setPadding(0, -1 * headerContainerHeight, 0, 0);
                break;
            case PULL_TO_REFRESH:
                if (refreshPending) {
                    refreshPending = false;
                }
                break;
            case REFRESHING:
                headerContainer.setPadding(0, 0, 0, 0);
                break;
            case RELEASE_TO_REFRESH:
                break;
        }

    }

    /**
     * The container is measured before its height becomes the hiding padding, and it is added as
     * the first header, so adapter positions are shifted by one. The click wrappers go in through
     * super, so the public setters only store the caller's listener.
     */
    private void initialize(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        headerContainer = new LinearLayout(getContext());
        //默认提供一个空的头,这个头需要在后面的操作中减去
        measureHeaderView(headerContainer);
        headerContainerHeight = headerContainer.getMeasuredHeight();
        setTopPadding(-1 * headerContainerHeight);
        headerContainer.invalidate();
        addHeaderView(headerContainer, null, false);
        super.setOnScrollListener(this);
        super.setOnItemClickListener(new TopItemClickListener());
        super.setOnItemLongClickListener(new TopItemLongClickListener());
        state = DONE;
        refreshEnabled = false;
    }

    private void measureHeaderView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        int heightSpec;
        // A positive layout height is measured EXACTLY; WRAP_CONTENT or 0 is measured UNSPECIFIED,
        // giving the view's natural height.
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, heightSpec);
    }

    final void setTopPadding(int inPadding) {
        headerContainer.setPadding(0, inPadding, 0, 0);
    }

    /**
     * Places the pinned section from the adapter's state for the first visible group row. Nothing
     * changes when there is no section view or when the header container is the top row.
     */
    public void updateGroupSection(int firstVisibleItem) {
        if (groupSectionView == null) {
            return;
        }
        // 减去默认添加的空头
        firstVisibleItem = firstVisibleItem - 1;
        if (firstVisibleItem < 0) {
            return;
        }
        // State 0 hides the section, 1 pins it opaque at the top, and 2 pushes it up ahead of the
        // next group; other values leave sectionVisible as it was.
        final int sectionType = groupAdapter.getPinnedHeaderState(firstVisibleItem);
        switch (sectionType) {
            case 0:
                sectionVisible = false;
                break;
            case 1:
                groupAdapter.configurePinnedHeader(groupSectionView, firstVisibleItem, 255);
                if (groupSectionView.getTop() != 0) {
                    groupSectionView.layout(0, 0, sectionWidth, sectionHeight);
                }
                sectionVisible = true;
                break;
            case 2:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    return;
                }
                // The local sectionHeight here is the laid-out height and hides the field, which
                // is still used through this.sectionHeight for the bottom edge.
                int secondTop = firstView.getBottom();
                int sectionHeight = groupSectionView.getHeight();
                int top = 0;
                int visible = 255;
                // Example: with a 60-pixel section and the first child's bottom at 45, top is -15
                // and visible is 45*255/60 = 191. Once the bottom reaches 60, the section stays at
                // 0 and fully opaque.
                if (secondTop < sectionHeight) {
                    top = secondTop - sectionHeight;
                    visible = (sectionHeight + top) * 255 / sectionHeight;
                }
                groupAdapter.configurePinnedHeader(groupSectionView, firstVisibleItem, visible);
                if (groupSectionView.getTop() != top) {
                    groupSectionView
                            .layout(0, top, sectionWidth, this.sectionHeight + top);
                }
                sectionVisible = true;
                break;

        }
    }

    /**
     * The section view is not a child, so it is drawn by hand after the rows, on top of them.
     */
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionVisible) {
            drawChild(canvas, groupSectionView, getDrawingTime());
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Resets the section to the top at its measured size, then recomputes its offset for the
     * current scroll position.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (groupSectionView == null) {
            return;
        }
        groupSectionView.layout(0, 0, sectionWidth, sectionHeight);
        updateGroupSection(getFirstVisiblePosition());
    }

    /**
     * Measures the section with the list's specs so that sectionWidth and sectionHeight are ready
     * for layout.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (groupSectionView == null) {
            return;
        }
        measureChild(groupSectionView, widthMeasureSpec, heightMeasureSpec);
        this.sectionWidth = groupSectionView.getMeasuredWidth();
        this.sectionHeight = groupSectionView.getMeasuredHeight();
    }

    /**
     * Stores the position used by the drag check and updates the pinned section on every scroll.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollPosition = firstVisibleItem;
        updateGroupSection(firstVisibleItem);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Every branch still calls super.onTouchEvent, so normal scrolling and clicks keep working
     * while the header follows the drag.
     */
    public boolean onTouchEvent(MotionEvent event) {
        //如果没有启用刷新功能，则直接交由系统处理
        if (!refreshEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //检测最接近的touch down坐标
                if ((this.scrollPosition == 0) && (!this.dragStarted)) {
                    this.dragStarted = true;
                    this.touchStartY = ((int) event.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
                // Both pull states close the header on release, so in the paths shown no drag
                // leaves it open.
                if ((this.state != REFRESHING) && (this.state != 4)) {
                    if (this.state == PULL_TO_REFRESH) {
                        this.state = DONE;
                        updateHeaderState();
                    }
                    if (this.state == RELEASE_TO_REFRESH) {
                        this.state = DONE;
                        updateHeaderState();
                    }
                }
                this.dragStarted = false;
                this.refreshPending =  false;
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                // A move can start the drag if the list reached position 0 after the down event.
                if ((this.dragStarted == false) && (this.scrollPosition == 0)) {
                    this.dragStarted = true;
                    this.touchStartY = tempY;
                }
                if ((this.state != REFRESHING) && (this.dragStarted) && (this.state != 4)) {
                    // Both thresholds here are the full header height: with height 90,
                    // PULL_TO_REFRESH becomes RELEASE_TO_REFRESH at a distance of 90 or more and
                    // drops back below 90. Moving back to or above the start point returns to
                    // DONE.
                    if (state == RELEASE_TO_REFRESH) {
                        // Holds the list at its first row while the header is being pulled.
                        setSelection(0);
                        if (((tempY - this.touchStartY) / 1 < this.headerContainerHeight)
                                && (tempY - this.touchStartY > 0)) {
                            this.state = PULL_TO_REFRESH;
                            updateHeaderState();
                        } else if (tempY - this.touchStartY <= 0) {
                            this.state = DONE;
                            updateHeaderState();
                        }
                    }
                    if (this.state == PULL_TO_REFRESH) {
                        setSelection(0);
                        if ((tempY - this.touchStartY) / 1 >= this.headerContainerHeight) {
                            this.state = RELEASE_TO_REFRESH;
                            this.refreshPending = true;
                            updateHeaderState();
                        } else if (tempY - this.touchStartY <= 0) {
                            this.state = DONE;
                            updateHeaderState();
                        }
                    }
                    // A closed header starts pulling as soon as the finger is below its start
                    // point.
                    if ((this.state == DONE) && (tempY - this.touchStartY > 0)) {
                        this.state = PULL_TO_REFRESH;
                        updateHeaderState();
                    }
                    if (this.state == PULL_TO_REFRESH) {
                        // Padding tracks the finger from fully hidden: with height 90, a distance
                        // of 30 gives -60 and 90 gives 0. RELEASE_TO_REFRESH uses the same
                        // formula.
                        this.setTopPadding(
                                (-1 * this.headerContainerHeight + (tempY - this.touchStartY) / 1));
                    }
                    if (this.state == RELEASE_TO_REFRESH) {
                        this.setTopPadding(
                                ((tempY - this.touchStartY) / 1 - this.headerContainerHeight));
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Throws ClassCastException unless the adapter is a GroupListView.GroupAdapter.
        groupAdapter = (GroupListView.GroupAdapter) adapter;
    }

    public void setGroupSectionResourceId(int resId) {
        // Inflated with the list as parent only for its layout params, not attached; requestLayout
        // then sizes and places it.
        groupSectionView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        if (groupSectionView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setItemChecked(int position, boolean value) {
        // Adds one so that callers pass adapter positions past the header container.
        super.setItemChecked(position + 1, value);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Only stored; the wrapper from initialize forwards to it.
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(
            AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setonRefreshListener(TopRefreshListener TopRefreshListener) {
        // Registering any listener, even null, turns on the drag handling in onTouchEvent.
        refreshListener = TopRefreshListener;
        refreshEnabled = true;
    }

    public void setupHeaderView(int headerId) {
        // Inflated without a parent, so the resource's root layout params are not applied.
        View headerView = inflater.inflate(headerId, null);
        setupHeaderView(headerView);
    }

    public void setupHeaderView(View headerView) {
        // Unlike a state change, this does not touch the padding, so the header keeps whatever
        // padding it currently has; each call adds a new layout listener to the container's tree
        // observer.
        this.headerView = headerView;
        headerContainer.removeAllViews();
        headerContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new TopHeaderLayoutListener(this));
        headerContainer.addView(headerView);
    }

    /**
     * Declares no methods; the instance is only stored.
     */
    public interface TopRefreshListener {
    }

    /**
     * Forwards clicks with the header count removed, for example list position 3 becomes 2, and
     * drops them while REFRESHING.
     */
    private class TopItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if ((itemClickListener != null) && (state != REFRESHING)) {
                itemClickListener
                        .onItemClick(adapterView, view, position - getHeaderViewsCount(), id);
            }
        }
    }

    private class TopItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                       int position, long id) {
            // Returns false, so the long press is not consumed, when no listener is set or state
            // is REFRESHING.
            if ((itemLongClickListener == null) || (state == 2)) {
                return false;
            }
            return itemLongClickListener.onItemLongClick(adapterView, view,
                    position - getHeaderViewsCount(), id);
        }
    }
}
