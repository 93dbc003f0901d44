/*
 * List adapter over an RCPDataTable, with a trailing load-more row handled by StreamListAdapter.
 * bindData stores the table, works out the title and subtitle columns once and resets a per-row
 * selection map. getViewForData renders each row as a joined title line and a "name:value"
 * subtitle line. Each row also gets a check box and two click targets that report the row to
 * DataSelectRefreshable. selected keeps at most one row marked true, and getSelectedItem reads it
 * back.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.welritor.erp.library.ui.rmwidget.DataSelectRefreshable;
import com.welritor.erp.library.ui.text.SpanUtils;

public class DataSelectMainAdapter extends StreamListAdapter {
    private Context context;
    private RCPDataTable bindTable;
    private DataSelectRefreshable selectListener;
    /**
     * Maps row index to selected flag; rows never stored read as false, because
     * SparseBooleanArray.get returns false for absent keys.
     */
    private SparseBooleanArray selectedFlags = new SparseBooleanArray();
    private boolean multipleSelect = true;
    private TitleSubTitleItems columns;
    /**
     * Colour handed to SpanUtils.valueOrNull for every title and subtitle value.
     */
    final int splitColor;

    public DataSelectMainAdapter(Context ctx, StreamStatus streamStatus) {
        this.context = ctx;
        this.splitColor = context.getResources().getColor(ColorResources.rcp_card_item_split_text);
        // Gives the stream base class the loader state it uses for the load-more row.
        setOnStreamLoaderListener(streamStatus);
    }

    /**
     * @param resolveColumns 根据给定的数据表的扩展属性解析数据显示列
     */
    private void resolveColumns(RCPDataTable resolveColumns) {
        // The layout is built only for the first non-null table; later non-null tables keep the
        // existing columns, while a null table clears them.
        TitleSubTitleItems temp = null;
        if (resolveColumns != null) {
            if (this.columns != null) {
                return;
            }
            temp = TableFormatParser.buildColumnLayout(resolveColumns);
        }
        this.columns = temp;
    }

    public void appendData(RCPDataTable appendTable) {
        if (bindTable != null && appendTable != null) {
            // Rows are added to the bound table in place; the selection map is not extended, so
            // appended rows read as unselected.
            bindTable.addAllRows(appendTable);
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    public void bindData(RCPDataTable bindTable) {
        this.bindTable = bindTable;
        resolveColumns(this.bindTable);
        initSelecteds();
        notifyDataSetChanged();
    }

    public RCPDataTable getBindData() {
        return bindTable;
    }

    public int getDataCount() {
        return bindTable == null ? 0 : bindTable.GetDataRows().size();
    }

    @Override
    protected int getDataItemViewType(int i) {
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
        // Positions map straight to table rows because data rows come first and in table order.
        return position;
    }

    @Override
    public Object getItem(int position) {
        getItemViewType(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Data rows use their position as a stable id; other rows get -1.
        return getItemViewType(position) == 1 ? position : -1;
    }

    /**
     * indexOfValue returns a storage index, not a key; it is mapped back to its row key with keyAt.
     */
    public int getSelectedItem() {
        int option = selectedFlags.indexOfValue(true);
        return option < 0 ? -1 : selectedFlags.keyAt(option);
    }

    @Override
    protected View getViewForData(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.lib_list_item_dataselecet_main, parent, false);
        }
        // Child views are cached in the convertView tag, so findViewById runs only once per
        // inflated view.
        ItemFactory.ViewHolder holder = ItemFactory.findOrCreateCanche(convertView);
        /**
         * 标题
         */
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int index = 0;
        // Joins title values with a dash placeholder between them; for columns [CODE, NAME] the
        // line reads CODE's value, a dash, then NAME's value.
        for (String col : columns.titleItems) {
            if (index > 0) {
                stringBuilder.append(SpanUtils.dashPlaceholder());
            }
            String value = CellFormatter.getCellText(bindTable, position, col);
            stringBuilder.append(SpanUtils.valueOrNull((CharSequence) value, splitColor));
            index++;
        }
        holder.titleView.setText(stringBuilder);
        // The builder is reused for the subtitle, so it must be cleared after setText.
        stringBuilder.clear();
        /**
         * 子标题
         */
        index = 0;
        for (String col : columns.subTitleItems) {
            if (index > 0) {
                stringBuilder.append(SpanUtils.dashPlaceholder());
            }
            // Each subtitle entry is the column name and a colon, then the value; for column QTY
            // it reads "QTY:" followed by that row's QTY text.
            String caption = String.format("%s:", col);
            String value = CellFormatter.getCellText(bindTable, position, col);
            stringBuilder.append(caption).append(SpanUtils.valueOrNull((CharSequence) value, splitColor));
            index++;
        }
        holder.subTitleView.setText(stringBuilder);
        // The status area with the check box is hidden in single-select mode, but the check state
        // is still set.
        holder.muliteSelectView.setVisibility(multipleSelect ? View.VISIBLE : View.GONE);
        holder.checkView.setChecked(selectedFlags.get(position));
        holder.selectView.setTag(position);
        // The handlers read the row from the tag set just above, so a recycled view reports the
        // row it now shows.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    int posToUse = Integer.parseInt(view.getTag().toString());
                    selectListener.onItemSelected(posToUse);
                }
            }
        });
        holder.extraView.setTag(position);
        holder.extraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    int posToUse = Integer.parseInt(view.getTag().toString());
                    selectListener.onExtraClick(posToUse);
                }
            }
        });
        return convertView;
    }

    @Override
    protected View getViewForStreamLoading(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_item_stream_more, parent, false);
        }
        // The label text is set on every bind, and the label and progress bar swap visibility
        // according to isStreamLoading.
        TextView moreView = (TextView) convertView.findViewById(android.R.id.text1);
        moreView.setText("加载更多");

        ProgressBar pb = (ProgressBar) convertView.findViewById(android.R.id.progress);
        if (isStreamLoading()) {
            moreView.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        }
        // A click handler is set only when more results exist; otherwise null is set, which also
        // removes a handler left on a recycled view.
        convertView.findViewById(ViewIds.more).setOnClickListener(streamHasMoreResults() ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes only when the listener's canRefresh() returns true.
                if (selectListener != null && selectListener.canRefresh()) {
                    notifyDataSetChanged();
                }
            }
        } : null);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 数据变化初始化数据选择状态
     */
    public void initSelecteds() {
        // Appends keys 0 to count-1 in ascending order, the case SparseBooleanArray.append handles
        // without a search.
        selectedFlags.clear();
        int count = getDataCount();
        for (int i = 0; i < count; i++) {
            selectedFlags.append(i, false);
        }
    }

    @Override
    protected boolean isNormalEnable(int position) {
        if (getItemViewType(position) == 1) {
            return true;
        }
        return false;
    }

    public boolean isselected(int position) {
        return selectedFlags.get(position);
    }

    /**
     * 选择
     *
     * @param selected 选择位置
     * @param isSelect 是否选择
     */
    public void selected(int selected, boolean isSelect) {
        if (isSelect) {
            // Finds the first row currently true and clears it, so selecting row 2 while row 1 is
            // selected leaves only row 2 true.
            int unSelected = selectedFlags.indexOfValue(isSelect);
            if (unSelected >= 0) {
                selectedFlags.put(selectedFlags.keyAt(unSelected), false);
            }
        }
        // With isSelect false only the given row is cleared; no other row changes.
        selectedFlags.put(selected, isSelect);
        notifyDataSetChanged();
    }

    public void setDataSelectListener(DataSelectRefreshable selectListener) {
        this.selectListener = selectListener;
    }

    public void setIsMultipleSelected(boolean multipleSelected) {
        this.multipleSelect = multipleSelected;
    }

    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View view) {
            super(view);
        }
    }

    /**
     * Finds a row view's child views once and keeps them in a ViewHolder stored as the view's tag.
     */
    private static class ItemFactory {

        public static ViewHolder findOrCreateCanche(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.selectView = convertView.findViewById(ViewIds.lib_dataselect_main_block_middle_container);
                holder.muliteSelectView = convertView.findViewById(ViewIds.lib_dataselect_main_block_status);
                holder.checkView = (CheckBox) convertView.findViewById(ViewIds.lib_dataselect_main_block_check);
                holder.titleView = (TextView) convertView.findViewById(ViewIds.lib_dataselect_main_block_title);
                holder.subTitleView = (TextView) convertView.findViewById(ViewIds.lib_dataselect_main_block_subtitle);
                holder.extraView = convertView.findViewById(ViewIds.lib_dataselect_main_block_extra_button);
                convertView.setTag(holder);
            }
            return holder;
        }

        public static class ViewHolder {
            public View selectView;
            public View muliteSelectView;
            public CheckBox checkView;
            public TextView titleView;
            public TextView subTitleView;
            public View extraView;
        }
    }
}
