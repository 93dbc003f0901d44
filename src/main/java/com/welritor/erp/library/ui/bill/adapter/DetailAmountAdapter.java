/*
 * Lists the rows of an RCPDataTable as detail lines with an optional amount column. setTable
 * stores the table and derives the display format: the table's item format, or its visible columns
 * when that format is null or empty. getView builds each row's title from format row 0 and its
 * subtitle from format row 1, and shows the amount only when a filter column is set.
 * createHeaderView labels the same format rows with column titles. setTable has to run before rows
 * are drawn, because getView reads the format without a null check.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.TableTextFormatter;

import java.util.List;

public class DetailAmountAdapter extends BaseAdapter {
    private Context context;
    private RCPDataTable table;
    private List<String[]> rows;
    private String filterColumn;

    public DetailAmountAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null until setTable has produced a format. Each column becomes its TITLE property,
     * or its name when that property is absent or empty, wrapped as #title# and followed by a tab.
     * For example, a column amt titled Amount gives "#Amount#\t", and an untitled one gives
     * "#amt#\t".
     */
    public View createHeaderView(ViewGroup parent) {
        View result = null;
        if (rows != null) {
            View headerView = LayoutInflater.from(context).inflate(LayoutIds.rcp_list_item_bill_detail_with_amount_header, parent, false);
            result = headerView;

            int count = rows.size();
            for (int i = 0; i < count && i <= 2; i++) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // This local shadows the rows field and holds one format row's column names.
                String[] rows = this.rows.get(i);
                for (int col = 0; col < rows.length; col++) {
                    String value = "";
                    if (table.isExistColExtendedPropertityKey(rows[col], "TITLE")) {
                        value = table.GetColExtendedPropertity(rows[col], "TITLE");
                    }
                    if (TextUtils.isEmpty(value)) {
                        value = rows[col];
                    }
                    value = String.format("#%s#", value);
                    builder.append(value);
                    builder.append("\t");
                }
                // Format row 0 fills the title view and row 1 the subtitle view.
                if (i == 0) {
                    TextView textView = ((TextView) headerView.findViewById(ViewIds.block_title));
                    textView.setText(builder);
                } else if (i == 1) {
                    TextView textView = ((TextView) headerView.findViewById(ViewIds.block_subtitle));
                    textView.setText(builder);
                }
            }
        }
        return result;
    }

    public RCPDataTable getTable() {
        return table;
    }

    public void setTable(RCPDataTable table) {
        this.table = table;
        this.rows = TableTextFormatter.itemFormatOf(this.table);
        if (this.rows == null || this.rows.size() <= 0) {
            this.rows = TableTextFormatter.visibleColumns(this.table);
        }
    }

    public void setFilterColumn(String columnName) {
        this.filterColumn = columnName;
    }

    @Override
    public int getCount() {
        return table == null ? 0 : table.GetDataRows().size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed as item objects; this always returns null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutIds.rcp_list_item_bill_detail_with_amount, parent, false);
        }

        SpannableStringBuilder title = new SpannableStringBuilder();
        // The split-text color is passed to orPlaceholder along with each cell's formatted text.
        int color = context.getResources().getColor(ColorResources.rcp_card_item_split_text);

        SpannableStringBuilder subtitle = null;
        int count = rows.size();
        for (int rowIndex = 0; rowIndex < count; rowIndex++) {
            if (rowIndex == 0) {
                String[] masterColumns = rows.get(0);
                for (int col = 0; col < masterColumns.length; col++) {
                    // Master columns get a dash between them and a tab after each; for example,
                    // columns A and B give A, tab, dash, B, tab.
                    if (col > 0) {
                        title.append(TableTextFormatter.dashText());
                    }
                    CharSequence text = CellFormatter.formatCellByColumnName(table, i, masterColumns[col], true);
                    title.append(TableTextFormatter.orPlaceholder(text, color));
                    title.append("\t");
                }
            } else if (rowIndex == 1) {
                subtitle = new SpannableStringBuilder();
                String[] detailColumns = rows.get(1);
                for (int col = 0; col < detailColumns.length; col++) {
                    // Unlike the title, every detail column is preceded by a dash, including the
                    // first.
                    subtitle.append(TableTextFormatter.dashText());
                    CharSequence text = CellFormatter.formatCellByColumnName(table, i, detailColumns[col], true);
                    subtitle.append(TableTextFormatter.orPlaceholder(text, color));
                    subtitle.append("\t");
                }
            }
        }

        DetailViewHolders.DetailViewTag holder = DetailViewHolders.getHolder(view);
        holder.titleView.setText(title);
        // With a one-row format the subtitle stays null, so the subtitle view receives null text.
        holder.subtitleView.setText(subtitle);
        // A null or empty filter column hides the amount area. Otherwise that column's formatted
        // value for row i is shown.
        if (TextUtils.isEmpty(filterColumn)) {
            holder.amountContainer.setVisibility(View.GONE);
        } else {
            holder.amountContainer.setVisibility(View.VISIBLE);
            CharSequence amountValue = CellFormatter.formatCellByColumnName(table, i, filterColumn, true);
            holder.amountValue.setText(amountValue);
        }

        return view;
    }

    public static class DetailViewHolders {
        public static DetailViewTag getHolder(View v) {
            DetailViewTag holder = (DetailViewTag) v.getTag();
            if (holder == null) {
                holder = new DetailViewTag();
                holder.titleView = ((TextView) v.findViewById(ViewIds.block_title));
                holder.subtitleView = ((TextView) v.findViewById(ViewIds.block_subtitle));
                holder.amountContainer = v.findViewById(ViewIds.block_amount_contaienr);
                holder.amountValue = ((TextView) v.findViewById(ViewIds.block_amount_value));
                v.setTag(holder);
            }
            return holder;
        }

        public static class DetailViewTag {
            public TextView titleView;
            public TextView subtitleView;
            public View amountContainer;
            public TextView amountValue;
        }
    }
}
