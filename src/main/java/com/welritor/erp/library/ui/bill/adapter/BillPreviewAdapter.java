/*
 * Drives a RecyclerView of bill previews from a SearchableBillData wrapped around an RCPDataTable,
 * laid out by a format that parseRows splits into rows. bindData replaces the data and appendData
 * grows it. filter runs a keyword search over the searchable columns through an Android Filter,
 * and its result switches positions from table rows to filtered pairs. Without a filter, a
 * load-more footer is added while the stream loader reports more results or an error. Footer and
 * item clicks reach the SelectionListener through helper actions. parseRows has to run before bill
 * rows are bound, because binding reads format row 0.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.utils.TextSpannableStringUtils;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.cellformat.TableFormatParser;
import com.welritor.erp.library.cellformat.TableTextFormatter;
import com.welritor.erp.library.ui.bill.BillBriefStreamLoader;
import com.welritor.erp.library.ui.bill.BillFormatter;
import com.welritor.erp.library.ui.bill.adapter.BillBriefAdapter.SearchableBillData;
import com.welritor.erp.library.ui.cells.BillPreviewCell;
import com.welritor.erp.library.ui.cells.CellViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Recycler adapter for bill previews. rows holds the parsed display format: row 0 gives the main
 * and detail columns, rows 1 and 2 give the searchable columns, and row 3 gives the key/value
 * pairs. While a keyword filter is set, positions index into filteredItems instead of the data
 * table.
 */
public class BillPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final List<String[]> rows = new ArrayList<>();
    /**
     * Column names from format rows 1 and 2, which are the ones the keyword filter searches;
     * parseRows rebuilds this list.
     */
    private final List<String> filterableText = new ArrayList<>();
    /**
     * Pairs of (original row index, matching column) from the last published filter, with at most
     * one pair per row.
     */
    private final List<Pair<Integer, String>> filteredItems = new ArrayList<>();
    /**
     * True while a non-empty keyword filter is in force, even when it matched nothing; this flag,
     * not the size of filteredItems, decides which mode positions use.
     */
    private boolean filtering;
    SelectionListener listener;
    private Context context;
    private BillBriefStreamLoader loader;
    private SearchableBillData data;

    private CharSequence filterText;
    private ItemFilter filter;

    public BillPreviewAdapter(Context context) {
        this.context = context;
    }

    private void updateFilteredItems(List<Pair<Integer, String>> newList) {
        filteredItems.clear();
        // A null list turns filter mode off. A non-null list turns it on even when empty, so the
        // view shows zero rows instead of the whole table.
        filtering = newList != null;
        if (newList != null && newList.size() > 0) {
            filteredItems.addAll(newList);
        }
    }

    /**
     * The index is an original data row index; a row that is not among the filtered items matches
     * no column.
     */
    final boolean matchesItem(int rowIndex, String column) {
        // Stops at the first pair for the row; because the filter records one pair per row, that
        // pair holds the only matching column.
        for (Pair<Integer, String> selectedItem : filteredItems) {
            if (selectedItem.first == rowIndex) {
                return TextUtils.equals(selectedItem.second, column);
            }
        }
        return false;
    }

    private boolean hasMoreResults() {
        return loader != null && loader.streamHasMoreResults();
    }

    private boolean isStreamLoading() {
        return loader != null && loader.isStreamLoading();
    }

    private boolean hasStreamError() {
        return loader != null && loader.streamHasError();
    }

    /**
     * Only meaningful in filter mode. It maps an adapter position to the data row it shows; for
     * example, position 0 with pairs [(7, name)] gives row 7.
     */
    public int getOriginalIndex(int position) {
        return filteredItems.get(position).first;
    }

    public BillPreviewAdapter setListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public BillPreviewAdapter setStream(BillBriefStreamLoader loader) {
        this.loader = loader;
        return this;
    }

    public Object getCellData(int rowIndex, String colName) {
        return data.getValue(rowIndex, colName);
    }

    /**
     * Drops the keyword and the data together, so the count falls to zero; the parsed format in
     * rows is kept.
     */
    public void clear() {
        filterText = null;

        updateFilteredItems(null);

        data = null;
        notifyDataSetChanged();
    }

    public void filter(String search) {
        filterText = search;
        if (filter == null) {
            filter = new ItemFilter();
        }
        // The search columns are copied, so a later parseRows that clears filterableText does not
        // change a filter already running.
        filter.setSearchColumns(new ArrayList<>(filterableText));
        // Filter.filter is asynchronous: performFiltering runs on a worker thread and
        // publishResults on the UI thread.
        filter.filter(filterText);
    }

    /**
     * Blanks both description views and returns false when no data is bound. Otherwise the title,
     * subtitle and tags views take the first three columns of format row 0, each shown by its
     * TITLE property or by the column name when that property is empty. Format rows 1 and 2 become
     * dash-joined title lists in the main and detail descriptions.
     */
    public boolean bindPreviewHeader(Context context, View searchRow) {
        searchRow.setEnabled(false);
        TextView mainText = (TextView) searchRow.findViewById(ViewIds.main_desc);
        TextView detailText = (TextView) searchRow.findViewById(ViewIds.detail_desc);
        if (rows == null || data == null) {
            mainText.setText("");
            detailText.setText("");
            return false;
        }

        int rowsCount = rows.size();
        if (rowsCount > 0) {
            String[] columns = rows.get(0);
            // Views missing from the layout are skipped, and indexes beyond row 0's length get
            // empty text.
            for (int i = 0; i < 3; i++) {
                TextView tv = (TextView) searchRow.findViewById(i == 0 ? ViewIds.title : (i == 1 ? ViewIds.subtitle : ViewIds.tags));
                String str = "";
                if (i < columns.length) {
                    str = data.getColumnProperty(columns[i], "TITLE");
                    str = TextUtils.isEmpty(str) ? columns[i] : str;
                }
                if (tv != null) {
                    tv.setText(str);
                }
            }

            // Only format rows 1 and 2 feed the descriptions, the same rows parseRows collects as
            // searchable columns.
            for (int i = 1; i < rowsCount && i <= 2; i++) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                columns = rows.get(i);
                int colIndex = 0;
                String title;
                for (String column : columns) {
                    if (colIndex > 0) {
                        builder.append(TableTextFormatter.dashText());
                    }

                    title = data.getColumnProperty(column, "TITLE");
                    builder.append(title);
                    colIndex++;
                }
                if (i == 1) {
                    mainText.setText(builder);
                } else if (i == 2) {
                    detailText.setText(builder);
                }
            }
        }

        return true;
    }

    public void appendData(RCPDataTable table) {
        // Needs bindData first, since data stays null until then.
        data.appendRows(table);
        notifyDataSetChanged();
    }

    public BillPreviewAdapter parseRows(String rowFormat) {
        rows.clear();
        rows.addAll(TableFormatParser.splitItems(rowFormat));
        filterableText.clear();

        // For example, a four-row format adds the columns of rows 1 and 2 to filterableText, while
        // a two-row format adds only row 1.
        int remaining = rows.size();
        for (int i = 1; i < 3; i++) {
            if (i < remaining) {
                filterableText.addAll(Arrays.asList(rows.get(i)));
            }
        }
        return this;
    }

    public boolean hasFilteredItems() {
        return filtering;
    }

    public void bindData(RCPDataTable table) {
        data = new SearchableBillData(table);
        notifyDataSetChanged();
    }

    /**
     * A keyword filter's result, even an empty one, takes precedence over the whole table.
     */
    public int computeItemCount() {
        if (hasFilteredItems()) {
            return getFilteredCount();
        }

        int count = getDataCount();

        // The footer is considered only when at least one data row exists, so an empty table shows
        // nothing. For example, 20 rows with hasMoreResults true give a count of 21, and position
        // 20 becomes the footer.
        if (count > 0) {
            // one extra row for the load-more footer
            boolean extra = (isStreamLoading() && getDataCount() == 0)
                    || hasMoreResults()
                    || hasStreamError();
            if (extra) {
                count++;
            }
        }

        return count;
    }

    public int getFilteredCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return data == null ? 0 : data.getRowCount();
    }

    @Override
    public int getItemCount() {
        return computeItemCount();
    }

    @Override
    public int getItemViewType(int index) {
        // Type 1 is a bill row and type 0 the load-more footer; in filter mode every position is a
        // bill row.
        int viewType = 1;
        if (!hasFilteredItems()) {
            if (index >= getDataCount()) {
                viewType = 0;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        int viewType = getItemViewType(index);
        switch (viewType) {
            case 0:
                MoreViewHolder moreViewHolder = (MoreViewHolder) viewHolder;
                // While loading, the progress view takes the footer and the button is made
                // INVISIBLE, which keeps its layout space.
                if (isStreamLoading()) {
                    moreViewHolder.progressView.setVisibility(View.VISIBLE);
                    moreViewHolder.moreButton.setVisibility(View.INVISIBLE);
                } else {
                    moreViewHolder.progressView.setVisibility(View.GONE);
                    moreViewHolder.moreButton.setVisibility(View.VISIBLE);

                    int caption = StringResources.load_more;
                    // After a stream error the same button shows the error caption. Its click
                    // listener is set again on each bind.
                    if (hasStreamError()) {
                        caption = StringResources.load_more_error;
                    }
                    moreViewHolder.moreButton.setText(caption);
                    moreViewHolder.moreButton.setOnClickListener(new ExpandClickListener(this, moreViewHolder));
                }
                break;
            case 1:
                BillPreviewCell listItemLayout = (BillPreviewCell) viewHolder.itemView;

                // In filter mode the position is translated to the original row, so formatting,
                // highlighting and the selection action all work with table row indexes.
                int rowIndex = index;
                if (hasFilteredItems()) {
                    rowIndex = getOriginalIndex(index);
                }
                int rowLength = rows.size();

                SpannableString mainTextString = null;
                SpannableString detailTextString = null;

                // Only the first two columns of format row 0 give the main and detail text. A
                // missing column leaves that text null, and a null value becomes an empty string.
                int colLength = 2;
                String[] columns = rows.get(0);
                for (int col = 0; col < colLength; col++) {
                    if (col >= columns.length) {
                        continue;
                    }
                    String value = data.formatValue(rowIndex, columns[col]);
                    if (col == 0) {
                        value = (value == null ? "" : value);
                        mainTextString = new SpannableString(value);
                        // Both texts get style value 2 over their whole length.
                        TextSpannableStringUtils.setStyleSpan(mainTextString, 2, 0, mainTextString.length());
                    } else if (col == 1) {
                        value = (value == null ? "" : value);
                        detailTextString = new SpannableString(value);
                        TextSpannableStringUtils.setStyleSpan(detailTextString, 2, 0, detailTextString.length());
                    }
                }

                // Receives the current keyword and a CellSelectionPredicate built on this adapter;
                // the first two entries of the result are bound as the cell's highlighted texts.
                CharSequence[] highlight = BillFormatter.buildHighlightedRows(
                        rows, data, rowIndex,
                        filterText, new CellSelectionPredicate(this));

                // Format row 3 supplies the key/value pairs; with fewer than four format rows,
                // null is passed instead.
                LinkedHashMap<String, Pair<CharSequence, CharSequence>> pairs = BillFormatter.collectPairs(
                        (rowLength >= 4 ? rows.get(3) : null), data, rowIndex);

                listItemLayout.bind(mainTextString, detailTextString, highlight[0],
                        highlight[1], pairs);
                // A click subscription is added on each bind, carrying the data row index of that
                // bind.
                RxViewAction.clickNoDouble(listItemLayout)
                        .subscribe(new ItemSelectAction(this, rowIndex));

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A viewType other than 0 or 1 leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.card_more, parent, false);
                viewHolder = new MoreViewHolder(v);
                break;
            case 1:
                // Bill rows are built in code, at full parent width and wrap-content height.
                BillPreviewCell listItemCell = new BillPreviewCell(parent.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listItemCell.setLayoutParams(layoutParams);
                viewHolder = new CellViewHolder(listItemCell);
                break;
        }
        return viewHolder;
    }

    public interface SelectionListener {
        void onItemSelected(int originalIndex);

        void onCleared();

        void onFilterApplied();

        void onLoadMore();
    }

    public static class MoreViewHolder extends RecyclerView.ViewHolder {
        Button moreButton;
        View progressView;

        public MoreViewHolder(View itemView) {
            super(itemView);

            moreButton = (Button) itemView.findViewById(ViewIds.more);
            progressView = itemView.findViewById(ViewIds.more_progress);
        }
    }

    class ItemFilter extends Filter {
        List<String> searchColumns;

        public void setSearchColumns(List<String> searchColumns) {
            this.searchColumns = searchColumns;
        }

        @Override
        protected FilterResults performFiltering(final CharSequence prefix) {
            FilterResults filterResults = new FilterResults();
            List<Pair<Integer, String>> results = new ArrayList<>();

            // An empty prefix or no searchable columns yields an empty result; only an empty
            // prefix clears the filter and shows all rows again.
            final List<String> columns = searchColumns;
            // data and searchColumns are each read once into locals, so a UI-thread clear or
            // bindData during the scan does not swap them mid-loop.
            final SearchableBillData current = data;
            if (!TextUtils.isEmpty(prefix) && current != null && columns != null && columns.size() > 0) {
                Pair<Integer, String> result;
                int n = current.getRowCount();
                // Each row adds at most one pair, for the first column in searchColumns order that
                // matches. For example, with columns [no, name] and the keyword matching only name
                // in row 3, the result holds (3, name).
                for (int i = 0; i < n; i++) {
                    for (String column : columns) {
                        if (current.matchesCell(prefix, i, column)) {
                            result = new Pair<>(i, column);
                            results.add(result);
                            break;
                        }
                    }
                }
            }

            filterResults.count = results.size();
            filterResults.values = results;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering always stores its list in values, so this cast holds for results it
            // produced.
            List<Pair<Integer, String>> items = (List<Pair<Integer, String>>) results.values;
            // An empty constraint leaves filter mode. The adapter does not notify its own
            // observers here; only the listener is told.
            updateFilteredItems(TextUtils.isEmpty(constraint) ? null : items);
            if (listener != null) {
                listener.onFilterApplied();
            }
        }
    }
}
