/*
 * A ListView that draws a pinned group title over its top rows and keeps an extra header container
 * above the first row. A downward drag can pull that header into view and leave it open as a tip
 * panel. The constructor hides an empty LinearLayout header by giving it a negative top padding
 * equal to its own measured height, and setupHeaderView fills it later. onScroll records the first
 * visible position and asks the GroupListView.GroupAdapter how to place the section view, which
 * dispatchDraw then paints after the rows. Touch handling moves the header among DONE,
 * PULL_TO_REFRESH, RELEASE_TO_REFRESH and TIP by changing its top padding, and it runs only while
 * tipEnabled is true.
 */
package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class  GroupListViewForTip extends ListView implements AbsListView.OnScrollListener {
    /**
     * State codes held in state: DONE hides the header, PULL_TO_REFRESH and RELEASE_TO_REFRESH
     * follow the finger, and TIP keeps the header open after release. Several checks use the bare
     * numbers 2 and 3, which equal TIP and DONE.
     */
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int TIP = 2; //提示框状态
    private static final int DONE = 3;
    /**
     * Set when a touch starts or moves while the first visible position is 0. touchStartY is then
     * the baseline for every drag distance until ACTION_UP clears this flag.
     */
    private boolean dragStarted; //滑动开始
    /**
     * Set by updateGroupSection when the pinned section view should be drawn. It also decides
     * whether the open tip header is pushed down by sectionHeight.
     */
    boolean sectionVisible;
    int headerContainerHeight;
    private int state;
    private LayoutInflater inflater;
    LinearLayout headerContainer;
    private View headerView;
    /**
     * The first visible position reported to onScroll, where 0 is the header container; a drag
     * baseline is only taken at 0.
     */
    private int scrollPosition;
    private int touchStartY;
    private GroupListView.GroupAdapter groupAdapter;
    private View groupSectionView;
    int sectionHeight = 0;
    private int sectionWidth;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * initialize sets this to false, and onTouchEvent skips all header handling while it is false.
     */
    private boolean tipEnabled; //是否启用刷新
    private boolean refreshPending; //释放刷新事件
    /**
     * The top padding in use during a drag in TIP. savedTopPadding is the padding the drag started
     * from, so each move computes savedTopPadding plus the finger distance instead of adding up
     * deltas.
     */
    private int headerOffset;//OffsetY
    private int savedTopPadding;

    public GroupListViewForTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GroupListViewForTip(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Applies the padding for a state that was just assigned, so callers must set state first.
     * DONE hides the header and clears the tip offsets. TIP opens the header below the pinned
     * section; for example, a visible 60-pixel section gives padding 60. PULL_TO_REFRESH only
     * clears refreshPending, and RELEASE_TO_REFRESH has no case, leaving its padding to
     * onTouchEvent.
     */
    private void updateHeaderState() {
        switch (state) {
            case DONE:
                savedTopPadding = 0;
                headerOffset = 0;
                headerContainer.setPadding(0, -1 * headerContainerHeight, 0, 0);
                break;
            case PULL_TO_REFRESH:
                if (refreshPending) {
                    refreshPending = false;
                }
                break;
            case TIP:
                savedTopPadding = sectionVisible ? sectionHeight : 0;
                headerOffset = savedTopPadding;
                headerContainer.setPadding(0, savedTopPadding, 0, 0);
                break;
        }
    }

    /**
     * The container is measured before its height is used as the hiding padding. It is then added
     * as the first header, so it takes list position 0 and shifts every adapter position by one
     * elsewhere. The click wrappers are installed through super, so the public setters only store
     * the caller's listener.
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
        super.setOnItemClickListener(new TipItemClickListener());
        super.setOnItemLongClickListener(new TipItemLongClickListener());
        state = DONE;
        tipEnabled = false;
    }

    private void measureHeaderView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the height picks the mode: a positive layout height is measured EXACTLY, while
        // WRAP_CONTENT or 0 is measured UNSPECIFIED, so the view reports its natural height.
        int width = getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        int heightSpec;
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, heightSpec);
    }

    /**
     * The distance that fully closes the tip: the container height plus the section height when
     * the section is visible, for example 30 + 60 = 90.
     */
    private int getHeaderHeight() {
        return headerContainerHeight + (sectionVisible ? sectionHeight : 0);
    }

    /**
     * The only means used to show or hide the header: a negative value slides the container above
     * the top of the list, and a positive value leaves a gap above its content.
     */
    final void setTopPadding(int inPadding) {
        headerContainer.setPadding(0, inPadding, 0, 0);
    }

    /**
     * Decides from the adapter's pinned state for the first visible group row whether the section
     * view is drawn and at what offset. It is called from onScroll and onLayout.
     */
    public void updateGroupSection(int firstVisibleItem) {
        if (groupSectionView == null) {
            return;
        }
        // 减去默认添加的空头
        firstVisibleItem = firstVisibleItem - 1;
        // A negative value means the empty header container is the first visible row, so
        // sectionVisible keeps its previous value.
        if (firstVisibleItem < 0) {
            return;
        }
        // Pinned state 0 hides the section, 1 pins it fully opaque at the top, and 2 pushes it up
        // as the next group's row arrives. Any other value leaves sectionVisible unchanged.
        final int groupItemType = groupAdapter.getPinnedHeaderState(firstVisibleItem);
        switch (groupItemType) {
            case 0:
                sectionVisible = false;
                break;
            case 1:
                groupAdapter.configurePinnedHeader(groupSectionView,firstVisibleItem, 255);
                if (groupSectionView.getTop() != 0) {
                    // Re-layout happens only when the section has moved, for example after case 2
                    // shifted it upward.
                    groupSectionView.layout(0, 0, sectionWidth, sectionHeight);
                }
                sectionVisible = true;
                break;
            case 2: {
                // The bottom of the first on-screen child is where the next row begins, and the
                // section is pushed up by that amount.
                View firstView = getChildAt(0);
                if (firstView == null) {
                    return;
                }
                int bottom = firstView.getBottom();
                int itemHeight = groupSectionView.getHeight();
                int top;
                int alpha;

                // Example: with a 60-pixel section and a first child whose bottom is at 45, top is
                // -15 and alpha is 255*45/60 = 191 (integer division). Once the bottom reaches 60
                // or more, the section stays at 0 and fully opaque.
                if (bottom < itemHeight) {
                    top = (bottom - itemHeight);
                    alpha = 255 * (itemHeight + top) / itemHeight;
                } else {
                    top = 0;
                    alpha = 255;
                }
                groupAdapter.configurePinnedHeader(groupSectionView,firstVisibleItem, alpha);

                if (groupSectionView.getTop() != top) {
                    groupSectionView.layout(0, top, sectionWidth, sectionHeight+top);
                }
                sectionVisible = true;
                break;
            }
        }
    }

    /**
     * The section view is never added as a child, so it is drawn by hand after the rows each
     * frame, which puts it on top of them.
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
     * Resets the section to the top-left at its measured size, then reapplies the pushed-up offset
     * that suits the current scroll position.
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
     * Measures the section with the list's own specs so that sectionWidth and sectionHeight are
     * ready before onLayout and updateGroupSection use them.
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
     * Stores the position used for the drag-start check and repositions the pinned section on
     * every scroll callback.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        scrollPosition = firstVisibleItem;
        updateGroupSection(firstVisibleItem);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 2 is AbsListView.SCROLL_STATE_FLING.
        if ((scrollState == 2) && (this.state == TIP)) {
            //快速滑动时如果处于 TIP 状态，则恢复到 DONE 状态
            state = 3;
            updateHeaderState();
        }
    }

    /**
     * Every path ends in super.onTouchEvent, so the list still scrolls and clicks; this method
     * only adjusts the header state and padding alongside.
     */
    public boolean onTouchEvent(MotionEvent event) {
        //如果没有启用刷新功能，则直接交由系统处理
        if (!tipEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //检测最接近的touch down坐标
                if ((this.scrollPosition == 0) && (!this.dragStarted)) {
                    this.dragStarted = true;
                    this.touchStartY = ((int) event.getY());
                }
                // Outside TIP each touch starts the tip offsets from zero; inside TIP they keep
                // the open position so the drag continues from it.
                if (state != TIP) {
                    savedTopPadding = 0;
                    headerOffset = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger in TIP stores the current offset as the new baseline, so the
                // next drag resumes where this one left the header.
                if (state == TIP) {
                    savedTopPadding = headerOffset;
                }
                // A PULL_TO_REFRESH release, where the pull fell short, hides the header, and a
                // RELEASE_TO_REFRESH release opens it as the tip.
                if ((this.state != TIP) && (this.state != 4)) {
                    if (this.state == PULL_TO_REFRESH) {
                        this.state = 3;
                        updateHeaderState();
                    }
                    if (this.state == RELEASE_TO_REFRESH) {
                        this.state = TIP;
                        updateHeaderState();
                    }
                }
                this.dragStarted = false;
                this.refreshPending = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int tempY = (int) event.getY();
                // A move can start the drag when the down event came before the list was back at
                // position 0.
                if ((!this.dragStarted) && (this.scrollPosition == 0)) {
                    this.dragStarted = true;
                    this.touchStartY = tempY;
                }
                if ((this.state == TIP) || (!this.dragStarted) || (this.state == 4)) {
                    if ((this.state == TIP) && (this.dragStarted)) {
                        Log.e("GroupListViewByTip", "tempY==>" + tempY);
                        Log.e("GroupListViewByTip", "startY==>" + this.touchStartY);
                        Log.e("GroupListViewByTip", "oldTopPaddingForTip==>" + savedTopPadding);
                        // Upward drag in TIP. Example: header height 90 and savedTopPadding 60.
                        // Moving the finger up 130 gives -70, which is at or below -2*90/3 = -60,
                        // so the padding snaps to -90 and state becomes DONE. Moving up 50 gives
                        // 10, and the header partly closes.
                        if (tempY - this.touchStartY < 0) {
                            headerOffset = (this.savedTopPadding + (tempY - this.touchStartY));
                            int headerHeight = getHeaderHeight();
                            if (headerOffset <= -2 * headerHeight / 3) {
                                headerOffset = -1 * headerHeight;
                                state = 3;
                            }
                            setTopPadding(headerOffset);
                        } else if (this.savedTopPadding < (sectionVisible ? sectionHeight : 0)) {
                            headerOffset = (this.savedTopPadding + (tempY - this.touchStartY));
                            int openPadding = sectionVisible ? sectionHeight : 0;
                            if (headerOffset >= openPadding) {
                                headerOffset = openPadding;
                                savedTopPadding = openPadding;
                            }
                            setTopPadding(headerOffset);
                        }
                    }
                } else {
                    // Pulling from the closed header: PULL_TO_REFRESH becomes RELEASE_TO_REFRESH
                    // at a third of headerContainerHeight, and RELEASE_TO_REFRESH drops back below
                    // the full height. One move can therefore switch back and forth; with height
                    // 90 and distance 40, it drops to PULL_TO_REFRESH (40 < 90) and then returns
                    // to RELEASE_TO_REFRESH (40 >= 30). Returning to or above the start point
                    // closes the header.
                    if (state == RELEASE_TO_REFRESH) {
                        // Holds the list at its first row while the header is being pulled.
                        setSelection(0);
                        if (((tempY - this.touchStartY) / 1 < this.headerContainerHeight)
                                && (tempY - this.touchStartY > 0)) {
                            this.state = PULL_TO_REFRESH;
                            updateHeaderState();
                        } else if (tempY - this.touchStartY <= 0) {
                            this.state = 3;
                            updateHeaderState();
                        }
                    }
                    if (this.state == PULL_TO_REFRESH) {
                        setSelection(0);
                        if ((tempY - this.touchStartY) / 1 >= headerContainerHeight / 3) {
                            this.state = RELEASE_TO_REFRESH;
                            this.refreshPending = true;
                            updateHeaderState();
                        } else if (tempY - this.touchStartY <= 0) {
                            this.state = 3;
                            updateHeaderState();
                        }
                    }
                    // A closed header starts pulling as soon as the finger is below its start
                    // point.
                    if ((this.state == 3) && (tempY - this.touchStartY > 0)) {
                        this.state = PULL_TO_REFRESH;
                        updateHeaderState();
                    }
                    if (this.state == PULL_TO_REFRESH) {
                        // Padding follows the finger from fully hidden: with height 90, a distance
                        // of 30 gives -60 and 90 gives 0, which is fully shown. RELEASE_TO_REFRESH
                        // below uses the same formula.
                        setTopPadding(
                                (-1 * this.headerContainerHeight + (tempY - this.touchStartY) / 1));
                    }
                    if (this.state == RELEASE_TO_REFRESH) {
                        setTopPadding(((tempY - this.touchStartY) / 1 - this.headerContainerHeight));
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be a GroupListView.GroupAdapter; any other adapter type throws
        // ClassCastException here.
        groupAdapter = (GroupListView.GroupAdapter) adapter;
    }

    public void setGroupSectionResourceId(int resId) {
        // Inflated with the list as parent only for its layout params, not attached; requestLayout
        // then runs onMeasure and onLayout to size and place it.
        groupSectionView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        if (groupSectionView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setItemChecked(int position, boolean value) {
        // Adds one so that callers pass adapter positions, skipping the header container at
        // position 0.
        super.setItemChecked(position + 1, value);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Only stores the listener; the wrapper installed in initialize forwards to it.
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(
            AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setupHeaderView(int headerId) {
        // Inflated without a parent, so the root layout params from the resource are not applied.
        View headerView = inflater.inflate(headerId, null);
        setupHeaderView(headerView);
    }

    /**
     * Replaces the container's contents and resets its padding to 0, which shows the header at
     * full size until a state change hides it again. Each call registers a new layout listener on
     * the container's tree observer.
     */
    public void setupHeaderView(View headerView) {
        this.headerView = headerView;
        headerContainer.removeAllViews();
        headerContainer.setPadding(0, 0, 0, 0);
        headerContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new TipHeaderLayoutListener(this));
        headerContainer.addView(headerView);
    }

    /**
     * Forwards clicks with the header count removed; for example, list position 3 with one header
     * becomes 2. Clicks are dropped while the tip is open.
     */
    private class TipItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if ((itemClickListener != null) && (state != TIP)) {
                itemClickListener
                        .onItemClick(adapterView, view, position - getHeaderViewsCount(), id);
            }
        }
    }

    private class TipItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                       int position, long id) {
            // Returns false, so the long press is not consumed, when no listener is set or state
            // is TIP.
            if ((itemLongClickListener == null) || (state == 2)) {
                return false;
            }
            return itemLongClickListener.onItemLongClick(adapterView, view,
                    position - getHeaderViewsCount(), id);
        }
    }
}
