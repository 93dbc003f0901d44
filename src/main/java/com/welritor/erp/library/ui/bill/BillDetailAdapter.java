/*
 * Shows each row of an RCPDataTable as one TextView card that lists a "title: value" line for each
 * column not marked hidden. An optional tip item can lead the list; whether it is shown is read
 * from BillPreviewTipPrefs at construction and again on refreshTipState. Because the tip shifts
 * every later position by one, getItemCount adds one for it, and isTipPosition and toDataIndex
 * convert between adapter positions and table rows. Clicks on data cards report the holder's
 * adapter position, tip included, to the CardViewListener.
 */
package com.welritor.erp.library.ui.bill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.extend.view.CardViewListener;
import com.welritor.erp.library.cellformat.CellFormatter;

/**
 * 单据明细行的卡片列表: 每行一张卡片(列标题: 值), 开启预览提示时第一项为提示
 */
public class BillDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private RCPDataTable data;
    private CardViewListener cardViewListener;
    private boolean showTip;

    public BillDetailAdapter(Context context) {
        this.context = context;
        showTip = BillPreviewTipPrefs.isPreviewTipEnabled(context);
    }

    public void bindData(RCPDataTable table) {
        data = table;
        notifyDataSetChanged();
    }

    public RCPDataTable getData() {
        return data;
    }

    public void refreshTipState() {
        showTip = BillPreviewTipPrefs.isPreviewTipEnabled(context);
        notifyDataSetChanged();
    }

    public void setCardViewListener(CardViewListener listener) {
        cardViewListener = listener;
    }

    public boolean isTipPosition(int position) {
        return showTip && position == 0;
    }

    /**
     * With the tip shown, position 3 maps to table row 2; without it, the position is the row.
     * Position 0 would give -1, so callers check isTipPosition first.
     */
    public int toDataIndex(int position) {
        return showTip ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // A table that is not yet bound counts as zero rows, so with the tip on, the list holds
        // only the tip.
        int rows = data == null ? 0 : data.RowsCount();
        return showTip ? rows + 1 : rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setBackgroundColor(0xffffffff);
        view.setTextColor(0xff212121);
        // This converts 12 dp to pixels; at density 2.0 it is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // Holders are recycled, so the tip card clears any click listener left by a data card that
        // used the same view.
        if (isTipPosition(position)) {
            view.setText("点击卡片查看明细");
            view.setOnClickListener(null);
            return;
        }
        int row = toDataIndex(position);
        StringBuilder text = new StringBuilder();
        for (int column = 0; column < data.ColumnsCount(); column++) {
            // Columns whose HIDDEN extended property is "1" are left out of the card.
            if (TextUtils.equals("1", data.GetColExtendedPropertity(column, "HIDDEN"))) {
                continue;
            }
            String name = data.GetColumnName(column);
            String title = data.GetColExtendedPropertity(column, "TITLE");
            if (text.length() > 0) {
                text.append('\n');
            }
            // An empty TITLE falls back to the column name. For example, a column QTY with no
            // title shows "QTY: " followed by its formatted cell.
            text.append(TextUtils.isEmpty(title) ? name : title).append(": ").append(CellFormatter.getCellStringByName(data, row, name));
        }
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardViewListener != null) {
                    // The position is read at click time, so it stays correct after items shift.
                    // It is the adapter position with the tip included, not the table row.
                    cardViewListener.onCardViewClicked(holder.getAdapterPosition());
                }
            }
        });
    }
}
