/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library v7, not served): a list that
 * holds one view holder per adapter item, placed by its LayoutManager (linear or grid), scrolled by
 * dragging, and rebuilt on notifyDataSetChanged. Only the members the app calls.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;

    private Adapter adapter;
    private LayoutManager layout;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    /** the holders of the children, in child order (= adapter position) */
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };
    private OnScrollListener scrollListener;
    private boolean dataChanged;
    private int contentLength;
    private int pendingPosition = NO_POSITION;
    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        holders.clear();
        removeAllViews();
        observer.onChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        setWillNotDraw(false);
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void smoothScrollToPosition(int position) {
        // Jumps there at once, where the support class animates the scroll.
        scrollToPosition(position);
    }

    /** Scrolls the item to the top (or start); before the next layout, once that is done. */
    public void scrollToPosition(int position) {
        // The support LinearLayoutManager scrolls only as far as needed to bring the item into
        // view; this one aims to put the item first, held within the scroll range.
        if (!dataChanged && !isLayoutRequested() && position >= 0 && position < getChildCount()) {
            scrollMain(offsetOf(getChildAt(position)));
        } else {
            pendingPosition = position;
            requestLayout();
        }
    }

    private int offsetOf(View child) {
        return vertical() ? child.getTop() - getPaddingTop() : child.getLeft() - getPaddingLeft();
    }

    /** The holder of the item view that is or holds the given view, or null. */
    public ViewHolder findContainingViewHolder(View view) {
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        int index = view == null ? -1 : indexOfChild(view);
        return index < 0 || index >= holders.size() ? null : holders.get(index);
    }

    private boolean vertical() {
        return !(layout instanceof LinearLayoutManager) || ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    /** Makes or reuses (by view type) one holder per item and binds it. */
    @SuppressWarnings("unchecked")
    private void populate() {
        dataChanged = false;
        SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
        for (ViewHolder holder : holders) {
            ArrayList<ViewHolder> list = pool.get(holder.itemViewType);
            if (list == null) {
                pool.put(holder.itemViewType, list = new ArrayList<>());
            }
            list.add(holder);
        }
        holders.clear();
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // Every adapter item becomes a child and is bound again on each change, not only the items
        // on screen as in the support class, so a long list builds all its views.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ArrayList<ViewHolder> list = pool.get(type);
            ViewHolder holder = list != null && !list.isEmpty() ? list.remove(0) : adapter.onCreateViewHolder(this, type);
            holder.itemViewType = type;
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            addViewInLayout(holder.itemView, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dataChanged) {
            populate();
        }
        boolean vertical = vertical();
        int spans = layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).getSpanCount() : 1;
        int crossSpec = vertical ? widthSpec : heightSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int cross = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int mainSpec = vertical ? heightSpec : widthSpec;
        int mainSize = MeasureSpec.getSize(mainSpec) - (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
        boolean mainKnown = MeasureSpec.getMode(mainSpec) == MeasureSpec.EXACTLY;

        Rect insets = new Rect();
        int main = vertical ? getPaddingTop() : getPaddingLeft();
        int crossUsed = 0;
        int count = getChildCount();
        int i = 0;
        while (i < count) {
            // one row (vertical) or column (horizontal) of up to `spans` spans
            int rowStart = i, used = 0, rowSize = 0;
            while (i < count) {
                // A span size above the span count is cut down to the span count here; the support
                // GridLayoutManager throws instead.
                int span = Math.min(spans, layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).spanSize(i) : 1);
                if (used > 0 && used + span > spans) {
                    break;
                }
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.insets.setEmpty();
                for (ItemDecoration decoration : decorations) {
                    insets.setEmpty();
                    decoration.getItemOffsets(insets, child, this, state);
                    lp.insets.left += insets.left;
                    lp.insets.top += insets.top;
                    lp.insets.right += insets.right;
                    lp.insets.bottom += insets.bottom;
                }
                int crossCell = cross * span / spans;
                int crossStart = cross * used / spans;
                int cellCross = crossCell - (vertical ? lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin
                        : lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin);
                int cellMain = mainSize - (vertical ? lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin
                        : lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin);
                int crossChild = childSpec(crossMode == MeasureSpec.UNSPECIFIED ? -1 : cellCross, vertical ? lp.width : lp.height, false);
                int mainChild = childSpec(mainKnown ? cellMain : -1, vertical ? lp.height : lp.width, true);
                child.measure(vertical ? crossChild : mainChild, vertical ? mainChild : crossChild);
                int size = vertical ? child.getMeasuredHeight() + lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin
                        : child.getMeasuredWidth() + lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin;
                int crossSize = vertical ? child.getMeasuredWidth() + lp.insets.left + lp.insets.right + lp.leftMargin + lp.rightMargin
                        : child.getMeasuredHeight() + lp.insets.top + lp.insets.bottom + lp.topMargin + lp.bottomMargin;
                rowSize = Math.max(rowSize, size);
                crossUsed = Math.max(crossUsed, crossStart + crossSize);
                lp.crossOffset = crossStart;
                used += span;
                i++;
            }
            for (int j = rowStart; j < i; j++) {
                ((LayoutParams) getChildAt(j).getLayoutParams()).mainOffset = main;
            }
            main += rowSize;
        }
        contentLength = main + (vertical ? getPaddingBottom() : getPaddingRight());

        int crossResult = crossMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(crossSpec)
                : crossMode == MeasureSpec.AT_MOST ? Math.min(MeasureSpec.getSize(crossSpec), crossUsed + crossPadding) : crossUsed + crossPadding;
        int mainResult = resolveSize(contentLength, mainSpec);
        setMeasuredDimension(vertical ? crossResult : mainResult, vertical ? mainResult : crossResult);
    }

    private static int childSpec(int available, int dimension, boolean scrolling) {
        if (dimension >= 0) {
            return MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        }
        if (available < 0 || (scrolling && dimension == LayoutParams.WRAP_CONTENT)) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(0, available), dimension == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = (vertical ? getPaddingLeft() + lp.crossOffset : lp.mainOffset) + lp.insets.left + lp.leftMargin;
            int top = (vertical ? lp.mainOffset : getPaddingTop() + lp.crossOffset) + lp.insets.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        int target = vertical ? getScrollY() : getScrollX();
        if (pendingPosition >= 0 && pendingPosition < getChildCount()) {
            target = offsetOf(getChildAt(pendingPosition));
        }
        pendingPosition = NO_POSITION;
        scrollMain(target);
    }

    private int maxScroll() {
        return Math.max(0, contentLength - (vertical() ? getHeight() : getWidth()));
    }

    private void scrollMain(int to) {
        // Scrolling stops flat at either end with no overscroll glow, unlike the support class.
        to = Math.max(0, Math.min(to, maxScroll()));
        if (vertical()) {
            scrollTo(0, to);
        } else {
            scrollTo(to, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float moved = vertical() ? event.getY() - lastY : event.getX() - lastX;
            dragging = Math.abs(moved) > touchSlop && maxScroll() > 0;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float moved = vertical() ? event.getY() - lastY : event.getX() - lastX;
                scrollMain((vertical() ? getScrollY() : getScrollX()) - Math.round(moved));
                dragging = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger stops scrolling at once; the support class flings on with the
                // release speed.
                dragging = false;
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return vertical() ? contentLength : super.computeVerticalScrollRange();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return vertical() ? super.computeHorizontalScrollRange() : contentLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect insets = new Rect();
        int mainOffset, crossOffset;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static class State {
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            // Keeps the position from the last layout even after notifyDataSetChanged, where the
            // support class gives NO_POSITION until the next layout.
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final void notifyDataSetChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onChanged();
            }
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }
    }
}
