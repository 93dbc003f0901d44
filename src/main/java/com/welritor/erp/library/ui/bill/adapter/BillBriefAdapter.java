package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.extend.widget.CollectionView;
import com.welritor.erp.extend.widget.CollectionViewCallbacks;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.DimenResources;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.StringResources;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.helper.DataConverter;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.erp.library.helper.ValueFormatter2;
import com.welritor.erp.library.ui.AppUtils2;
import com.welritor.erp.library.ui.bill.BillBriefStreamLoader;
import com.welritor.erp.library.ui.bill.BillData;
import com.welritor.erp.library.ui.bill.BillDisplayMode;
import com.welritor.erp.library.ui.text.SpanUtils;
import com.welritor.rcp.utils.StringHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BillBriefAdapter implements CollectionViewCallbacks {
    /**
     * Receives load-more, item-click and inventory callbacks, and is read directly by the click
     * listeners in this package. When it is null, clicks and filter results skip notifying.
     */
    BriefAdapterListener listener;
    private SearchableBillData data;
    /**
     * Columns per row given to each data group. It starts at 1 and never drops below 1.
     */
    private int displayColumns;
    protected final List<String[]> rows;
    /**
     * Last keyword passed to applyFilter, reused to wrap its occurrences in braces for
     * highlighting.
     */
    private CharSequence filterText;
    private BriefFilter filter;
    /**
     * Column whose date values split rows into headed groups. Grouping happens only when this
     * names a DATE column.
     */
    private String groupField;
    /**
     * Chooses between the month, week and day patterns in formatDate.
     */
    private BillDisplayMode groupMode;
    private final List<String> searchFields;
    /**
     * Each pair is a matching row index and the first search field that matched it. While a
     * keyword filter is set, positions are read through it, even when it is empty.
     */
    private final List<Pair<Integer, String>> filteredIndices;
    /**
     * True while a non-empty keyword filter is active; list positions are then read through
     * filteredIndices.
     */
    private boolean filtering;
    /**
     * Stream loader whose loading, more-results and error states decide the load-more cell.
     */
    private final BillBriefStreamLoader source;

    /**
     * Android Filter runs performFiltering off the UI thread and publishResults on it.
     * searchFields is a copy taken by applyFilter, so the scan works on a fixed list.
     */
    class BriefFilter extends Filter {
        List<String> searchFields;

        public void setSearchFields(List<String> searchFields) {
            this.searchFields = searchFields;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            List<Pair<Integer, String>> items = new ArrayList();
            // An empty keyword or no search fields gives an empty result; only an empty keyword
            // switches filtering off.
            if (!(TextUtils.isEmpty(charSequence) || searchFields == null || searchFields.size() <= 0)) {
                // Rows are scanned in order, so pairs come out sorted by row index. For example,
                // keyword "A1" with fields [code, name], where row 3 has code "XA12", adds (3,
                // code). The break keeps one pair per row even if name also matches.
                int length = getDataCount();
                for (int i = 0; i < length; i += 1) {
                    for (String name : searchFields) {
                        if (data.matchesCell(charSequence, i, name)) {
                            items.add(new Pair(Integer.valueOf(i), name));
                            break;
                        }
                    }
                }
            }
            results.count = items.size();
            results.values = items;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<Pair<Integer, String>> items = (List) results.values;
            // An empty keyword passes null and turns filtering off. Any other keyword turns it on,
            // even with zero matches, and the list then shows no rows.
            setFilteredIndices(TextUtils.isEmpty(constraint) ? null : items);
            if (listener != null) {
                // Rebuilds the inventory for the new filter state and hands it to the listener.
                listener.onInventoryReady(buildInventory());
            }
        }
    }

    public interface BriefAdapterListener {
        void onLoadMore();

        void onItemClick(int rowIndex);

        void onInventoryReady(CollectionView.Inventory result);
    }

    /**
     * BillData plus the substring test used by BriefFilter.
     */
    public static final class SearchableBillData extends BillData {
        public SearchableBillData(RCPDataTable table) {
            super(table);
        }

        public boolean matchesCell(CharSequence value, int rowIndex, String columnName) {
            boolean result;
            Object cell = getValue(rowIndex, columnName);
            if (cell != null) {
                // String.contains is case-sensitive: "ab" matches "xabc" but not "XABC". A null
                // cell never matches.
                result = cell.toString().contains(value);
            } else {
                result = false;
            }
            return result;
        }
    }

    public BillBriefAdapter(BillBriefStreamLoader source) {
        int i = 1;
        displayColumns = i;
        List<String[]> items = new ArrayList();
        rows = items;
        List<String> fields = new ArrayList();
        searchFields = fields;
        List<Pair<Integer, String>> filtered = new ArrayList();
        filteredIndices = filtered;
        this.source = source;
    }

    public void bindBlock(Context context, View view) {
        TextView subtitle;
        TextView title = (TextView) view.findViewById(ViewIds.block_title);
        subtitle = (TextView) view.findViewById(ViewIds.block_subtitle);
        View tags = view.findViewById(ViewIds.block_tags);
        // Unlike data cards, which get a click listener, the header card is disabled.
        view.setEnabled(false);
        if (rows != null && data != null) {
            String[] first = rows.get(0);
            // There are three tag slots. Columns after the third are not shown, and unused slots
            // are hidden.
            for (int i = 0; i < 3; i += 1) {
                int tagId;
                if (i == 0) {
                    tagId = ViewIds.block_tags_1;
                } else if (i == 1) {
                    tagId = ViewIds.block_tags_2;
                } else {
                    tagId = ViewIds.block_tags_3;
                }
                if (i < first.length) {
                    // Falls back to the raw column name when TITLE is missing or empty.
                    String property = data.getColumnProperty(first[i], "TITLE");
                    if (TextUtils.isEmpty(property)) {
                        property = first[i];
                    }
                    bindTag(context, tags, tagId, property, 0);
                } else {
                    clearTag(tags, tagId);
                }
            }
            for (int i = 1; i < rows.size(); i += 1) {
                SpannableStringBuilder formatted = new SpannableStringBuilder();
                String[] items = rows.get(i);
                int index = 0;
                for (String columnName : items) {
                    if (index > 0) {
                        formatted.append(SpanUtils.dashPlaceholder());
                    }
                    formatted.append(data.getColumnProperty(columnName, "TITLE"));
                    index += 1;
                }
                if (i == 1) {
                    title.setText(formatted);
                } else if (i == 2) {
                    subtitle.setText(formatted);
                } else {
                    return;
                }
            }
        } else {
            title.setText("");
            subtitle.setText("");
        }
    }

    public void setListener(BriefAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindCollectionHeaderView(Context context, View view, int groupId, String label) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(label);
    }

    /**
     * GONE means an empty tag slot takes no space.
     */
    private void clearTag(View view, int tagId) {
        TextView tag = (TextView) view.findViewById(tagId);
        tag.setText("");
        tag.setVisibility(View.GONE);
    }

    @Override
    public void bindCollectionItemView(Context context, View itemView, int groupId, int indexInGroup, int dataIndex, Object tag) {
        // Group 1 is the load-more group created in buildInventory. Its single cell shows either
        // progress or a load/retry prompt.
        if (groupId == 1) {
            View holder = itemView.findViewById(ViewIds.block_load_more);
            TextView message = (TextView) itemView.findViewById(android.R.id.text1);
            View progress = itemView.findViewById(android.R.id.progress);
            View.OnClickListener listener;
            // While loading, no click listener is attached, so taps do not start another load.
            if (isLoading()) {
                progress.setVisibility(View.VISIBLE);
                message.setVisibility(View.GONE);
                listener = null;
            } else {
                progress.setVisibility(View.GONE);
                message.setVisibility(View.VISIBLE);
                message.setText(hasError() ? StringResources.load_more_error : StringResources.load_more);
                listener = new LoadMoreClickListener(this);
            }
            holder.setOnClickListener(listener);
            return;
        }
        // dataIndex is the position in the shown list. With a filter it is mapped to the real row
        // index; for example, position 0 with filteredIndices [(7, code)] reads row 7.
        int index = dataIndex;
        if (hasFilter()) {
            index = getDataIndex(dataIndex);
        }
        String[] header = rows.get(0);
        int normalColor = context.getResources().getColor(ColorResources.body_text_3);
        TextView title = (TextView) itemView.findViewById(ViewIds.block_title);
        TextView subtitle = (TextView) itemView.findViewById(ViewIds.block_subtitle);
        View tags = itemView.findViewById(ViewIds.block_tags);
        for (int i = 0; i < 3; i += 1) {
            int tagId;
            if (i == 0) {
                tagId = ViewIds.block_tags_1;
            } else if (i == 1) {
                tagId = ViewIds.block_tags_2;
            } else {
                tagId = ViewIds.block_tags_3;
            }
            if (i < header.length) {
                String field = header[i];
                String fieldType = data.getFieldType(field);
                String value = data.formatValue(index, field);
                // BIT tags are blue when the raw value is "1" or "true" ignoring case, and red
                // otherwise, including null.
                if (TextUtils.equals("BIT", fieldType)) {
                    boolean valid = true;
                    Object marker = data.getValue(index, field);
                    if (marker == null) {
                        valid = false;
                    } else if (!StringHelper.equalsIgnoreCase(marker.toString(), "1", "true")) {
                        valid = false;
                    }
                    bindTag(context, tags, tagId, value, valid ? ValueFormatter2.colorBlue : ValueFormatter2.colorRed);
                } else {
                    // Other tags show the literal text NULL for an empty value, in a fixed color.
                    bindTag(context, tags, tagId, TextUtils.isEmpty(value) ? "NULL" : value, -12950116);
                }
            } else {
                clearTag(tags, tagId);
            }
        }
        boolean filtered = hasFilter();
        for (int i = 1; i < rows.size(); i += 1) {
            SpannableStringBuilder formatted = new SpannableStringBuilder();
            String[] items = rows.get(i);
            int count = 0;
            for (String columnName : items) {
                if (count > 0) {
                    formatted.append(SpanUtils.dashPlaceholder());
                }
                String value = data.formatValue(index, columnName);
                CharSequence formattedValue;
                // matchesFilter takes the list position, not the row index, because
                // filteredIndices is indexed by position. Only the column that first matched for
                // that row is highlighted.
                if (filtered && matchesFilter(dataIndex, columnName)) {
                    if (!TextUtils.isEmpty(value)) {
                        // wrap the matched keyword in braces so it gets highlighted
                        String replacement = "{" + filterText + "}";
                        // Every occurrence is wrapped; for example, keyword "A1" turns "XA1-A1"
                        // into "X{A1}-{A1}", which highlightBraces then styles.
                        value = value.replace(filterText, replacement);
                        formattedValue = AppUtils2.highlightBraces(value);
                    } else {
                        formattedValue = SpanUtils.nullPlaceholder(normalColor);
                    }
                } else {
                    formattedValue = SpanUtils.valueOrNull(value, normalColor);
                }
                formatted.append(formattedValue);
                count += 1;
            }
            if (i == 1) {
                title.setText(formatted);
            } else if (i == 2) {
                subtitle.setText(formatted);
            } else {
                break;
            }
        }
        View block = itemView.findViewById(ViewIds.block);
        // The real row index, not the position, is stored as the view tag. BillItemClickListener
        // parses it back and passes it to onItemClick.
        block.setTag(Integer.valueOf(index));
        block.setOnClickListener(new BillItemClickListener(this));
    }

    /**
     * Without a source, this and the loading and error checks return false, so no load-more cell
     * is added.
     */
    private boolean hasMoreResults() {
        if (source != null) {
            return source.streamHasMoreResults();
        }
        return false;
    }

    public Object getValue(int rowIndex, String columnNames) {
        return data.getValue(rowIndex, columnNames);
    }

    public void parseRows(String cardLayout) {
        rows.clear();
        List<String[]> results = TableFormatParser.splitBracketItems(cardLayout);
        rows.addAll(results);
        searchFields.clear();
        int count = rows.size();
        for (int i = 1; i < 3; i += 1) {
            if (i < count) {
                searchFields.addAll(Arrays.asList(rows.get(i)));
            }
        }
    }

    /**
     * The filter object is created once and reused. Filter.filter runs asynchronously, so
     * hasFilter and filteredIndices change only when publishResults arrives.
     */
    public void applyFilter(String keyword) {
        filterText = keyword;
        if (filter == null) {
            filter = new BriefFilter();
        }
        filter.setSearchFields(new ArrayList<>(searchFields));
        filter.filter(filterText);
    }

    /**
     * With a filter, only the matches are counted, so there is no load-more cell. Otherwise one
     * extra cell is added while an empty table is loading, or when the source reports more results
     * or an error. For example, 20 rows with more results give 21, and 0 rows while loading give
     * 1.
     */
    public int getItemCount() {
        int count = 0;
        if (hasFilter()) {
            return getFilteredCount();
        }
        if (isLoading() && getDataCount() == 0) {
            count = 1;
        }
        if (count != 0) {
            return getDataCount() + 1;
        }
        if (hasMoreResults() || hasError()) {
            count += 1;
        }
        return getDataCount() + count;
    }

    /**
     * Zero before bindData.
     */
    public int getDataCount() {
        int result = 0;
        if (data != null) {
            result = data.getRowCount();
        }
        return result;
    }

    public int getFilteredCount() {
        int result = 0;
        if (filteredIndices != null) {
            result = filteredIndices.size();
        }
        return result;
    }

    @Override
    public View newCollectionHeaderView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(LayoutIds.list_item_explore_header, parent, false);
    }

    /**
     * Replaces all data and clears the filter indices, which referred to the old rows.
     */
    public CollectionView.Inventory bindData(RCPDataTable dataTable) {
        data = new SearchableBillData(dataTable);
        setFilteredIndices(null);
        return buildInventory();
    }

    /**
     * Takes effect on the next inventory build; zero or a negative value becomes 1.
     */
    public void setDisplayColumns(int displayColumns) {
        if (displayColumns <= 0) {
            displayColumns = 1;
        }
        this.displayColumns = displayColumns;
    }

    @Override
    public View newCollectionItemView(Context context, int groupId, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layout = LayoutIds.bill_brief_item;
        // Group 1 gets the load-more layout, and every other group gets the card layout.
        if (groupId == 1) {
            layout = LayoutIds.bill_brief_load_more_item;
        }
        return inflater.inflate(layout, parent, false);
    }

    /**
     * Appends rather than replaces, so bindData must have created the data first. Filter pairs
     * stay valid because existing rows keep their indices, but new rows are not searched until
     * applyFilter runs again, so the inventory does not grow under a filter.
     */
    public CollectionView.Inventory replaceData(RCPDataTable dataTable) {
        data.appendRows(dataTable);
        return buildInventory();
    }

    /**
     * Copies into the final list instead of keeping the argument. Null means filtering off, and an
     * empty list means filtering on with no matches.
     */
    private void setFilteredIndices(List<Pair<Integer, String>> filteredIndices) {
        this.filteredIndices.clear();
        filtering = filteredIndices != null;
        if (filteredIndices != null && filteredIndices.size() > 0) {
            this.filteredIndices.addAll(filteredIndices);
        }
    }

    /**
     * rowIndex here is a filtered list position, valid only while hasFilter is true.
     */
    private boolean matchesFilter(int rowIndex, String columnName) {
        Pair<Integer, String> item = filteredIndices.get(rowIndex);
        return TextUtils.equals((CharSequence) item.second, columnName);
    }

    private boolean isLoading() {
        if (source != null) {
            return source.isStreamLoading();
        }
        return false;
    }

    private boolean hasError() {
        if (source != null) {
            return source.streamHasError();
        }
        return false;
    }

    /**
     * Shows the text with a filled rectangle of the given color as its left drawable, sized from
     * the tag dimension resources. Setting the color after attaching still takes effect, because
     * the drawable keeps the same Paint.
     */
    private void bindTag(Context context, View view, int tagId, CharSequence text, int color) {
        TextView tag = (TextView) view.findViewById(tagId);
        tag.setText(text);
        ShapeDrawable background = new ShapeDrawable(new RectShape());
        int width = context.getResources().getDimensionPixelSize(DimenResources.bill_tag_width);
        int height = context.getResources().getDimensionPixelSize(DimenResources.bill_tag_height);
        background.setIntrinsicWidth(width);
        background.setIntrinsicHeight(height);
        background.getPaint().setStyle(Paint.Style.FILL);
        tag.setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);
        background.getPaint().setColor(color);
    }

    /**
     * Requires an active filter and position < getFilteredCount().
     */
    public int getDataIndex(int position) {
        return filteredIndices.get(position).first;
    }

    public boolean hasFilter() {
        return filtering;
    }

    // Groups rows by formatted date when the group field is a DATE column; adds a load-more group at the end if needed
    private CollectionView.Inventory buildInventory() {
        boolean hasFilter = hasFilter();
        int groupStart = 0;
        CollectionView.Inventory inventory = new CollectionView.Inventory();
        if (!(data == null || data.getRowCount() <= 0)) {
            int length = displayColumns;
            int count = hasFilter ? getFilteredCount() : getDataCount();
            CollectionView.InventoryGroup defaultGroup;
            // Without a DATE group field, one headerless group covers all count items starting at
            // index 0.
            if (TextUtils.isEmpty(groupField) || !TextUtils.equals(data.getFieldType(groupField), "DATE")) {
                defaultGroup = new CollectionView.InventoryGroup(groupStart).setDataIndexStart(0).setShowHeader(false).setDisplayCols(length).setItemCount(count);
            } else {
                defaultGroup = null;
                // Consecutive items with the same label share a group, so a label repeats if dates
                // are out of order. For example, labels L1, L1, L2 give groups starting at 0 (2
                // items) and 2 (1 item). The group start is the list position i, not the row
                // index.
                for (int i = 0; i < count; i += 1) {
                    int dataIndex = i;
                    if (hasFilter) {
                        dataIndex = getDataIndex(i);
                    }
                    String groupTitle = formatDate(dataIndex, groupField, groupMode);
                    if (defaultGroup == null || !defaultGroup.getHeaderLabel().equals(groupTitle)) {
                        if (defaultGroup != null) {
                            inventory.addGroup(defaultGroup);
                        }
                        defaultGroup = new CollectionView.InventoryGroup(groupStart).setDataIndexStart(i).setHeaderLabel(groupTitle).setShowHeader(true).setDisplayCols(length).setItemCount(1);
                    } else {
                        defaultGroup.incrementItemCount();
                    }
                }
            }
            if (defaultGroup != null) {
                inventory.addGroup(defaultGroup);
            }
            // Adds the load-more group only when getItemCount reports an extra cell, which never
            // happens under a filter. Its data index start is count, just past the last shown
            // item.
            if (count < getItemCount()) {
                CollectionView.InventoryGroup group = new CollectionView.InventoryGroup(1).setDataIndexStart(count).setShowHeader(false).setDisplayCols(1).setItemCount(1);
                inventory.addGroup(group);
            }
        }
        return inventory;
    }

    /**
     * MONTH gives year and month, WEEK adds the day and weekday, and any other mode gives year,
     * month and day. The cell goes through DataConverter.toDate, and SimpleDateFormat uses the
     * default locale.
     */
    private String formatDate(int rowIndex, String columnName, BillDisplayMode mode) {
        String pattern;
        if (mode == BillDisplayMode.MONTH) {
            pattern = "yyyy年MM月";
        } else if (mode == BillDisplayMode.WEEK) {
            pattern = "yyyy年MM月dd日 星期E";
        } else {
            pattern = "yyyy年MM月dd日";
        }
        Object cell = data.getValue(rowIndex, columnName);
        Date dateValue = DataConverter.toDate(cell);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(dateValue);
    }
}
