/*
 * Builds the row views for the input list: onCreateViewHolder maps each view type code to a cell
 * class, gives it full width and wrap-content height, sets a white background on most kinds, and
 * wraps it in an ItemViewHolder. Counting rows, typing them and binding them are left to
 * subclasses, so every code they report has to be one handled here. Several codes share a cell
 * class because the binding code casts them to the same cell.
 */
package com.welritor.erp.library.ui.input.adapters;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.cells.EmptyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;
import com.welritor.erp.library.ui.input.cells.HeaderCell;
import com.welritor.erp.library.ui.input.cells.TextCheckCell;
import com.welritor.erp.library.ui.input.cells.TextDetailCell;
import com.welritor.erp.library.ui.input.cells.TextInfoCell;
import com.welritor.erp.library.ui.input.cells.TextValueCell;

public abstract class InputAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout view;
        // view types match the values returned by BaseInputAdapter.getItemType
        switch (viewType) {
            // 103 and 100 both build a TextDetailCell because bindViewHolder casts both to
            // TextDetailCell.
            case 103:
            case 100: {
                view = new TextDetailCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            case 102: {
                view = new TextCheckCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            case 101: {
                view = new HeaderCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            // The spacer gets no background and a fixed 16 dp height converted to pixels.
            case 107: {
                EmptyCell row = new EmptyCell(parent.getContext());
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setHeight(AndroidUtilities.dp(16));
                return new ItemViewHolder(row);
            }
            // BaseInputAdapter.getItemType never returns 111, 112 or 113.
            case 111: {
                view = new TextSettingsCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            // The info cell is the only row besides the spacer with no background set.
            case 199: {
                view = new TextInfoCell(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            case 112:
            case 113: {
                view = new BillBodyDetailCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            // 108, 105 and 104 each build a TextValueCell, matching the casts in bindViewHolder.
            case 108: {
                view = new TextValueCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            case 105: {
                view = new TextValueCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
            case 104: {
                view = new TextValueCell(parent.getContext());
                view.setBackgroundColor(Color.WHITE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ItemViewHolder(view);
            }
        }
        // Any other code, including -1 from getItemType, returns null, so subclasses must never
        // report a type outside this switch.
        return null;
    }


}
