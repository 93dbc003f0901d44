/*
 * Extends ListView with a pinned section header and a pull-down header. At construction a
 * LinearLayout container is added as a non-selectable header view. Its top padding is set to minus
 * its measured height, which hides it. Every scroll and layout maps the first visible row to an
 * adapter position and asks the SectionAdapter whether the floating section view is hidden,
 * pinned, or pushed up with fading alpha. The section view is drawn over the rows in dispatchDraw.
 * Once a refresh listener is set, touch moves change the container's top padding through a pull
 * state machine. Item clicks are forwarded with positions shifted past the header views.
 */
package com.welritor.erp.library.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SectionListView extends ListView implements AbsListView.OnScrollListener {

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    /**
     * Height of the header container, measured once in init. It is the pull distance needed to
     * reach RELEASE_PENDING.
     */
    int headerHeight;
    private int downY;
    private boolean pullStarted;
    private int firstVisible;
    private int pullState;
    private LayoutInflater inflater;
    LinearLayout headerContainer;
    private boolean refreshPending;
    /**
     * Turns a pull state into header padding. LOADING shows the container fully, and UNPULL hides
     * it again with negative top padding. PULLING only clears refreshPending. RELEASE_PENDING has
     * no case, so its padding is left to onTouchEvent.
     */
    private void updatePullState() {
        switch(this.pullState) {
            case PULLING:
                if(this.refreshPending) {
                    this.refreshPending = false;
                }
                break;
            case LOADING:
                this.headerContainer.setPadding(0, 0, 0, 0);
                break;
            case UNPULL:
                this.headerContainer.setPadding(0, -1 * this.headerHeight, 0, 0);
                break;
        }
    }

    /**
     * Measures a view outside any layout pass. Missing params are treated as fill-width and
     * wrap-height. A positive fixed height is measured EXACTLY. Any other height is measured
     * UNSPECIFIED, giving the content's natural height.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if(p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if(lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    private void init(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.headerContainer = new LinearLayout(getContext());
        measureView(this.headerContainer);
        this.headerHeight = headerContainer.getMeasuredHeight();
        // Negative padding equal to the header's height pushes the container fully above the list
        // top.
        setTopPadding(-1 * headerHeight);
        this.headerContainer.invalidate();
        addHeaderView(this.headerContainer, null, false);
        // The calls go through super because this class overrides both click setters to store the
        // caller's listeners instead.
        super.setOnScrollListener(this);
        super.setOnItemClickListener(new SectionClickListener());
        super.setOnItemLongClickListener(new SectionLongClickListener());
        this.pullState = UNPULL;
        this.refreshEnabled = false;
    }

    final void setTopPadding(int topPadding)
    {
        this.headerContainer.setPadding(0, topPadding, 0, 0);
    }

    private SectionAdapter sectionAdapter;
    private boolean sectionVisible;
    private View sectionView;
    private int sectionHeight;
    private int sectionWidth;

    public void updateSectionView(int position) {
        // The method does nothing until both setSectionResourceId and setAdapter have been called.
        if (sectionView == null || sectionAdapter == null) {
            return;
        }

        int state = sectionAdapter.getSectionState(position);
        switch (state) {
            case SectionAdapter.NONE:
                sectionVisible = false;
                break;

            case SectionAdapter.PINNED:
                sectionAdapter.configureSection(sectionView, position, 255);
                // The view is re-laid out only if it has moved, which avoids a layout on every
                // scroll frame.
                if (sectionView.getTop() != 0) sectionView.layout(0, 0, sectionWidth, sectionHeight);
                sectionVisible = true;
                break;

            case SectionAdapter.PUSHED:
                View firstChild = getChildAt(0);
                // If no rows are shown there is nothing to push against, and sectionVisible keeps
                // its earlier value.
                if (firstChild == null) return;

                int bottom = firstChild.getBottom();
                int height = sectionView.getHeight();
                int y;
                int alpha;

                // When the first row's bottom is above the section view's height, the section view
                // moves up and fades. For example, height 40 and bottom 30 give y=-10 and
                // alpha=255*30/40=191.
                if (bottom < height) {
                    y = bottom - height;
                    alpha = 255 * (y + height) / height;
                } else {
                    y = 0;
                    alpha = 255;
                }
                sectionAdapter.configureSection(sectionView, position, alpha);
                if (sectionView.getTop() != y)
                    sectionView.layout(0, y, sectionWidth, sectionHeight + y);

                sectionVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The section view is inflated without being added as a child. It is drawn here after the
        // rows, so it sits on top of them.
        if (sectionVisible) drawChild(canvas, sectionView, getDrawingTime());
    }

    public View getHeaderView() {
        return headerView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (sectionView != null) {
            sectionView.layout(0, 0, sectionWidth, sectionHeight);
            // Subtracting the header count turns a list position into an adapter position. The
            // result is clamped at 0 so the pull header maps to the first item.
            updateSectionView(Math.max(0, getFirstVisiblePosition() - getHeaderViewsCount()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The section view is not a child, so it is measured here after the list, using the list's
        // own specs.
        measureSection(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureSection(int widthMeasureSpec, int heightMeasureSpec) {
        if (sectionView != null) {
            measureChild(sectionView, widthMeasureSpec, heightMeasureSpec);
            sectionWidth = sectionView.getMeasuredWidth();
            sectionHeight = sectionView.getMeasuredHeight();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisible = firstVisibleItem;
        updateSectionView(Math.max(0, firstVisibleItem - getHeaderViewsCount()));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    private boolean refreshEnabled;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull handling is skipped unless setonRefreshListener has been called. Every event still
        // reaches ListView below.
        if(refreshEnabled){
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can start only while the header container, list position 0, is the
                    // first visible row.
                    if (firstVisible == 0 && !pullStarted) {
                        pullStarted = true;
                        downY = (int) event.getY();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    int mY = (int) event.getY();
                    // The pull start is also captured here when the list first reaches the top
                    // during a move, so the drag is measured from that point.
                    if (!pullStarted && firstVisible == 0) {
                        pullStarted = true;
                        downY = mY;
                    }
                    if (pullState != LOADING && pullStarted
                            && (pullState != BUSY)) {
                        // The states are checked in sequence, so one move can pass through several
                        // of them. With headerHeight 60, moving from downY 100 to y 130 goes from
                        // UNPULL to PULLING with padding -60+30=-30. At y 170 it reaches
                        // RELEASE_PENDING with padding 70-60=10.
                        if (pullState == RELEASE_PENDING) {
                            setSelection(0);
                            int d = ((mY - downY) / 1);
                            if ((d < headerHeight) && (mY - downY > 0)) {
                                pullState = PULLING;
                                updatePullState();
                            } else if (mY - downY <= 0) {
                                pullState = UNPULL;
                                updatePullState();
                            }
                        }

                        if (pullState == PULLING) {
                            setSelection(0);
                            int d = ((mY - downY) / 1);
                            if (d >= headerHeight) {
                                pullState = RELEASE_PENDING;
                                refreshPending = true;
                                updatePullState();

                            } else if (mY - downY <= 0) {
                                pullState = UNPULL;
                                updatePullState();
                            }
                        }

                        if ((pullState == UNPULL) && (mY - downY > 0)) {
                            pullState = PULLING;
                            updatePullState();
                        }
                        if (pullState == PULLING) {
                            int topPadding = -1 * headerHeight
                                    + (mY - downY) / 1;
                            setTopPadding(topPadding);
                        }
                        if (pullState == RELEASE_PENDING) {
                            int topPadding = (mY - downY) / 1 - headerHeight;
                            setTopPadding(topPadding);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, any pull in progress drops back to UNPULL and the header is
                    // hidden again. A LOADING or BUSY state is left as it is.
                    if (pullState != LOADING && (pullState != BUSY)) {
                        if (pullState == PULLING) {
                            pullState = UNPULL;
                            updatePullState();
                        }

                        if (pullState == RELEASE_PENDING) {
                            pullState = UNPULL;
                            updatePullState();
                        }

                    }
                    // Both flags reset on every up, so the next gesture has to start a pull again.
                    pullStarted = false;
                    refreshPending = false;
                    break;

                default:
                    break;
            }

        }

        return super.onTouchEvent(event);
    }

    public interface SectionAdapter {
        int NONE = 0;
        int PINNED = 1;
        int PUSHED = 2;

        /**
         * Gets the section state of the given position
         *
         * @param position The adapter position
         * @return the state of the view at the position
         */
        int getSectionState(int position);

        /**
         * Sets up a section view for display.
         *
         * @param section  the view that is to become the section view
         * @param position the adapter position whose data should be displayed by the
         *                 section view
         * @param alpha    the alpha value to be used when drawing the section view;
         *                 fully opaque is 255
         */
        void configureSection(View section, int position, int alpha);
    }

    private class SectionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks are suppressed while LOADING. The position passed on excludes header views,
            // so the caller gets adapter positions.
            if (itemClickListener != null && pullState != LOADING) {
                itemClickListener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
            }
        }
    }

    private class SectionLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (itemLongClickListener != null && pullState != LOADING) {
                return itemLongClickListener.onItemLongClick(parent, view, position - getHeaderViewsCount(), id);
            }
            return false;
        }
    }

    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;

    private static final int RELEASE_PENDING = 0;
    private static final int PULLING = 1;
    private static final int LOADING = 2;
    private static final int UNPULL = 3;
    // State in which pulling is ignored
    private static final int BUSY = 4;

    @Override
    public void setAdapter(ListAdapter adapter){
        super.setAdapter(adapter);
        // The adapter must implement SectionAdapter. Any other non-null adapter makes this cast
        // throw ClassCastException.
        sectionAdapter = (SectionAdapter) adapter;
    }

    @Override
    public void setItemChecked(int position, boolean value) {
        // Offset by the pull header
        super.setItemChecked(position + 1, value);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setSectionResourceId(int resId) {
        // The view is inflated with this list as parent, for its layout params, but is not
        // attached. requestLayout then runs onMeasure and onLayout to size and place it.
        sectionView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        if (sectionView != null) setFadingEdgeLength(0);
        requestLayout();
    }

    public interface RefreshListener {
    }

    private SectionListView.RefreshListener refreshListener;
    public void setonRefreshListener(SectionListView.RefreshListener listener) {
        this.refreshListener = listener;
        // Setting any listener, null included, turns on pull handling in onTouchEvent.
        this.refreshEnabled = true;
    }

    private View headerView;
    public void setupHeaderView(int resource) {
        // The view is inflated with a null parent, so layout attributes on its root are not
        // applied.
        View view = this.inflater.inflate(resource, null);
        setupHeaderView(view);
    }

    public void setupHeaderView(View view) {
        headerView = view;
        // The container keeps only the latest header view. Each call also registers another
        // HeaderLayoutListener on the container's view tree observer.
        headerContainer.removeAllViews();
        ViewTreeObserver observer = headerContainer.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        headerContainer.addView(headerView);
    }
}
