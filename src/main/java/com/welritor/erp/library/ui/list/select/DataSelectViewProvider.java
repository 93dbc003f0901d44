/*
 * Renders each row of an RCPDataTable as a DataSelectCell in a MultiType list. buildItems stores
 * the table, builds an item block naming the title, subtitle and bubble columns, resets check
 * states and returns one RowItem per row index. onBindViewHolder reads cells by that index. A
 * SelectCellListener on each cell forwards check and more taps to the listener.
 */
package com.welritor.erp.library.ui.list.select;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.ui.components.DataSelectCell;
import com.welritor.erp.library.ui.components.DataSelectItemBlock;
import com.welritor.erp.library.ui.input.adapters.ItemViewHolder;
import com.welritor.erp.library.ui.text.SpanUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

public class DataSelectViewProvider extends ItemViewProvider<DataSelectViewProvider.RowItem, ItemViewHolder> {

    protected DataSelectItemBlock itemBlock;
    protected RCPDataTable dataTable;
    ItemActionListener listener;
    /**
     * Keyed by table row index; resetChecked fills one false entry per row.
     */
    private SparseBooleanArray selectedStates = new SparseBooleanArray();

    /**
     * Defaults to true and is applied to each cell when it is bound.
     */
    protected boolean multiCheck = true;

    private void createItemBlock(RCPDataTable dataTable) {
        this.itemBlock = dataTable != null ? DataSelectItemBlock.create(dataTable) : null;
    }

    /**
     * For title columns A and B with values "x" and empty, the label is "x", a tab-dash-tab
     * separator, then a struck NULL. The subtitle for the same columns reads "A:x", the separator,
     * then "B:" with NULL, because each subtitle value is prefixed with its column name.
     */
    private void bindItemView(ItemViewHolder holder, RowItem rowItem) {
        int position = rowItem.position;
        int step = 0;
        DataSelectCell itemView = ((DataSelectCell) holder.itemView);
        itemView.setMultiCheck(multiCheck);

        SpannableStringBuilder labelSpan = new SpannableStringBuilder();
        // itemBlock is null only when the table is null, and then buildItems yields no rows, so
        // binding never sees a null block.
        for (String str : this.itemBlock.titleItems) {
            if (step > 0) {
                labelSpan.append(SpanUtils.dashPlaceholder());
            }
            labelSpan.append(SpanUtils.valueOrNull(CellFormatter.getCellText(this.dataTable, position, str), -657931));
            step++;
        }
        SpannableStringBuilder valueSpan = new SpannableStringBuilder();
        step = 0;
        for (String str : this.itemBlock.subTitleItems) {
            if (step > 0) {
                valueSpan.append(SpanUtils.dashPlaceholder());
            }
            valueSpan.append(String.format("%s:", str)).append(SpanUtils.valueOrNull(CellFormatter.getCellText(this.dataTable, position, str), -657931));
            step++;
        }

        LinkedHashMap<String, String> bubbleValues = itemBlock.createBubbleValues(dataTable, position);
        boolean selected = isChecked(rowItem.position);
        itemView.setTextAndValue(labelSpan, valueSpan, bubbleValues, selected, true);

        // A new listener is made on each bind, so a recycled cell reports the row it currently
        // shows.
        itemView.setDataSelectDelegate(new SelectCellListener(DataSelectViewProvider.this, rowItem));

        // With no DATASTATE column or an empty value, a chevron is shown, tinted only when the row
        // is selected. A value of "1" shows a tinted done icon on a changed background; any other
        // value leaves the icon untinted and the background white.
        String state = null;
        if (CellFormatter.hasColumn(this.dataTable, "DATASTATE")) {
            state = CellFormatter.getCellText(this.dataTable, position, "DATASTATE");
        }

        if (TextUtils.isEmpty(state)) {
            itemView.setCustomMoreView(Drawables.ic_chevron_right_grey600_24dp, selected ? 0xff0a8f08 : 0);
        } else {
            boolean handle = TextUtils.equals("1", state);
            itemView.setCustomMoreView(Drawables.ic_done_all_grey600_24dp, handle ? 0xff0a8f08 : 0);
            itemView.setBackgroundColor(handle ? 0xfff0f0f0 : 0xffffffff);
        }
        decorateItem(itemView, rowItem);
    }

    public RCPDataTable getDataTable() {
        return this.dataTable;
    }

    /**
     * The table must be assigned before resetChecked, which counts rows through getItemCount. Null
     * data yields an empty list and a null itemBlock.
     */
    public List<RowItem> buildItems(RCPDataTable data) {
        List<RowItem> items = new ArrayList<>();
        dataTable = data;
        createItemBlock(dataTable);

        resetChecked();
        if (data != null) {
            for (int i = 0, count = data.RowsCount(); i < count; i++) {
                items.add(new RowItem(i));
            }
        }
        return items;

    }

    @Override
    protected void onBindViewHolder(ItemViewHolder holder, RowItem item) {
        bindItemView(holder, item);
    }

    protected void decorateItem(DataSelectCell itemView, RowItem rowItem) {

    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
    }

    /**
     * Positions never appended to the array report false.
     */
    protected boolean isChecked(int position) {
        if (this.selectedStates.indexOfKey(position) < 0) {
            return false;
        }
        return this.selectedStates.get(position);
    }

    public int getItemCount() {
        return this.dataTable == null ? 0 : this.dataTable.GetDataRows().size();
    }

    public void resetChecked() {
        int count = getItemCount();
        this.selectedStates.clear();
        for (int i = 0; i < count; i++) {
            this.selectedStates.append(i, false);
        }
    }

    @Override
    protected ItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        DataSelectCell selectCell = new DataSelectCell(parent.getContext());
        selectCell.setLayoutParams(LayoutHelper.createFrame(-1, -2.0f));
        return new ItemViewHolder(selectCell);
    }

    public interface ItemActionListener {

        void onItemMore(RowItem item);

        void onItemCheck(RowItem item);
    }


    /**
     * position is the row index into the provider's current table, not an adapter position.
     */
    public static class RowItem {

        public final int position;

        public RowItem(int position) {
            this.position = position;
        }
    }
}
