/*
 * Shows the rows of an RCPDataTable in a RecyclerView as selectable cells and keeps each row's
 * check state in a SparseBooleanArray keyed by row position. When the table is not empty and the
 * stream is loading or has more results, it adds one footer row of view type 1. bindData replaces
 * the table, rebuilds the item block and resets every check, while appendData adds rows to the
 * table already bound. Taps on a cell go through setSelected and then the delegate. A tap on the
 * footer calls delegate.loadMore and refreshes the list when that returns true.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.stream.StreamStatus;
import com.welritor.erp.library.ui.text.SpanUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DataSelectAdapter extends RecyclerView.Adapter {
    /**
     * ARGB colour passed with every cell text to SpanUtils.valueOrNull.
     */
    protected static final int nullColor = 0xfff5f5f5;
    /**
     * Built from the bound table by createItemBlock and null while no table is bound;
     * onBindDataViewHolder reads its title, subtitle and bubble columns.
     */
    protected DataSelectItemBlock dataSelectItemBlock;
    /**
     * True means a tap toggles a row; false means a tap always checks and reports the row through
     * onItemSelected.
     */
    protected boolean isMultiple = true;
    private Context context;
    private DataSelectAdapterDelegate delegate;
    private DataSelectCustomDelegate customDelegate;
    private RCPDataTable dataTable;
    /**
     * Keys are row positions, which equal data row indices here; a missing key reads as unchecked.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * May be null, in which case every stream query below returns false or null.
     */
    private StreamStatus dataStream;

    public DataSelectAdapter(Context context, StreamStatus dataStream) {
        this.context = context;
        this.dataStream = dataStream;
    }

    private void createItemBlock(RCPDataTable bindData) {
        dataSelectItemBlock = bindData != null ? DataSelectItemBlock.create(bindData) : null;
    }

    /**
     * Does nothing until a table is bound. The selection array is not extended, so new rows read
     * as unchecked through isChecked's missing-key branch, and the item block is not rebuilt.
     */
    public void appendData(RCPDataTable data) {
        if (dataTable != null && data != null) {
            dataTable.addAllRows(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The item block and the selection reset come before the notify so that rebinding sees the new
     * columns. initSelected runs after the field is set because it counts rows through
     * getDataCount.
     */
    public void bindData(RCPDataTable data) {
        dataTable = data;
        createItemBlock(data);
        initSelected();
        notifyDataSetChanged();
    }

    public RCPDataTable getBindData() {
        return dataTable;
    }

    protected RCPDataTable getData() {
        return dataTable;
    }

    public int getDataCount() {
        return dataTable == null ? 0 : dataTable.GetDataRows().size();
    }

    /**
     * Positions and data row indices are the same here, so this method and
     * getPositionForDataRowIndex return their argument unchanged.
     */
    public int getDataRowIndex(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        // With 20 rows and more results pending this returns 21, the last being the footer. With 0
        // rows it returns 0 even while loading, so an empty list never shows a footer.
        return count > 0 ? count + ((isStreamLoading() || streamHasMoreResults()) ? 1 : 0) : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the footer position, which equals the data count, falls on or past the row count.
        if (position >= getDataCount()) {
            return 1;
        }
        return 0;
    }

    public int getPositionForDataRowIndex(int dataIndex) {
        return dataIndex;
    }

    /**
     * SparseBooleanArray keeps its keys in ascending order, so for {0:false, 3:true, 5:true} this
     * returns [3, 5].
     */
    public List<Integer> getSelectedItem() {
        List<Integer> result = new ArrayList<>();
        int count = selectedItems.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (selectedItems.valueAt(i)) {
                    result.add(selectedItems.keyAt(i));
                }
            }
        }
        return result;
    }

    public void initSelected() {
        selectedItems.clear();
        for (int i = 0, count = getDataCount(); i < count; i++) {
            // append is valid here because the keys arrive in ascending order; it seeds one false
            // entry per row.
            selectedItems.append(i, false);
        }
    }

    protected boolean isChecked(int position) {
        if (selectedItems.indexOfKey(position) < 0) {
            return false;
        }
        return selectedItems.get(position);
    }

    public boolean isEmpty() {
        return getDataCount() <= 0;
    }

    public boolean isSelected(int index) {
        return isChecked(index);
    }

    public boolean isStreamLoading() {
        if (dataStream != null) {
            return dataStream.isStreamLoading();
        }
        return false;
    }

    /**
     * The position doubles as the table row index. The title joins each title column's text with a
     * dashPlaceholder between items but not before the first. The subtitle puts a "column:" label
     * before each value, so subtitle items Qty and Unit give Qty:v1, separator, Unit:v2. The
     * listener captures this bind's position.
     */
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DataSelectCell cell = (DataSelectCell) holder.itemView;
        cell.setMultiCheck(isMultiple);
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder();
        int nameIndex = 0;
        for (String nameItem : dataSelectItemBlock.titleItems) {
            if (nameIndex > 0) {
                nameBuilder.append(SpanUtils.dashPlaceholder());
            }
            nameBuilder.append(SpanUtils.valueOrNull((CharSequence) CellFormatter.getCellText(dataTable, position, nameItem), nullColor));
            nameIndex++;
        }
        SpannableStringBuilder subNameBuilder = new SpannableStringBuilder();
        int subNameIndex = 0;
        for (String subNameItem : dataSelectItemBlock.subTitleItems) {
            if (subNameIndex > 0) {
                subNameBuilder.append(SpanUtils.dashPlaceholder());
            }
            subNameBuilder.append(String.format("%s:", subNameItem));
            subNameBuilder.append(SpanUtils.valueOrNull((CharSequence) CellFormatter.getCellText(dataTable, position, subNameItem), nullColor));
            subNameIndex++;
        }
        LinkedHashMap<String, String> bubbleDatas = dataSelectItemBlock.createBubbleValues(dataTable, position);
        // The divider flag is always true for data rows.
        cell.setTextAndValue(nameBuilder, subNameBuilder, bubbleDatas, isChecked(position), true);
        cell.setDataSelectDelegate(new DataSelectCell.DataSelectMainDelegate() {
            @Override
            public void onCheckClick() {
                postItemSelectedChangedDelegate(position);
            }

            @Override
            public void onMoreClick() {
                if (delegate != null) {
                    delegate.onItemMoreClick(position);
                }
            }

        });
        // Runs after all standard binding, so whatever the custom delegate sets on the cell takes
        // effect over it.
        if (customDelegate != null) {
            customDelegate.onCustomCell(cell, dataTable, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            onBindDataViewHolder(holder, position);
        } else if (viewType == 1) {
            DataSelectMoreCell moreCell = (DataSelectMoreCell) holder.itemView;
            moreCell.setValue(isStreamLoading());
            // The listener is set to null when there are no more results, so a recycled footer
            // keeps no earlier listener.
            moreCell.setOnClickListener(streamHasMoreResults() ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while a load is in progress.
                    if (isStreamLoading()) {
                        return;
                    }
                    // The list is refreshed only when loadMore returns true, so the footer redraws
                    // with the loading state.
                    if (dataStream != null && delegate != null && delegate.loadMore()) {
                        notifyDataSetChanged();
                    }
                }
            } : null);
        }
    }

    protected Holder onCreateDataViewHolder(ViewGroup parent) {
        FrameLayout dataSelectCell = new DataSelectCell(parent.getContext());
        dataSelectCell.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        return new Holder(dataSelectCell);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return onCreateDataViewHolder(parent);
        } else if (viewType == 1) {
            FrameLayout more = new DataSelectMoreCell(parent.getContext());
            more.setLayoutParams(LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            return new Holder(more);
        }
        // Any view type other than 0 or 1 gets no holder.
        return null;
    }

    /**
     * A tap updates the check first. Only in single mode is the delegate's onItemSelected called;
     * in multiple mode the change stays inside the adapter.
     */
    public void postItemSelectedChangedDelegate(int position) {
        setSelected(position);
        if (!isMultiple && this.delegate != null) {
            this.delegate.onItemSelected(position);
        }
    }

    /**
     * In single mode every entry is cleared and the position is stored only when isChecked is
     * true, so at most one entry remains. In multiple mode only this position's entry changes.
     */
    public void selected(int position, boolean isChecked) {
        if (!isMultiple) {
            selectedItems.clear();
            if (isChecked) {
                selectedItems.put(position, isChecked);
            }
        } else {
            selectedItems.put(position, isChecked);
        }
        notifyDataSetChanged();
    }

    public void setCustomDelegate(DataSelectCustomDelegate delegate) {
        this.customDelegate = delegate;
    }

    public void setDataSelectAdapterDelegate(DataSelectAdapterDelegate delegate) {
        this.delegate = delegate;
    }

    public void setIsMultipleSelected(boolean isMultiple) {
        this.isMultiple = isMultiple;
    }

    /**
     * In multiple mode an existing entry is toggled, so a row stored as false becomes true and the
     * next call turns it back to false. A missing key, or single mode, stores true.
     */
    public void setSelected(int index) {
        boolean selected = true;
        if (isMultiple && selectedItems.indexOfKey(index) >= 0) {
            selected = !selectedItems.get(index);
        }
        selectedItems.put(index, selected);
        notifyDataSetChanged();
    }

    /**
     * This and the stream queries after it pass through to dataStream and return null or false
     * when there is no stream.
     */
    public String streamError() {
        if (dataStream != null) {
            return dataStream.streamError();
        }
        return null;
    }

    public boolean streamFirstLoad() {
        if (dataStream != null) {
            return dataStream.streamFirstLoad();
        }
        return false;
    }

    public boolean streamHasError() {
        if (dataStream != null) {
            return dataStream.streamHasError();
        }
        return false;
    }

    protected boolean streamHasMoreResults() {
        if (dataStream != null) {
            return dataStream.streamHasMoreResults();
        }
        return false;
    }

    /**
     * A bare holder; the cell is its itemView and is cast back when bound.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * loadMore returns true when the list should be refreshed. onItemSelected is called only in
     * single-selection mode.
     */
    public interface DataSelectAdapterDelegate {
        boolean loadMore();

        void onItemMoreClick(int position);

        void onItemSelected(int position);
    }
}
