/*
 * Draws a scrollable table straight onto a canvas from a GridData. Two index lists drive it:
 * columns maps display order to data set indexes with fix, show and width, and rows holds the data
 * row indexes that pass the current filter. setData, appendData, setupTemplate and the filter
 * rebuild these lists, measureColumns sizes the columns, and clampScroll keeps the scroll
 * positions within the content. onDraw and onTap both derive cell positions from columnLefts and
 * rowHeight, so a change to the geometry in one has to be matched in the other.
 */
package com.welritor.extend.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welritor.extend.chart.data.GridData;
import com.welritor.extend.chart.data.GridDataSet;
import com.welritor.extend.chart.data.GridEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A table view of GridData: a header with the column labels, a first column with the row labels,
 * one column per data set and, under the columns that have one, a row of amounts. Fixed columns
 * stay at the left while the rest scroll. The columns can be reordered, fixed and hidden by a
 * template; the rows can be filtered by a search text. Tapping a row or a column header reports
 * its place on screen to the listeners.
 */
public class GridChart extends View {

    /**
     * Receives the tapped row's position in the filtered rows list, not its data row index;
     * getXLabelIndex converts it.
     */
    public interface OnGridChartRowSelectListener {
        void onSelected(int position);
    }

    /**
     * Receives the tapped header's position among shown columns only; convertGridIndexToDataIndex
     * turns it into a data set index.
     */
    public interface OnGridChartColumnSelectListener {
        void onSelected(int position);
    }

    /**
     * dataIndex points at a data set in mOriginalData, so reordering or hiding Column objects
     * changes the display without touching the data; measureColumns fills width.
     */
    private static class Column {
        final int dataIndex;
        boolean fix;
        boolean show;
        float width;

        Column(int dataIndex, boolean fix, boolean show) {
            this.dataIndex = dataIndex;
            this.fix = fix;
            this.show = show;
        }
    }

    protected GridData mOriginalData;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    /**
     * Display order of every column, hidden ones included; shownColumns picks out the visible ones
     * on each use.
     */
    private final ArrayList<Column> columns = new ArrayList<>();
    /**
     * Data row indexes now displayed, in ascending order; filtering only removes entries.
     */
    private final ArrayList<Integer> rows = new ArrayList<>();
    private GridStyle style = new GridStyle.DefaultBuilder().build();
    private String noDataText = "无数据";
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float labelWidth;
    /**
     * Scroll distance in px, kept by clampScroll between 0 and the amount the content overflows
     * the view.
     */
    private float scrollXPos, scrollYPos;
    /**
     * Data row index of the highlighted row, or -1 for none; because it is a data index, the
     * highlight stays on the same row when the filter changes.
     */
    private int selectedRow = -1;
    /**
     * templateKey of the column layout at the last load or applied template; isTemplateChanged
     * compares the current key with it.
     */
    private String loadedTemplate;
    private List<String> filterColumns;
    private String filterText;
    private OnGridChartRowSelectListener rowSelectListener;
    private OnGridChartColumnSelectListener columnSelectListener;

    /**
     * Posted by searchDelayed; removing it before each re-post means only the last text in a quick
     * run of calls gets filtered.
     */
    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            applyFilter();
        }
    };

    public GridChart(Context context) {
        this(context, null);
    }

    public GridChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs while there is no data yet, so measureColumns only sets labelWidth to the padding.
        setFontSize(14);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector reports scrolls and taps only after a down it accepted, so this
                // must return true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so adding them
                // moves the content with the finger; clampScroll then stops it at the edges.
                scrollXPos += distanceX;
                scrollYPos += distanceY;
                clampScroll();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    public void setGridStyle(GridStyle style) {
        this.style = style;
        invalidate();
    }

    public void setFontSize(int sp) {
        paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, sp));
        measureColumns();
    }

    public void setOffset(int left, int top, int right, int bottom) {
        offsetLeft = px(TypedValue.COMPLEX_UNIT_DIP, left);
        offsetTop = px(TypedValue.COMPLEX_UNIT_DIP, top);
        offsetRight = px(TypedValue.COMPLEX_UNIT_DIP, right);
        offsetBottom = px(TypedValue.COMPLEX_UNIT_DIP, bottom);
        invalidate();
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
        invalidate();
    }

    public void setOnGridChartRowSelectListener(OnGridChartRowSelectListener listener) {
        this.rowSelectListener = listener;
    }

    public void setOnGridChartColumnSelectListener(OnGridChartColumnSelectListener listener) {
        this.columnSelectListener = listener;
    }

    public void setData(GridData data) {
        setData(data, 0);
    }

    /**
     * Shows data with its first fixedSize columns fixed; the layout so made is the loaded one
     * isTemplateChanged compares with.
     */
    public void setData(GridData data, int fixedSize) {
        // Selection, scroll and filter are reset. The key is taken after the columns are rebuilt,
        // so a freshly loaded layout counts as unchanged; null data leaves no columns and no rows.
        mOriginalData = data;
        columns.clear();
        int count = data == null ? 0 : data.getDataSetCount();
        for (int i = 0; i < count; i++) {
            // Example: with fixedSize 2 and five data sets, sets 0 and 1 are fixed; every column
            // starts out shown.
            columns.add(new Column(i, i < fixedSize, true));
        }
        selectedRow = -1;
        scrollXPos = scrollYPos = 0;
        filterText = null;
        resetRows();
        loadedTemplate = templateKey();
        onSetupDataAfter();
    }

    public void appendData(GridData data) {
        if (mOriginalData == null) {
            setData(data);
            return;
        }
        // The current column layout is kept; with a search text set, the new rows go through the
        // same filter.
        mOriginalData.appendData(data);
        if (TextUtils.isEmpty(filterText)) {
            resetRows();
        } else {
            applyFilter();
        }
        onSetupDataAfter();
    }

    /**
     * Runs once the data is in place (amounts included); subclasses may work on the amounts first.
     */
    protected void onSetupDataAfter() {
        measureColumns();
    }

    public void clear() {
        mOriginalData = null;
        columns.clear();
        rows.clear();
        selectedRow = -1;
        invalidate();
    }

    public void clearFilter() {
        removeCallbacks(searchRunnable);
        filterText = null;
        resetRows();
        invalidate();
    }

    /**
     * Keeps the rows in which one of the given columns (all shown columns when none are given)
     * holds text, shortly after the last call.
     */
    public void searchDelayed(List<String> columnLabels, String text) {
        // The list is copied, so later edits by the caller do not change the pending search.
        filterColumns = columnLabels == null ? null : new ArrayList<>(columnLabels);
        filterText = text;
        removeCallbacks(searchRunnable);
        postDelayed(searchRunnable, 300);
    }

    private void resetRows() {
        rows.clear();
        int count = getDataRowCount();
        for (int i = 0; i < count; i++) {
            rows.add(i);
        }
    }

    /**
     * Starts from every row and keeps a row when any chosen column's cell contains the text,
     * ignoring case; for example, "ab" keeps a cell "xABy". With no filter columns, the shown
     * columns are searched; otherwise, columns whose labels are listed are searched, hidden ones
     * included. An empty text keeps every row. The view scrolls back to the top.
     */
    private void applyFilter() {
        resetRows();
        if (mOriginalData != null && !TextUtils.isEmpty(filterText)) {
            List<GridDataSet> sets = new ArrayList<>();
            for (Column column : columns) {
                GridDataSet set = mOriginalData.getDataSetByIndex(column.dataIndex);
                boolean chosen = filterColumns == null || filterColumns.isEmpty() ? column.show : filterColumns.contains(set.getLabel());
                if (chosen) {
                    sets.add(set);
                }
            }
            String text = filterText.toLowerCase();
            ArrayList<Integer> kept = new ArrayList<>();
            for (int row : rows) {
                for (GridDataSet set : sets) {
                    if (set.getYValForXIndex(row).toLowerCase().contains(text)) {
                        kept.add(row);
                        break;
                    }
                }
            }
            rows.clear();
            rows.addAll(kept);
        }
        scrollYPos = 0;
        invalidate();
    }

    public GridData getData() {
        return mOriginalData;
    }

    public int getDataRowCount() {
        return mOriginalData == null ? 0 : mOriginalData.getXValCount();
    }

    public boolean isEmpty() {
        return getDataRowCount() == 0;
    }

    private List<Column> shownColumns() {
        List<Column> shown = new ArrayList<>();
        for (Column column : columns) {
            if (column.show) {
                shown.add(column);
            }
        }
        return shown;
    }

    /**
     * gridIndex counts shown columns only, so hidden columns shift the mapping; an index past the
     * shown count throws.
     */
    public int convertGridIndexToDataIndex(int gridIndex) {
        return shownColumns().get(gridIndex).dataIndex;
    }

    public int getXLabelIndex(int index) {
        // Turns a position in the filtered rows into a data row index.
        return rows.get(index);
    }

    public int getSelectedRowPosition() {
        return selectedRow;
    }

    public ArrayList<Integer> getDisplayYLabels() {
        ArrayList<Integer> indexes = new ArrayList<>();
        for (Column column : shownColumns()) {
            indexes.add(column.dataIndex);
        }
        return indexes;
    }

    public List<String> getDisplayYLabelNames() {
        List<String> names = new ArrayList<>();
        for (Column column : shownColumns()) {
            names.add(mOriginalData.getDataSetByIndex(column.dataIndex).getLabel());
        }
        return names;
    }

    public GridEntry getGridEntryForYLabel(String label, int row) {
        return mOriginalData.getDataSetByLabel(label, true).getYVals().get(row);
    }

    /**
     * Records every column in the current order, hidden ones included, so the template keeps the
     * order, the fixing and the visibility.
     */
    public GridChartTemplate makeGridChartTemplate() {
        GridChartTemplate template = new GridChartTemplate();
        for (Column column : columns) {
            template.addChild(mOriginalData.getDataSetByIndex(column.dataIndex).getLabel(), column.fix, column.show);
        }
        return template;
    }

    /**
     * Example: data set 2 fixed and shown, then set 0 neither, gives "2FS;0--;". Widths are left
     * out, so a font size change does not count as a template change.
     */
    private String templateKey() {
        StringBuilder key = new StringBuilder();
        for (Column column : columns) {
            key.append(column.dataIndex).append(column.fix ? 'F' : '-').append(column.show ? 'S' : '-').append(';');
        }
        return key.toString();
    }

    public boolean isTemplateChanged() {
        return !TextUtils.equals(loadedTemplate, templateKey());
    }

    /**
     * Lays the columns out as the template says (fixed ones first); returns the reason when the
     * template does not fit the data, null when it was applied.
     */
    public String setupTemplate(GridChartTemplate template) {
        // Returns a message string on failure and null on success; on any failure, columns are
        // left as they were.
        if (template == null || mOriginalData == null) {
            return "没有可应用的报表模板";
        }
        // Children are read by position after sorting, so the sort order decides the column order.
        template.sort();
        int count = mOriginalData.getDataSetCount();
        // The child count must equal the data set count, and each child must name a distinct data
        // set by label. A missing label or a repeated one rejects the whole template.
        if (template.getChildesCount() != count) {
            return "报表列已变更,个性化样式模板不可用";
        }
        // Fixed columns are gathered apart and placed first, and each group keeps the template
        // order.
        ArrayList<Column> fixed = new ArrayList<>();
        ArrayList<Column> others = new ArrayList<>();
        boolean[] used = new boolean[count];
        for (int i = 0; i < count; i++) {
            GridChartTemplate.Child child = template.getChild(i);
            int dataIndex = mOriginalData.getDataSets().indexOf(mOriginalData.getDataSetByLabel(child.name, false));
            if (dataIndex < 0 || used[dataIndex]) {
                return "报表列已变更,个性化样式模板不可用";
            }
            used[dataIndex] = true;
            (child.isFix ? fixed : others).add(new Column(dataIndex, child.isFix, child.enableDisplay));
        }
        columns.clear();
        columns.addAll(fixed);
        columns.addAll(others);
        // The applied template becomes the new baseline for isTemplateChanged.
        loadedTemplate = templateKey();
        if (!TextUtils.isEmpty(filterText)) {
            applyFilter();
        }
        measureColumns();
        return null;
    }

    /**
     * Example: 14sp at a density of 2 gives a 28px text size and 56px rows.
     */
    private float rowHeight() {
        return paint.getTextSize() * 2f;
    }

    private boolean hasAmounts() {
        for (Column column : shownColumns()) {
            if (mOriginalData.getDataSetByIndex(column.dataIndex).enableAmount()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The label column is as wide as the widest row label. Each data column is as wide as the
     * widest of its header, amount and cells, capped at 16 text sizes, plus one text size of
     * padding: with 28px text, a 600px widest cell gives min(600, 448) + 28 = 476. All data rows
     * are measured, not only filtered ones, so widths do not jump while searching.
     */
    private void measureColumns() {
        float pad = paint.getTextSize();
        labelWidth = 0;
        if (mOriginalData != null) {
            for (int i = 0; i < mOriginalData.getXValCount(); i++) {
                labelWidth = Math.max(labelWidth, paint.measureText(mOriginalData.getXVal(i)));
            }
            for (Column column : columns) {
                GridDataSet set = mOriginalData.getDataSetByIndex(column.dataIndex);
                float width = Math.max(paint.measureText(set.getLabel()), set.enableAmount() ? paint.measureText(set.getAmountValueText()) : 0);
                for (GridEntry entry : set.getYVals()) {
                    width = Math.max(width, paint.measureText(entry.getText()));
                }
                column.width = Math.min(width, pad * 16) + pad;
            }
        }
        labelWidth += pad;
        clampScroll();
        invalidate();
    }

    /**
     * Width of the part that does not scroll horizontally: the label column plus the shown fixed
     * columns.
     */
    private float fixedWidth() {
        float width = labelWidth;
        for (Column column : shownColumns()) {
            if (column.fix) {
                width += column.width;
            }
        }
        return width;
    }

    private void clampScroll() {
        float width = 0;
        for (Column column : shownColumns()) {
            width += column.width;
        }
        // Content height counts the filtered rows, the header row, and an amount row when any
        // shown column has amounts.
        float height = (rows.size() + 1 + (mOriginalData != null && hasAmounts() ? 1 : 0)) * rowHeight();
        // Example: shown columns totalling 1000, a 100 label column and a 600 wide view with no
        // offsets give maxX 500.
        float maxX = Math.max(0, width + labelWidth - (getWidth() - offsetLeft - offsetRight));
        float maxY = Math.max(0, height - (getHeight() - offsetTop - offsetBottom));
        scrollXPos = Math.max(0, Math.min(scrollXPos, maxX));
        scrollYPos = Math.max(0, Math.min(scrollYPos, maxY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Left edge of each shown column on screen, in shown order.
     */
    private float[] columnLefts(List<Column> shown) {
        // Fixed columns are packed right after the label column and ignore scrolling. The
        // scrolling ones start after all fixed columns and shift left by scrollXPos, so they can
        // pass beneath the fixed area; onDraw covers that by clipping.
        float[] lefts = new float[shown.size()];
        float fixedX = offsetLeft + labelWidth;
        float x = offsetLeft + fixedWidth() - scrollXPos;
        for (int i = 0; i < shown.size(); i++) {
            Column column = shown.get(i);
            if (column.fix) {
                lefts[i] = fixedX;
                fixedX += column.width;
            } else {
                lefts[i] = x;
                x += column.width;
            }
        }
        return lefts;
    }

    private void onTap(float x, float y) {
        if (isEmpty()) {
            return;
        }
        float rowHeight = rowHeight();
        List<Column> shown = shownColumns();
        // In the header, a scrolling column counts only right of fixedRight, so a column scrolled
        // under the fixed area cannot be picked.
        if (y < offsetTop + rowHeight) {
            float[] lefts = columnLefts(shown);
            float fixedRight = offsetLeft + fixedWidth();
            for (int i = 0; i < shown.size(); i++) {
                if ((shown.get(i).fix || x >= fixedRight) && x >= lefts[i] && x < lefts[i] + shown.get(i).width) {
                    if (columnSelectListener != null) {
                        columnSelectListener.onSelected(i);
                    }
                    return;
                }
            }
            return;
        }
        // Taps on the amount row select nothing.
        if (hasAmounts() && y >= getHeight() - offsetBottom - rowHeight) {
            return;
        }
        // Example: rowHeight 56, offsetTop 0, tap y 200 and scrollYPos 100 give (200 - 56 + 100) /
        // 56 = 4, the fifth filtered row. The listener gets that position, while selectedRow
        // stores its data index.
        int row = (int) ((y - offsetTop - rowHeight + scrollYPos) / rowHeight);
        if (row >= 0 && row < rows.size()) {
            selectedRow = rows.get(row);
            invalidate();
            if (rowSelectListener != null) {
                rowSelectListener.onSelected(row);
            }
        }
    }

    /**
     * A background of 0 means no fill. The border is drawn in lineColor, and the text is
     * ellipsized to the cell width less half a text size on each side.
     */
    private void drawCell(Canvas canvas, String text, float left, float top, float width, float height, int background) {
        paint.setStyle(Paint.Style.FILL);
        if (background != 0) {
            paint.setColor(background);
            canvas.drawRect(left, top, left + width, top + height, paint);
        }
        paint.setColor(style.lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(left, top, left + width, top + height, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.textColor);
        float pad = paint.getTextSize() / 2;
        String shown = text == null ? "" : TextUtils.ellipsize(text, new android.text.TextPaint(paint), width - pad * 2, TextUtils.TruncateAt.END).toString();
        // Subtracting half of ascent plus descent puts the middle of the glyphs on the cell's
        // vertical centre.
        canvas.drawText(shown, left + pad, top + height / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.textColor);
            float width = paint.measureText(noDataText == null ? "" : noDataText);
            canvas.drawText(noDataText == null ? "" : noDataText, (getWidth() - width) / 2, getHeight() / 2f, paint);
            return;
        }
        float rowHeight = rowHeight();
        List<Column> shown = shownColumns();
        float[] lefts = columnLefts(shown);
        boolean amounts = hasAmounts();
        float bodyTop = offsetTop + rowHeight;
        float bodyBottom = getHeight() - offsetBottom - (amounts ? rowHeight : 0);
        float fixedRight = offsetLeft + fixedWidth();

        // Starts at the first row that can be visible; the loop stops once a row's top passes
        // bodyBottom.
        int first = Math.max(0, (int) (scrollYPos / rowHeight));
        canvas.save();
        // Body rows are clipped between the header and the amount row, so scrolled rows never
        // paint over them.
        canvas.clipRect(offsetLeft, bodyTop, getWidth() - offsetRight, bodyBottom);
        for (int r = first; r < rows.size(); r++) {
            float top = bodyTop + r * rowHeight - scrollYPos;
            if (top > bodyBottom) {
                break;
            }
            int row = rows.get(r);
            int background = row == selectedRow ? style.selectedRowColor : 0;
            canvas.save();
            // Scrolling cells are clipped to the right of the fixed area; the fixed cells and the
            // row label are then drawn on top, so they cover anything that slid beneath them.
            canvas.clipRect(fixedRight, bodyTop, getWidth() - offsetRight, bodyBottom);
            for (int i = 0; i < shown.size(); i++) {
                if (!shown.get(i).fix) {
                    GridDataSet set = mOriginalData.getDataSetByIndex(shown.get(i).dataIndex);
                    drawCell(canvas, set.getYValForXIndex(row), lefts[i], top, shown.get(i).width, rowHeight, background);
                }
            }
            canvas.restore();
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).fix) {
                    GridDataSet set = mOriginalData.getDataSetByIndex(shown.get(i).dataIndex);
                    // Fixed cells keep the selection colour when selected, otherwise
                    // fixedBackgroundColor.
                    drawCell(canvas, set.getYValForXIndex(row), lefts[i], top, shown.get(i).width, rowHeight, background != 0 ? background : style.fixedBackgroundColor);
                }
            }
            drawCell(canvas, mOriginalData.getXVal(row), offsetLeft, top, labelWidth, rowHeight, style.headerBackgroundColor);
        }
        canvas.restore();

        // Pass 0 draws the header row at the top; pass 1, only when a shown column has amounts,
        // draws the amount row at the bottom. Both are drawn after the body, so they sit on top
        // and stay still when scrolling vertically.
        for (int pass = 0; pass < (amounts ? 2 : 1); pass++) {
            float top = pass == 0 ? offsetTop : bodyBottom;
            int background = pass == 0 ? style.headerBackgroundColor : style.amountBackgroundColor;
            canvas.save();
            canvas.clipRect(fixedRight, top, getWidth() - offsetRight, top + rowHeight);
            for (int i = 0; i < shown.size(); i++) {
                if (!shown.get(i).fix) {
                    drawCell(canvas, headerOrAmount(shown.get(i), pass), lefts[i], top, shown.get(i).width, rowHeight, background);
                }
            }
            canvas.restore();
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).fix) {
                    drawCell(canvas, headerOrAmount(shown.get(i), pass), lefts[i], top, shown.get(i).width, rowHeight, background);
                }
            }
            // The label column's cell is empty in the header and holds a fixed caption in the
            // amount row.
            drawCell(canvas, pass == 0 ? "" : "汇总", offsetLeft, top, labelWidth, rowHeight, background);
        }
    }

    /**
     * Pass 0 gives the header label; pass 1 gives the amount text, or empty when the set has no
     * amount.
     */
    private String headerOrAmount(Column column, int pass) {
        GridDataSet set = mOriginalData.getDataSetByIndex(column.dataIndex);
        if (pass == 0) {
            return set.getLabel();
        }
        return set.enableAmount() ? set.getAmountValueText() : "";
    }
}
