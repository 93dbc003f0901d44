/*
 * Feeds a paged list of table rows into a stream-aware list adapter, drawing each row as a title
 * and a subtitle built from column names that TableFormatParser picks from the bound table.
 * bindData replaces the table, keeps or builds the renderer, and resets the selection map to one
 * false entry per row, while appendRows only grows a table that is already bound. Row clicks,
 * extra-button clicks and load-more clicks go through small listener classes to the
 * DataSelectRefreshable given to setDataSelectListener. Through selected(), the selection map
 * holds at most one true entry.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.stream.StreamListAdapter;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.ui.TitleSubTitleItems;
import com.welritor.erp.library.ui.text.SpanUtils;
import com.welritor.android.network.core.RCPDataTable;

public class DataSelectAdapter2 extends StreamListAdapter {
    /**
     * Package-private so the click listener classes can read it; while it is null, row, extra and
     * load-more clicks do nothing.
     */
    DataSelectRefreshable listener;
    private RCPDataTable table;
    private TitleSubTitleItems renderer;
    /**
     * Keyed by row position; a row with no entry reads as false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Only decides whether each row's status view is shown; selected() keeps a single selection
     * whatever this is set to.
     */
    private boolean multipleSelected = true;
    private Context context;
    /**
     * Colour handed to SpanUtils.valueOrNull with every formatted cell in the title and subtitle.
     */
    final int splitColor;

    public DataSelectAdapter2(Context context, StreamStatus status) {
        this.context = context;
        splitColor = context.getResources().getColor(ColorResources.rcp_card_item_split_text);

        setOnStreamLoaderListener(status);
    }

    /**
     * A null table clears the renderer. A non-null table builds one only when none exists yet, so
     * later tables reuse the columns chosen for the first.
     */
    private void updateRenderer(RCPDataTable table) {
        TitleSubTitleItems renderer = null;
        if (table != null) {
            if (this.renderer != null)
                return;
            renderer = TableFormatParser.createDisplayConfig(table);
        }
        this.renderer = renderer;
    }

    /**
     * Does nothing until bindData has set a table. Appended rows get no selection entries, so they
     * read as unselected.
     */
    public void appendRows(RCPDataTable rows) {
        if (this.table != null && rows != null) {
            this.table.addAllRows(rows);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The renderer must be set before notifyDataSetChanged, because getViewForData reads
     * renderer.titleItems and renderer.subTitleItems.
     */
    public void bindData(RCPDataTable table) {
        this.table = table;
        updateRenderer(this.table);
        initSelecteds();
        notifyDataSetChanged();
    }

    public RCPDataTable getBindData() {
        return table;
    }

    public int getDataCount() {
        // Zero when no table is bound, so the list shows no data rows.
        return table == null ? 0 : table.GetDataRows().size();
    }

    @Override
    protected int getDataItemViewType(int position) {
        return 1;
    }

    @Override
    protected int getDataItemViewTypeCount() {
        return 1;
    }

    @Override
    public int getDataItemsCount() {
        return getDataCount();
    }

    public int getDataRowIndex(int position) {
        return position;
    }

    @Override
    public Object getItem(int i) {
        getItemViewType(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Data rows (view type 1) use their position as id; any other view type from the base
        // adapter gets -1.
        int type = getItemViewType(i);
        if (type != 1) {

            return -1;
        }
        return i;
    }

    /**
     * Returns the row position (the sparse-array key) of the first selected entry, or -1 if none.
     */
    public int getSelectedItem() {
        // indexOfValue gives an array index, not a key, so keyAt turns it into a row. For example,
        // keys 0 to 4 with only 3 true give index 3 and row 3.
        int selected = selectedItems.indexOfValue(true);
        if (selected < 0) {
            return -1;
        }
        return selectedItems.keyAt(selected);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(LayoutIds.lib_list_item_dataselecet_main, parent, false);
        }

        MainBlockHolderFactory.MainBlockHolder holder = MainBlockHolderFactory.getHolder(view);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int i = 0;
        // Joins the formatted title cells with a dash placeholder between them; i++ > 0 skips the
        // separator before the first. For example, items A and B give A's value, the dash, then
        // B's value.
        for (String value : renderer.titleItems) {
            if (i++ > 0) {
                builder.append(SpanUtils.dashPlaceholder());
            }
            builder.append(SpanUtils.valueOrNull(CellFormatter.formatCellAuto(table, position, value), splitColor));
        }
        holder.titleView.setText(builder);

        // The same builder is emptied and reused for the subtitle.
        builder.clear();
        int j = 0;
        for (String value : renderer.subTitleItems) {
            if (j++ > 0) {
                builder.append(SpanUtils.dashPlaceholder());
            }
            // Each subtitle cell is prefixed by its column name and a colon, e.g. "Qty:" followed
            // by that row's formatted Qty value.
            builder.append(String.format("%s:", value));
            builder.append(SpanUtils.valueOrNull(CellFormatter.formatCellAuto(table, position, value), splitColor));
        }
        holder.subtitleView.setText(builder);

        holder.statusView.setVisibility((multipleSelected == true) ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedItems.get(position));
        // The position is stored as the tag on the row body and on the extra button, and
        // ItemClickListener and ItemExtraClickListener parse it back. A new listener is attached
        // on every bind.
        holder.middleContainer.setTag(position);
        holder.middleContainer.setOnClickListener(new ItemClickListener(this));
        holder.extraButton.setTag(position);
        holder.extraButton.setOnClickListener(new ItemExtraClickListener(this));
        return view;

    }

    @Override
    protected View getViewForStreamLoading(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(LayoutIds.list_item_stream_more, parent, false);
        }

        TextView message = (TextView) view.findViewById(android.R.id.text1);
        message.setText("加载更多");
        ProgressBar pb = (ProgressBar) view.findViewById(android.R.id.progress);

        if (isStreamLoading()) {
            message.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        } else {
            message.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }

        View clickView = view.findViewById(ViewIds.more);
        // With no more results the listener is set to null, which also clears any listener left on
        // a recycled footer view.
        clickView.setOnClickListener(streamHasMoreResults() ? new LoadMoreClickListener(this) : null);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions (see getItemId), which stay fixed because rows are only appended.
        return true;
    }

    /**
     * Keys are appended in ascending order, from 0 to the row count minus one, with every value
     * false.
     */
    public void initSelecteds() {
        selectedItems.clear();
        int count = getDataCount();
        for (int i = 0; i < count; i++) {
            selectedItems.append(i, false);
        }
    }

    @Override
    protected boolean isNormalEnable(int position) {
        // Only data rows (view type 1) are enabled; areAllItemsEnabled returns false so the list
        // asks per row.
        return this.getItemViewType(position) == 1;
    }

    public boolean isselected(int position) {
        return selectedItems.get(position);
    }

    /**
     * Selecting a row first clears the row that was already true. For example, with row 2 true,
     * selected(5, true) leaves 2 false and 5 true. Deselecting only clears the given row.
     */
    public void selected(int position, boolean selected) {
        if (selected) {
            int old = selectedItems.indexOfValue(selected);
            if (old >= 0) {
                selectedItems.put(selectedItems.keyAt(old), !selected);
            }
        }
        selectedItems.put(position, selected);
        notifyDataSetChanged();
    }

    public void setDataSelectListener(DataSelectRefreshable listener) {
        this.listener = listener;
    }

    public void setIsMultipleSelected(boolean multipleSelected) {
        this.multipleSelected = multipleSelected;
    }

    /**
     * A view with a null tag has just been inflated, so its children are looked up once and the
     * holder is kept as the tag.
     */
    private static class MainBlockHolderFactory {
        public static MainBlockHolder getHolder(View convertView) {
            MainBlockHolder holder = null;
            Object tag = convertView.getTag();
            if (tag == null) {
                holder = new MainBlockHolder();
                holder.middleContainer = convertView.findViewById(ViewIds.lib_dataselect_main_block_middle_container);
                holder.statusView = convertView.findViewById(ViewIds.lib_dataselect_main_block_status);
                holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.lib_dataselect_main_block_check);
                holder.titleView = (TextView) convertView.findViewById(ViewIds.lib_dataselect_main_block_title);
                holder.subtitleView = (TextView) convertView.findViewById(ViewIds.lib_dataselect_main_block_subtitle);
                holder.extraButton = convertView.findViewById(ViewIds.lib_dataselect_main_block_extra_button);
                convertView.setTag(holder);
            } else {
                holder = (MainBlockHolder) tag;
            }
            return holder;
        }

        public static class MainBlockHolder {
            public View middleContainer;
            public View statusView;
            public CheckBox checkBox;
            public TextView titleView;
            public TextView subtitleView;
            public View extraButton;
        }
    }
}
