/*
 * A plain ListView with a hidden header container above the first row; a downward drag at the top
 * of the list reveals it through its top padding, and lifting the finger hides it again.
 * initialize measures an empty LinearLayout, hides it with a negative top padding equal to that
 * height and adds it as the first header, and setupHeaderView fills it later. Drag handling runs
 * only after setonRefreshListener and moves state among DONE, PULL_TO_REFRESH and
 * RELEASE_TO_REFRESH. Item callbacks pass through wrappers that subtract the header count and
 * ignore clicks in REFRESHING.
 */
package com.welritor.erp.library.ui.widget;

import android.content.Context;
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

public class ListViewForPrompt extends ListView implements AbsListView.OnScrollListener {

    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;//提示框状态从NONE变到PULL_TO_REFRESH
    /**
     * REFRESHING, which the long-click check writes as the bare 2, shows the header at padding 0
     * and blocks item clicks.
     */
    private static final int REFRESHING = 2;
    private static final int DONE = 3; //提示框状态
    /**
     * initialize sets this to false and setonRefreshListener sets it to true; while it is false,
     * onTouchEvent does nothing beyond the list's own handling.
     */
    private boolean refreshEnabled; //是否启用刷新

    private boolean dragStarted; //滑动开始
    private boolean refreshPending; //释放刷新事件
    int headerContainerHeight;
    private int state;
    private LayoutInflater inflater;
    LinearLayout headerContainer;
    private View headerView;
    /**
     * The first visible position from onScroll, where 0 is the header container; a drag baseline
     * is only taken at 0.
     */
    private int scrollPosition;
    private int touchStartY;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    private PromptRefreshListener refreshListener;

    public ListViewForPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ListViewForPrompt(Context context) {
        super(context);
        initialize(context);
    }

    public ListViewForPrompt(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Applies the padding for a state that was just assigned: DONE hides the container, REFRESHING
     * shows it at padding 0, and the pull states leave their padding to onTouchEvent.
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
     * The container must be measured before its height is used as the hiding padding. As the first
     * header it takes position 0, which is why setItemChecked adds one and the click wrappers
     * subtract the header count.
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
        super.setOnItemClickListener(new PromptItemClickListener());
        super.setOnItemLongClickListener(new PromptItemLongClickListener());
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
        // giving the natural height.
        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, heightSpec);
    }

    /**
     * Negative values slide the container above the top of the list, and 0 shows it at full size.
     */
    final void setTopPadding(int inPadding) {
        headerContainer.setPadding(0, inPadding, 0, 0);
    }

    public View getHeaderView() {
        return headerView;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Used only by the drag check, which takes a baseline only at position 0.
        scrollPosition = firstVisibleItem;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * All branches end in super.onTouchEvent, so the list keeps scrolling and clicking while the
     * header padding follows the drag.
     */
    public boolean onTouchEvent(MotionEvent event) {
        //如果没有启用刷新功能，则直接交由系统处理
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //检测最接近的touch down坐标
                    if ((this.scrollPosition == 0) && (!this.dragStarted)) {
                        this.dragStarted = true;
                        this.touchStartY = ((int) event.getY());
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Both pull states close the header on release.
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
                    this.refreshPending = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    // A move can start the drag if the list reached position 0 after the down
                    // event.
                    if ((this.dragStarted == false) && (this.scrollPosition == 0)) {
                        this.dragStarted = true;
                        this.touchStartY = tempY;
                    }
                    if ((this.state != REFRESHING) && (this.dragStarted) && (this.state != 4)) {
                        // Both thresholds are the full header height: with height 90,
                        // RELEASE_TO_REFRESH starts at a distance of 90 and drops back to
                        // PULL_TO_REFRESH below it. Returning to or above the start point ends in
                        // DONE.
                        if (state == RELEASE_TO_REFRESH) {
                            // Keeps the list at its first row while the header is being pulled.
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
                            // Padding tracks the finger from fully hidden: with height 90, a
                            // distance of 30 gives -60 and 90 gives 0.
                            this.setTopPadding(
                                    (-1 * this.headerContainerHeight + (tempY - this.touchStartY) / 1));
                        }
                        if (this.state == RELEASE_TO_REFRESH) {
                            this.setTopPadding(
                                    ((tempY - this.touchStartY) / 1 - this.headerContainerHeight));
                        }
                    }
                    break;

            }
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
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

    public void setonRefreshListener(PromptRefreshListener PromptRefreshListener) {
        // Registering any listener, even null, turns on the drag handling.
        refreshListener = PromptRefreshListener;
        refreshEnabled = true;
    }

    public void setupHeaderView(int headerId) {
        // Inflated without a parent, so the resource's root layout params are not applied.
        View headerView = inflater.inflate(headerId, null);
        setupHeaderView(headerView);
    }

    public void setupHeaderView(View headerView) {
        // Leaves the padding unchanged and adds a new layout listener to the container's tree
        // observer on each call.
        this.headerView = headerView;
        headerContainer.removeAllViews();
        headerContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new BillBriefLoaderListener(this));
        headerContainer.addView(headerView);
    }

    /**
     * Declares no methods; the instance is only stored.
     */
    public interface PromptRefreshListener {
    }

    /**
     * Forwards clicks with the header count removed, for example list position 3 becomes 2, and
     * drops them while REFRESHING.
     */
    private class PromptItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if ((itemClickListener != null) && (state != REFRESHING)) {
                itemClickListener
                        .onItemClick(adapterView, view, position - getHeaderViewsCount(), id);
            }
        }
    }

    private class PromptItemLongClickListener implements AdapterView.OnItemLongClickListener {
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
