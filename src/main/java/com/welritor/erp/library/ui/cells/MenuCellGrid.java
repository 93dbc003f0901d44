/*
 * Lays out items as a vertical stack of horizontal rows, starting a new row every three items and
 * giving each cell an equal share of the row width. Each cell is a clickable column of an icon
 * over a single-line label. Each cell is tagged with its item id as a string and gets a click
 * listener built from this grid. setCells clears the grid first, so each call replaces the whole
 * menu.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;

import java.util.List;

/**
 * Menu of icon-over-label cells, three to a row. Each cell carries its item id in its tag, and a
 * tap hands that id to the menu cell listener.
 */
public class MenuCellGrid extends LinearLayout {

    private static final int COLUMNS = 3;

    OnMenuCellClickListener menuCellListener;

    public MenuCellGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setCells(List<CellItem> cells) {
        removeAllViews();
        Context context = getContext();
        LinearLayout row = null;
        for (int i = 0; i < cells.size(); i++) {
            // Index 0 always starts a row, so row is set before the first addView below.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
            // Width 0 with weight 1 splits the row evenly among its three slots.
            row.addView(createCell(context, cells.get(i)), LayoutHelper.createLinear(0, 96, 1.0f));
        }
        // The last row is filled up with empty space so its cells keep the same width.
        if (row != null) {
            // Adds COLUMNS minus the remainder as spacers. Seven cells leave remainder 1, so i
            // runs 1 and 2 and two spacers are added. A remainder of 0 fails the i > 0 test and
            // adds none.
            for (int i = cells.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new LinearLayout(context), LayoutHelper.createLinear(0, 96, 1.0f));
            }
        }
    }

    private LinearLayout createCell(Context context, CellItem item) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setClickable(true);
        // The id is stored as text, so whoever reads the tag gets a String, not an Integer.
        cell.setTag(String.valueOf(item.id));
        cell.setOnClickListener(new CellClickListener(this));

        ImageView iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageResource(item.drawableRes);
        cell.addView(iconView, LayoutHelper.createLinear(48, 48, Gravity.CENTER_HORIZONTAL));

        TextView titleView = new TextView(context);
        titleView.setTextColor(0xff212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setSingleLine(true);
        // Long titles end with an ellipsis instead of wrapping.
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(item.title);
        cell.addView(titleView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL, 4, 8, 4, 0));
        return cell;
    }

    public void setMenuCellListener(OnMenuCellClickListener listener) {
        this.menuCellListener = listener;
    }

    public interface OnMenuCellClickListener {
        void onCellClick(int id);
    }

    public static class CellItem {
        public final int id;
        public final int drawableRes;
        public final String title;

        public CellItem(int id, int drawableRes, String title) {
            this.id = id;
            this.drawableRes = drawableRes;
            this.title = title;
        }
    }
}
