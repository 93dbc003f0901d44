/*
 * Lays out one InventoryDeviceCodeCell per string in a white grid with 16dp side padding and 4dp
 * top padding. The column count comes from the screen width. setItems rebuilds every cell, each
 * drawing its own bottom and right edges. When the group's divider is on, the group adds the top
 * and left lines, closing the grid.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;

import java.util.ArrayList;

public class InventoryDeviceCodeGroupCell extends GridLayout {
    private InventoryDeviceCodeCell cellView;

    private Paint dividerPaint;
    private boolean drawDivider;

    /**
     * Read once, when the view is constructed.
     */
    private int screenWidth = AndroidUtilities.displayMetrics.widthPixels;
    private int itemCount;
    private int columnCount;

    public InventoryDeviceCodeGroupCell(Context context) {
        super(context);
        initView();
    }

    public InventoryDeviceCodeGroupCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InventoryDeviceCodeGroupCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth(1);
            dividerPaint.setColor(0xffd9d9d9);
        }
        // Integer division by 56dp: a 1080px-wide screen at density 3 gives 1080 / 168 = 6
        // columns.
        columnCount = screenWidth / AndroidUtilities.dp((float) 56);
        setBackgroundColor(Color.WHITE);
        setPadding(AndroidUtilities.dp((float) 16), AndroidUtilities.dp((float) 4), AndroidUtilities.dp((float) 16), 0);
        setColumnCount(columnCount);
    }

    public void setItems(Context context, ArrayList<String> list, boolean divider) {
        // A null list counts as empty.
        if (list != null && list.size() > 0) {
            itemCount = list.size();
        } else {
            itemCount = 0;
        }
        // The cells of an earlier call are removed, so the grid shows only this list.
        removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            // cellView is overwritten on each pass and keeps only the last cell added.
            cellView = new InventoryDeviceCodeCell(context);
            // Every child draws its divider, which supplies the grid's inner lines and its right
            // and bottom edges.
            cellView.setData(list.get(i), true);
            GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams(
                    (screenWidth - AndroidUtilities.dp((float) 32)) / columnCount, LayoutHelper.MATCH_PARENT);
            cellView.setLayoutParams(layoutParams);
            this.addView(cellView);
        }
        drawDivider = divider;
        // Drawing is skipped unless the group draws its own lines.
        setWillNotDraw(!divider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both offsets sit one pixel inside the 16dp left padding and the 4dp top padding, where
        // the first cells begin.
        int OFFSET = AndroidUtilities.dp(16) - 1, MAX_HEIGHT = AndroidUtilities.dp(4) - 1;
        if (drawDivider) {
            // The top line spans between the side offsets, and the left line runs from it down to
            // the bottom. Together with the children's right and bottom edges, they close the
            // outer border.
            canvas.drawLine(OFFSET, MAX_HEIGHT, getWidth() - OFFSET, MAX_HEIGHT, dividerPaint);
            canvas.drawLine(OFFSET, MAX_HEIGHT, OFFSET, getHeight() - 1, dividerPaint);
        }
    }

}
