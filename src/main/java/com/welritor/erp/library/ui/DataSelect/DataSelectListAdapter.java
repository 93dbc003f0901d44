/*
 * Shows a paged list of table rows with a load-more footer, both supplied through
 * StreamListAdapter. bindData replaces the table, builds the title and subtitle column layout, and
 * marks every row unselected. appendData adds the rows of later pages to the same table. Each row
 * shows its title columns joined by a dash placeholder and its subtitle columns as name:value
 * pairs, with a checkbox for its selected state. Taps on a row or its extra button carry the row
 * position in the view tag and go to the listener.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.cellformat.TableFormatParser;
import com.welritor.erp.library.stream.StreamListAdapter;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.ui.TitleSubTitleItems;
import com.welritor.erp.library.ui.text.SpanUtils;

public class DataSelectListAdapter extends StreamListAdapter {

    /**
     * Color passed to SpanUtils.valueOrNull for every cell value in titles and subtitles.
     */
    final int highlightColor;
    DataSelectListListener listener;
    private RCPDataTable dataTable;
    /**
     * Layout built from the first non-null bound table and reused for later tables.
     */
    private TitleSubTitleItems columnInfo;
    /**
     * Maps row position to selected flag; after initSelecteds every current row has an entry set
     * to false.
     */
    private SparseBooleanArray selectedStates;
    /**
     * Decides only whether each row's status view is shown; starts true.
     */
    private boolean multiSelect;
    private Context context;

    public DataSelectListAdapter(Context context, StreamStatus streamStatus) {
        this.selectedStates = new SparseBooleanArray();
        this.multiSelect = true;
        this.context = context;
        this.highlightColor = context.getResources().getColor(ColorResources.rcp_card_item_split_text);
        setOnStreamLoaderListener(streamStatus);
    }

    /**
     * Builds a layout only when none exists, so a later table with other columns keeps the first
     * layout; binding null clears it, and the next table then gets a fresh one.
     */
    private void updateColumnInfo(RCPDataTable dataTable) {
        TitleSubTitleItems column = null;
        if (dataTable != null) {
            if (columnInfo != null) {
                return;
            }
            column = TableFormatParser.buildColumnLayout(dataTable);
        }
        columnInfo = column;
    }

    public void setListener(DataSelectListListener listener) {
        this.listener = listener;
    }

    public void appendData(RCPDataTable dataTable) {
        // Nothing happens before bindData or for a null page; appended rows get no selection entry
        // and read as unselected.
        if (this.dataTable != null && dataTable != null) {
            this.dataTable.addAllRows(dataTable);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void bindData(RCPDataTable dataTable) {
        this.dataTable = dataTable;
        updateColumnInfo(this.dataTable);
        // Runs after the table is stored because it sizes the selection map from getDataCount, and
        // every rebind clears all selections.
        initSelecteds();
        notifyDataSetChanged();
    }

    public RCPDataTable getBindData() {
        return dataTable;
    }

    public int getDataCount() {
        return dataTable == null ? 0 : dataTable.GetDataRows().size();
    }

    @Override
    protected int getDataItemViewType(int position) {
        // All data rows share view type 1, the value that getItemId and isNormalEnable test.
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
    public Object getItem(int position) {
        getItemViewType(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Data rows use their position as id; any other view type gets -1.
        final int viewType = getItemViewType(position);
        if (viewType == 1) {
            return position;
        }
        return -1;
    }

    /**
     * Returns the key of the first true entry, which is the selected row, or -1 when none is
     * selected.
     */
    public int getSelectedItem() {
        final int position = selectedStates.indexOfValue(true);
        // Example: states {0:false, 1:false, 2:true} give value index 2, whose key is row 2.
        return position < 0 ? -1 : selectedStates.keyAt(position);
    }

    @Override
    protected View getViewForData(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.lib_list_item_dataselecet_main, parent, false);
        }

        MainViewHolders.MainViewHolder vh = MainViewHolders.getViewHolder(convertView);

        SpannableStringBuilder titleTextBuilder = new SpannableStringBuilder();
        int titleItemIndex = 0;
        // columnInfo must be non-null here, so a table has to be bound before rows are drawn.
        for (String titleItem : columnInfo.titleItems) {
            // The separator goes between values only; title items A and B render as value A, dash,
            // value B.
            if (titleItemIndex > 0) {
                titleTextBuilder.append(SpanUtils.dashPlaceholder());
            }
            String value = CellFormatter.getCellText(dataTable, position, titleItem);
            titleTextBuilder.append(SpanUtils.valueOrNull(value, highlightColor));

            titleItemIndex++;
        }

        vh.titleView.setText(titleTextBuilder);

        // The same builder is cleared and reused for the subtitle text.
        titleTextBuilder.clear();

        int subTitleItemIndex = 0;
        for (String subTitleItem : columnInfo.subTitleItems) {
            if (subTitleItemIndex > 0) {
                titleTextBuilder.append(SpanUtils.dashPlaceholder());
            }
            // Each subtitle value is labelled with its column name followed by a colon.
            titleTextBuilder.append(String.format("%s:", subTitleItem));
            String value = CellFormatter.getCellText(dataTable, position, subTitleItem);
            titleTextBuilder.append(SpanUtils.valueOrNull(value, highlightColor));

            subTitleItemIndex++;
        }
        vh.subtitleView.setText(titleTextBuilder);

        vh.statusView.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        // SparseBooleanArray.get returns false for positions without an entry, such as appended
        // rows.
        vh.checkBox.setChecked(selectedStates.get(position));

        // The position is stored in the tag and fresh listeners are set on every bind, so a
        // recycled view reports the row it now shows.
        vh.middleContainer.setTag(position);
        vh.middleContainer.setOnClickListener(new ItemSelectClickListener(this));

        vh.extraButton.setTag(position);
        vh.extraButton.setOnClickListener(new ExtraButtonClickListener(this));
        return convertView;
    }

    @Override
    protected View getViewForStreamLoading(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_stream_more, parent, false);
        }

        TextView morePrompt = (TextView) convertView.findViewById(android.R.id.text1);
        morePrompt.setText("加载更多");

        ProgressBar streamLoading = (ProgressBar) convertView.findViewById(android.R.id.progress);
        // While a load runs the prompt hides and the progress bar shows; otherwise the reverse.
        if (isStreamLoading()) {
            morePrompt.setVisibility(View.GONE);
            streamLoading.setVisibility(View.VISIBLE);
        } else {
            morePrompt.setVisibility(View.VISIBLE);
            streamLoading.setVisibility(View.GONE);
        }

        View moreContainer = convertView.findViewById(ViewIds.more);
        // The footer is clickable only while more results exist, and the null listener clears one
        // left on a recycled view.
        moreContainer.setOnClickListener(streamHasMoreResults() ? new LoadMoreClickListener(this) : null);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void initSelecteds() {
        // Appending keys in increasing order keeps the sparse array sorted.
        selectedStates.clear();
        final int itemCount = getDataCount();
        for (int i = 0; i < itemCount; i++) {
            selectedStates.append(i, false);
        }
    }

    @Override
    protected boolean isNormalEnable(int position) {
        return getItemViewType(position) == 1;
    }

    public boolean isselected(int position) {
        return selectedStates.get(position);
    }

    /**
     * At most one row stays selected: selecting a row first clears the row currently selected,
     * while deselecting clears only the given row. Example: with row 2 selected, selected(5, true)
     * sets 2 to false and 5 to true.
     */
    public void selected(int position, boolean selected) {
        if (selected) {
            int selectedKeyPosition = selectedStates.indexOfValue(selected);
            if (selectedKeyPosition >= 0) {
                selectedStates.put(selectedStates.keyAt(selectedKeyPosition), false);
            }
        }

        selectedStates.put(position, selected);
        notifyDataSetChanged();
    }

    /**
     * The change takes effect when rows are next bound; this call does not refresh the list.
     */
    public void setIsMultipleSelected(boolean multipleSelected) {
        this.multiSelect = multipleSelected;
    }

    private static class MainViewHolders {
        public static class MainViewHolder {
            public View middleContainer;
            public View statusView;
            public CheckBox checkBox;
            public TextView titleView;
            public TextView subtitleView;
            public View extraButton;
        }

        /**
         * Caches the row's views in its tag on first use so recycled rows skip the lookups.
         */
        public static MainViewHolder getViewHolder(View convertView) {
            MainViewHolder viewHolder = (MainViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new MainViewHolder();
                viewHolder.middleContainer = convertView.findViewById(ViewIds.lib_dataselect_main_block_middle_container);
                viewHolder.statusView = convertView.findViewById(ViewIds.lib_dataselect_main_block_status);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(ViewIds.lib_dataselect_main_block_check);
                viewHolder.titleView = (TextView) convertView.findViewById(ViewIds.lib_dataselect_main_block_title);
                viewHolder.subtitleView = (TextView) convertView.findViewById(ViewIds.lib_dataselect_main_block_subtitle);
                viewHolder.extraButton = convertView.findViewById(ViewIds.lib_dataselect_main_block_extra_button);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
