/*
 * Hosts a horizontally scrolling RecyclerView inside a cell whose height is forced to
 * getDefaultHeight, which is 144dp unless a subclass overrides it. The list fills the cell with 8
 * margins on every side. Callers attach an adapter and items through getListView.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.list.ListCell;

public class HorizontalListCell extends FrameLayout implements ListCell {
    /**
     * Computed once, when the class is loaded, from the display density at that moment.
     */
    public static final int defaultHeight = AndroidUtilities.dp(144);
    private RecyclerView listView;

    public HorizontalListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalListCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes from getDefaultHeight, so a subclass can change it by overriding that
        // one method.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getDefaultHeight(), MeasureSpec.EXACTLY));
    }

    protected int getDefaultHeight() {
        return defaultHeight;
    }

    private void initView(final Context context) {
        listView = new RecyclerView(context);
        // A horizontal LinearLayoutManager, so items are laid out and scrolled left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, Gravity.CENTER, 8, 8, 8, 8));
    }

    public RecyclerView getListView() {
        return listView;
    }


}
