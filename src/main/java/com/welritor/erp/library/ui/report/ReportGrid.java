/*
 * Renders a tabular report as a single custom Android view: a header row of column titles, a
 * row-number strip and any fixed columns on the left, a horizontally scrollable block of data
 * columns, and a bottom row of totals for Decimal columns. Binding a data table posts work to a
 * Handler that turns every cell into display text, sums Decimal columns, measures a width per
 * column from its widest sample and builds the position-to-column map. onDraw then paints
 * everything from that cached state. Gestures from a GestureDetector change the shared scroll
 * offsets and selection, and each change ends in a redraw. Templates can replace widths and column
 * order only after a full bind has built matching columns.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.welritor.erp.library.model.ReportColTemplate;
import com.welritor.erp.library.helper.CellFormatter;
import com.welritor.erp.library.helper.ColumnPropertyHelper;
import com.welritor.erp.library.helper.LogUtils;
import com.welritor.erp.library.helper.TableFormatParser;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Draws the whole table straight onto the canvas rather than using child views, and is its own
 * gesture listener, so every touch goes through the GestureDetector made in the constructor.
 */
public class ReportGrid extends View implements GestureDetector.OnGestureListener {

    /**
     * Weighs code points 0 to 255 as 1 and all others as 2, so "ab" plus one CJK character gives 1
     * + 1 + 2 = 4. The loop steps one char at a time, so a surrogate pair adds 2 at its high half
     * and 2 more at its low half. isLonger uses this weight to pick the sample text a column is
     * measured from.
     */
    private static int weightedTextLength(String s) {
        int wl = 0;
        for (int i = 0; i < s.length(); i++) {
            int charVal = Character.codePointAt(s, i);
            if (charVal >= 0 && charVal <= 255) {
                wl = wl + 1;
            } else {
                wl = wl + 2;
            }
        }
        return wl;
    }

    private final int gridColor = 0xff666666; // 网格线颜色
    private final int whiteColor = 0xffffffff; // 背景色
    private final int headerColor = 0xff2E5DAB; // 标题颜色
    /**
     * Unlike the paddings, this border width is not multiplied by the density scale.
     */
    private final float headerBorderWidth = 4; // 标题底部边框宽度
    private GestureDetector gestureDetector; // 手势探测器
    private Handler handler; // 处理程序

    /**
     * Content offsets in pixels; onScroll clamps them to 0 through the max values, and a fling is
     * bounded by the same range.
     */
    private float scrollX = 0, scrollY = 0; // x轴滚动值
    /**
     * Recomputed on every onDraw from the current content size and canvas size.
     */
    private float maxScrollX = 0, maxScrollY = 0; // x轴最大滚动值

    /**
     * Set to the canvas bounds at the start of each onDraw.
     */
    private float viewLeft = 0, viewRight = 0; // 显示区左右边界
    private float viewTop = 0, viewBottom = 0; // 显示区上下边界
    /**
     * Region that holds the scrollable data cells: right of the row-number strip and fixed
     * columns, between the header row and the summary row. Set each onDraw.
     */
    private float gridLeft = 0, gridRight = 0; // 网格左右边界
    private float gridTop = 0, gridBottom = 0; // 网格上下边界

    /**
     * textSize, maxColumnWidth, the four paddings and scrollbarWidth are multiplied by
     * scaledDensity in applyDensityScale; rowHeight and lineWidth are not.
     */
    private float textSize = 14; // 默认字体大小
    private float maxColumnWidth = 400; // 列最大宽度
    /**
     * Set in the posted load work from the measured width of the largest row number on the page.
     */
    private float fixedAreaWidth = 0; // 行号列(固定)宽度
    /**
     * Sum of columnWidth over layout positions from fixedColumnCount to the end, kept current by
     * updateScrollableWidth.
     */
    private float scrollableWidth = 0; // 可滚动字段总宽度（不包含固定的列）
    /**
     * Number of leading layout positions treated as fixed. Comes from setFixedColumns or, after
     * setColTemplates, from the count of visible fixed template columns.
     */
    private int fixedColumnCount = 0; // 固定列数
    private float fixedColumnsWidth = 0; // 固定字段总宽度

    /**
     * Only a starting value; the constructor replaces it with the measured text height plus
     * vertical padding.
     */
    private float rowHeight = 44; // 行高
    private float paddingTop = 6; // 文本上边距
    private float paddingBottom = 6; // 文本底边距（通常上下底边距相等）
    private float paddingLeft = 16; // 文本左边距
    private float paddingRight = 16; // 文本右边距
    private float lineWidth = 1; // 线宽
    private float scrollbarWidth = 3; // 滚动条宽度

    /**
     * Set true only by onScroll and reset by show-press, tap and long press; showPressRunnable
     * skips its hit test while it is true.
     */
    private boolean scrolling = false; // true 当前正在滚动

    //-------- 选中行列索引 ----------//
    private int selectedRow = -1;// 被单击选中的行索引
    /**
     * Holds a layout position, not a column index: drawScrollableCells compares it with the
     * position it is drawing. hitTest sets -1 for the row-number strip and 0 for the fixed area.
     */
    private int selectedColumn = -1;// 被单击选中的列索引
    //-------------------------------//

    private int rowCount = 0; // 网格行数
    /**
     * During buildColumns this is the data table's own column count; once the load work finishes
     * it is switched to the number of built columns.
     */
    private int columnCount = 0; // 网格列数
    private final ArrayList<String> columnNames = new ArrayList<>(); // 全部列名
    /**
     * Built columns without ROWNUMBER. A column's position in this list is the "column index" that
     * columnProperties and layoutColumnIndexes refer to.
     */
    private final ArrayList<Column> columns = new ArrayList<>(); // 网格列

    /**
     * columnWidth looks entries up by list position, so this list has to stay in the same order as
     * columns.
     */
    private final ArrayList<ColumnProperty> columnProperties = new ArrayList<>(); // 列属性
    /**
     * Maps each display position to an index into columns; hidden columns have no entry, and
     * positions below fixedColumnCount are the fixed ones.
     */
    private final ArrayList<Integer> layoutColumnIndexes = new ArrayList<>(); // 布局控制列序号

    private TextPaint footerTextPaint; // 底部文本绘图接口
    private TextPaint textPaint; // 数据文本绘图接口
    private TextPaint headerTextPaint; // 标题文本绘图接口
    private Paint summaryPaint; // 统计绘图接口
    private Paint headerPaint; // 标题边框绘图接口
    private Paint selectedRowPaint; //选中行绘图接口
    private Paint selectedCellPaint; // 选中单元格绘图接口
    private Paint gridPaint; // 网格线绘图接口
    private Paint fillPaint; // 填充绘图接口
    private Paint rowBackgroundPaint; // 行交叉背景绘图接口
    private Paint scrollbarPaint; // 滚动条绘图接口
    private Paint shadowPaint; // 滚动阴影绘图接口

    /**
     * While true, fillCells keeps the template widths instead of remeasuring; bindData clears it.
     */
    private boolean templateApplied = false; //模板应用标志
    /**
     * Grouped with two decimals, so 1234.5 becomes "1,234.50".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
    /**
     * loadPage turns a negative page into 0, and toAbsoluteRow adds no offset for page 0.
     */
    private int page = 1;
    /**
     * Row count of the table from the last full bind; later pages number their rows as if every
     * earlier page had this many rows.
     */
    private int rowsPerPage = 0;
    /**
     * NULL until the first load, FORMAT_DATA_ING from loadPage until its posted work ends, then
     * FORMAT_DATA_FINISH.
     */
    private ReportState state;

    public ReportGrid(Context context) {
        this(context, null);
    }

    public ReportGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = ReportState.NULL;
        gestureDetector = new GestureDetector(getContext(), this);
        handler = new Handler();
        // Must run before initPaints so the paints get the scaled text size, and only once, since
        // each call multiplies the values again.
        applyDensityScale();
        // 初始化绘图接口
        initPaints();
        // Needs textPaint, so it has to come after initPaints.
        rowHeight = measureHeight(textPaint);
    }

    /**
     * 获取文本宽度
     *
     * @param paint            绘图接口
     * @param text             要测量的文本
     * @param defaultTextWidth 文本的默认宽度
     * @return 返回文本的实际宽度
     */
    private float measureTextWidth(Paint paint, String text, float defaultTextWidth) {
        // 字段文本+标题文本最大宽度
        float textWidth = maxColumnWidth;
        float measureTextWidth = 0;
        if (text != null && text.length() > 0) {
            // 计算标题文本的绘制宽度
            measureTextWidth = paint.measureText(text, 0, text.length());
        }
        // 确定实际的宽度
        textWidth = Math.min(measureTextWidth, textWidth);
        textWidth = Math.max(textWidth, defaultTextWidth);
        return textWidth;
    }

    // 获取给定点x的列索引
    private int columnAtOffset(float x) {
        float position = 0;
        int colCount = getLayoutColCount();
        for (int col = 0; col < colCount; col++) {
            int _col = positionToColIndex(col);
            position += columnWidth(_col);
            if (position >= x) {
                return col;
            }
        }
        return -1;
    }

    /**
     * Converts a page-relative number to a report-wide one: on page 3 with 50 rows per page, row 1
     * becomes 1 + 2 * 50 = 101.
     */
    private int toAbsoluteRow(int row) {
        int p = page;
        if (p > 0) {
            row = row + ((p - 1) * rowsPerPage);
        }
        return row;
    }

    // 创建截断后的文本布局
    private StaticLayout createTextLayout(CharSequence message, TextPaint textPaint, int width, boolean alignLeft) {
        if (width <= 0) {
            LogUtils.logDebug("width", width + "");
        }
        CharSequence clipText = TextUtils.ellipsize(message, textPaint, width, TextUtils.TruncateAt.END);
        return new StaticLayout(clipText, 0, clipText.length(), textPaint, width, (alignLeft ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_OPPOSITE), 1.0F, 0.0F, true, TextUtils.TruncateAt.END, width);

    }

    /**
     * Goes through every row from the top and returns the first and last row drawn, or (-1, -1)
     * when none is. Both drawFixedCells and drawScrollableCells draw only that row range, so this
     * has to run before them.
     */
    private Pair<Integer, Integer> drawRows(Canvas canvas, float startY) {
        int colorPosition, selectColorPosition;
        int firstVisibleRow = -1, lastVisibleRow = -1;

        canvas.save();
        canvas.clipRect(viewLeft, gridTop, viewRight, gridBottom);
        float startX = viewLeft + paddingLeft;
        float _startY = startY + paddingTop;
        float endY = startY + rowHeight;
        for (int row = 0; row < rowCount; row++) {
            // The skip test uses viewTop, not gridTop, so a row half hidden under the header still
            // counts as visible and the clip hides its covered part. With rowHeight 50 and scrollY
            // 120, row 0 spans -70 to -20 and is skipped, and row 1 spans -20 to 30 and becomes
            // the first visible row.
            if (endY <= viewTop) {
                endY += rowHeight;
                startY += rowHeight;
                _startY += rowHeight;
                continue;
            } else if (startY >= gridBottom) {
                break;
            }
            firstVisibleRow = firstVisibleRow == -1 ? row : firstVisibleRow;
            colorPosition = rowBackgroundColor(row);
            rowBackgroundPaint.setColor(colorPosition);
            canvas.drawRect(gridLeft, startY, viewRight, endY, rowBackgroundPaint);
            // 0 marks the selected row, which gets a highlight over its background.
            selectColorPosition = row == selectedRow ? 0 : 1;
            if (selectColorPosition == 0) {
                selectedRowPaint.setColor(0xfff0f0f0);
                canvas.drawRect(gridLeft, startY, viewRight, endY, selectedRowPaint);
            }
            canvas.drawLine(viewLeft - lineWidth, startY, viewRight, startY, gridPaint);

            // 绘制序号文本
            canvas.save();
            canvas.translate(startX, _startY);
            // Row numbers start at 1 and carry the page offset, ellipsized to the row-number strip
            // width.
            StaticLayout layout = createTextLayout(String.valueOf(toAbsoluteRow(row + 1)), textPaint, (int) fixedAreaWidth, true);
            layout.draw(canvas);
            canvas.restore();

            lastVisibleRow = row;
            startY = endY;
            _startY += rowHeight;
            endY += rowHeight;
        }
        // Vertical divider on the right edge of the row-number strip.
        startX = viewLeft + fixedAreaWidth;
        canvas.drawLine(startX, gridTop, startX, gridBottom, gridPaint);
        canvas.restore();
        return new Pair<>(firstVisibleRow, lastVisibleRow);
    }

    /**
     * Turns one raw cell into text by the column's data type. DateTime goes through
     * TableFormatParser, with null giving "". Boolean "1" or "true" in any case gives one marker
     * character, anything else "". Other types give their string form.
     */
    private String getCellText(RCPDataTable table, int rowIndex, int columnIndex) {
        Object obj = table.GetDataCell(rowIndex, columnIndex);
        String text;
        String dataType = table.DataTypes.get(columnIndex);

        if (dataType.equals("DateTime")) {
            text = obj == null ? "" : TableFormatParser.formatDate((Date) obj, null);
        } else if (dataType.equals("Boolean")) { // Bool类型 : 黑色实心圆代表True
            boolean isTrue = StringHelper.equalsIgnoreCase(StringHelper.obj2Strchar(obj), "1", "true");
            text = isTrue ? Html.fromHtml("\u00b7").toString() : "";
        } else if (dataType.equals("Decimal")) {
            String b = StringHelper.obj2Strchar(obj);
            if (StringHelper.isNullOrEmpty(b)) {
                b = "0";
            }
            BigDecimal value = new BigDecimal(b);
            value = value.setScale(2, BigDecimal.ROUND_HALF_EVEN);
            text = value.toString();
        } else {
            text = StringHelper.obj2Strchar(obj);
        }
        return text;
    }

    /**
     * Each Column keeps its index in the data table, so the cells are still read from the right
     * data column after ROWNUMBER is left out. With ROWNUMBER at 0, data column 1 becomes
     * columns[0] with colIndex 1. When the table is null, loadPage has already set columnCount to
     * 0, so the loop never reads the table.
     */
    private ArrayList<Column> buildColumns(RCPDataTable table) {
        ArrayList<Column> columns = new ArrayList<>();
        for (int column = 0; column < columnCount; column++) {
            String colName = table.GetColumnName(column);
            if (StringHelper.equalsIgnoreCase(colName, "ROWNUMBER")) {
                continue;
            }
            // Hidden only when the column's HIDDEN property is exactly "1".
            boolean isHidden = TextUtils.equals("1", ColumnPropertyHelper.getColumnProperty(table, colName, "HIDDEN"));
            String dataType = table.GetDataType(column);
            columns.add(new Column(column, colName, dataType, isHidden));
        }
        return columns;
    }

    /**
     * 构建可布局列
     */
    private ArrayList<Integer> buildColumnLayout(ArrayList<ColumnProperty> columnProperties, boolean isFillFixedColCount) {
        ArrayList<ColumnProperty> colProperties = new ArrayList();
        colProperties.addAll(columnProperties);

        Collections.sort(colProperties, new Comparator<ColumnProperty>() {
            @Override
            public int compare(ColumnProperty lhs, ColumnProperty rhs) {
                if (lhs.position < rhs.position) {
                    return -1;
                } else if (lhs.position > rhs.position) {
                    return 1;
                }
                return 0;
            }
        });

        int _fixCount = 0;
        ArrayList<Integer> layoutColIndex = new ArrayList<>();
        for (ColumnProperty c : colProperties) {
            if (c.isHidden) {
                continue;
            }
            if (c.isFix) {
                _fixCount++;
            }
            if (!c.isHidden) {
                layoutColIndex.add(c.colIndex);
            }
        }
        // The flag lets a caller build a layout without changing the fixed column count.
        if (isFillFixedColCount) {
            fixedColumnCount = _fixCount;
        }
        return layoutColIndex;
    }

    /**
     * Uses scaledDensity, so the user's font scale also widens paddings and column limits. At
     * scale 2, paddingLeft goes from 16 to 32 and maxColumnWidth from 400 to 800.
     */
    private void applyDensityScale() {
        float scale = getContext().getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        textSize = textSize * scale;
        maxColumnWidth = maxColumnWidth * scale;
        paddingTop = paddingTop * scale;
        paddingBottom = paddingBottom * scale;
        paddingLeft = paddingLeft * scale;
        paddingRight = paddingRight * scale;
        scrollbarWidth = scrollbarWidth * scale;
    }

    private void setViewport(float left, float right, float top, float bottom) {
        viewLeft = left;
        viewRight = right;
        viewTop = top;
        viewBottom = bottom;
    }

    /**
     * Fills the band from viewTop down to rowHeight, then paints a bar of headerBorderWidth at its
     * bottom edge.
     */
    private void drawHeaderBackground(Canvas canvas) {
        fillPaint.setColor(whiteColor);
        canvas.drawRect(viewLeft, viewTop, viewRight, rowHeight, fillPaint);
        headerPaint.setStrokeWidth(headerBorderWidth);
        headerPaint.setColor(headerColor);
        // 标题底线
        canvas.drawRect(viewLeft, rowHeight - headerBorderWidth, viewRight, rowHeight, headerPaint);
    }

    /**
     * Draws one ellipsized line, behind a fixed prefix, at startY, across the canvas width less
     * the horizontal padding.
     */
    private void drawMessage(Canvas canvas, float startY, CharSequence message) {
        CharSequence content = "|---<\t\t" + message;
        canvas.save();
        canvas.translate(viewLeft + paddingLeft, startY + paddingTop);
        StaticLayout layout = createTextLayout(content, textPaint, (int) (canvas.getWidth() - paddingLeft - paddingRight), true);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Fixed columns begin right of the row-number strip. They shift with scrollY but not scrollX,
     * so they stay put during horizontal scrolling. Each gets a divider one line width inside its
     * right edge.
     */
    private void drawFixedCells(Canvas canvas, Pair<Integer, Integer> visibleRows) {
        // 填充固定列
        canvas.save();
        canvas.clipRect(viewLeft, gridTop, viewRight, gridBottom);
        float startX = viewLeft + fixedAreaWidth;
        float _startX = startX + paddingLeft;
        float _startY;

        for (int col = 0; col < fixedColumnCount; col++) {
            int modelCol = positionToColIndex(col);
            Column column = columns.get(modelCol);
            float endX = startX + columnWidth(modelCol);
            // The first visible row's top is recomputed from scrollY, so it lines up with
            // drawRows. visibleRows.first is -1 when no row is visible, and the inner loop then
            // draws nothing.
            float startY = -scrollY + rowHeight * (visibleRows.first + 1);
            _startY = startY + paddingTop;
            for (int row = visibleRows.first; row >= 0 && row <= visibleRows.second; row++) {
                float endY = startY + rowHeight;
                String text = column.cells.get(row).text;
                canvas.save();
                canvas.translate(_startX, _startY);
                StaticLayout layout = createTextLayout(text, textPaint, (int) (columnWidth(modelCol) - paddingLeft - paddingRight), true);
                layout.draw(canvas);
                canvas.restore();
                startY = endY;
                _startY += rowHeight;
            }
            startX = endX;
            _startX += columnWidth(modelCol);
            canvas.drawLine(startX - lineWidth, gridTop, startX - lineWidth, gridBottom, gridPaint);
        }
        canvas.restore();
    }

    /**
     * Cells are drawn only for the column range from drawScrollableHeaders and the row range from
     * drawRows, so both must run first.
     */
    private void drawScrollableCells(Canvas canvas, Pair<Integer, Integer> visibleColumns, Pair<Integer, Integer> visibleRows) {
        float startX, startY;
        float endX, endY;
        int modelCol;
        boolean rightAlignText;
        canvas.save();
        canvas.clipRect(gridLeft, gridTop, gridRight, gridBottom);
        // Starts at the content offset and adds the widths of every scrollable position before the
        // first visible one, so the first drawn column lines up with its header.
        startX = gridLeft - scrollX;
        for (int col = fixedColumnCount; col < visibleColumns.first; col++) {
            int _col = positionToColIndex(col);
            startX += columnWidth(_col);
        }
        for (int col = visibleColumns.first; col <= visibleColumns.second; col++) {
            // 根据col位置映射到物理列索引
            modelCol = positionToColIndex(col);
            Column column = columns.get(modelCol);
            endX = startX + columnWidth(modelCol);
            startY = -scrollY + rowHeight * (visibleRows.first + 1);
            rightAlignText = StringHelper.equals(column.dataType, "Decimal");
            for (int row = visibleRows.first; row >= 0 && row <= visibleRows.second; row++) {
                endY = startY + rowHeight;
                canvas.save();
                // Decimal columns get a fill on every row but the selected one, leaving the row
                // highlight from drawRows showing there. Their text is right-aligned.
                if (rightAlignText && row != selectedRow) {
                    drawCellFill(canvas, rowBackgroundPaint, startX + lineWidth, startY + lineWidth, startX + columnWidth(modelCol) - lineWidth, endY - lineWidth);
                }
                // Highlights every visible cell of the selected column; position 0 is only reached
                // here when there are no fixed columns.
                if (col == selectedColumn) {
                    canvas.drawRect(startX + lineWidth, startY + lineWidth, startX + columnWidth(modelCol) - lineWidth, endY - lineWidth, selectedCellPaint);
                }
                canvas.restore();
                canvas.save();
                canvas.translate(startX + paddingLeft, startY + paddingTop);
                StaticLayout layout = createTextLayout(column.cells.get(row).text, textPaint, (int) (columnWidth(modelCol) - paddingLeft - paddingRight), !rightAlignText);
                layout.draw(canvas);
                canvas.restore();
                startY = endY;
            }
//列分割线
            startX += columnWidth(modelCol);
            // Spans the full view height but is clipped to the grid region.
            canvas.drawLine(startX, viewTop, startX, viewBottom, gridPaint);

        }
        canvas.restore();
    }

    // 颜色总是设置在行背景绘图接口上
    private void drawCellFill(Canvas canvas, Paint paint, float fromX, float fromY, float toX, float toY) {
        rowBackgroundPaint.setColor(0x90ffff99);
        canvas.drawRect(fromX, fromY, toX, toY, paint);
    }

    /**
     * Forwards each gesture kind to the touch listener, when one is set.
     */
    private void dispatchTouchState(ReportTouchState state) {
        if (touchListener != null) {
            touchListener.setOnReportTouchStateChange(state);
        }
    }

    /**
     * Scroll offsets, selection, state and page are reset at once; the table work is posted to the
     * handler and runs later. A full bind (onlyPage false) rebuilds the columns and default
     * layout. A page change keeps them and only refills cells.
     */
    private void loadPage(final RCPDataTable data, int page, final boolean onlyPage) {
        this.state = ReportState.FORMAT_DATA_ING;
        scrollX = 0;
        scrollY = 0;
        selectedRow = -1;
        selectedColumn = -1;
        // A negative page becomes 0, which toAbsoluteRow treats as no offset.
        this.page = page < 0 ? 0 : page;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    columnNames.clear();
                    columns.clear();
                    columnCount = 0;
                    rowCount = 0;
                } else {
                    columnCount = data.ColumnsCount();
                    rowCount = data.RowsCount();
                }
                if (!onlyPage) {
                    // Rows per page come from the first bound table; with 50 rows there, row 1 of
                    // page 3 is numbered 101.
                    rowsPerPage = rowCount;
                    columnNames.clear();
                    // The full-bind path reads data.ColumnNames directly when data is present.
                    if (data != null) {
                        columnNames.addAll(data.ColumnNames);
                    }
                    columns.clear();
                    columns.addAll(buildColumns(data));
                    // 构建默认顺序、布局列
                    layoutColumnIndexes.clear();
                    for (Column column : columns) {
                        if (column.isHidden) {
                            continue;
                        }
                        // Stores the position in columns, not the data index, because
                        // columnProperties and columnWidth use the same index.
                        layoutColumnIndexes.add(columns.indexOf(column));
                    }
                }
                if (data != null) {
                    // From here on the count excludes ROWNUMBER.
                    columnCount = columns.size();
                    // Sized for the largest number this page shows: 50 rows on page 3 measure
                    // "150" plus both paddings.
                    fixedAreaWidth = rowNumberWidth(toAbsoluteRow(rowCount));
                    fillCells(data, columns);
                }
                state = ReportState.FORMAT_DATA_FINISH;
                postInvalidate();
                // Fires only after a full bind and after the columns are built, which is when
                // setColTemplates can match them.
                if (!onlyPage && checkTemplateCallback != null) {
                    checkTemplateCallback.callback();
                }
            }
        });
        // The posted work has not run yet, so this redraw shows the loading message, or nothing
        // when no columns exist yet.
        if (this.state == ReportState.FORMAT_DATA_ING) {
            invalidate();
        }

    }

    /**
     * For each built column, clears the cells and rebuilds one Cell per row, keeping both the raw
     * value and its display text. Decimal cells are grouped and summed into the column total. A
     * column with Decimal values 1200.5 and 30 shows "1,200.50" and "30.00" and totals "1,230.50".
     * Other types leave the amount null and the total empty.
     */
    private void fillCells(RCPDataTable dataTable, ArrayList<Column> columns) {
        // 填充网格内容
        int columnCount = columns.size();
        String values[] = new String[columnCount];
        for (int col = 0; col < columnCount; col++) {
            Column column = columns.get(col);
            // Seeding with the title keeps the column at least as wide as its name as measured
            // with the data paint, up to the width limit.
            values[col] = column.colName;
            column.cells.clear();
            BigDecimal amount = null;
            for (int row = 0; row < rowCount; row++) {
                String text;
                if (StringHelper.equals(column.dataType, "Decimal")) {
                    if (amount == null) {
                        amount = new BigDecimal(0);
                    }
                    BigDecimal decimal = CellFormatter.toBigDecimal(dataTable.GetDataCell(row, column.colIndex));
                    text = decimalFormat.format(decimal);
                    amount = amount.add(decimal);
                } else {
                    text = getCellText(dataTable, row, column.colIndex);
                }
                // The choice is by weighted character count, not pixel width.
                if (isLonger(text, values[col])) {
                    values[col] = text;
                }
                // Cells are appended after the clear above, so on a page change with the same
                // Column objects only the new rows are kept.
                column.cells.add(new Cell(dataTable.GetDataCell(row, column.colIndex), text));
            }
            // The total also takes part in the width choice, so a long sum widens its column.
            column.makeAmount(amount, decimalFormat);
            if (isLonger(column.amountText, values[col])) {
                values[col] = column.amountText;
            }
        }
        // With a template in force, the template widths and order survive page changes.
        if (!templateApplied) {
            buildColumnProperties(values, columns);
        }
        updateFixedWidth();
        updateScrollableWidth();
    }

    /**
     * 构建列属性
     */
    private void buildColumnProperties(String[] values, ArrayList<Column> columns) {
        final int columnCount = values.length;
        columnProperties.clear();
        ReportColumnPropertyHandler reportColumnPropertyHandler = new ReportColumnPropertyHandler();
        for (int i = 0; i < columnCount; i++) {
            if (i < fixedColumnCount) {
                reportColumnPropertyHandler.addFixColProperty(new ColumnProperty(i, columns.get(i).colName, measureTextWidth(textPaint, values[i], 0), columns.get(i).isHidden, true));
            } else {
                reportColumnPropertyHandler.addColProperty(new ColumnProperty(i, columns.get(i).colName, measureTextWidth(textPaint, values[i], 0), columns.get(i).isHidden, false));
            }
        }
        columnProperties.addAll(reportColumnPropertyHandler.createProperties());
    }

    /*
     * 测试碰点(x,y)，返回是否命中,在网格区内命中时设置选中行列
     */
    private boolean hitTest(MotionEvent event) {
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);

        float ex = event.getX(), ey = event.getY();

        if ((ey > frame.top && ey < gridTop)) {
            if (!((ex > frame.left && ex < fixedAreaWidth) || (ex > fixedAreaWidth && ex < gridLeft) || (ex > gridLeft && ex < frame.right))) {
                return false;
            }
        } else if (ey > gridTop && ey < gridBottom) {
            if (ex > frame.left && ex < fixedAreaWidth) {
                selectedColumn = -1;
            } else if (ex > fixedAreaWidth && ex < gridLeft) {
                selectedColumn = 0;
            } else if (ex > gridLeft && ex < frame.right) {
                // The offset is given to columnAtOffset, which counts from the first layout
                // position.
                selectedColumn = columnAtOffset(event.getX() - frame.left - fixedAreaWidth + scrollX);
            } else {
                return false;
            }
            // The row is computed from the y below gridTop plus the scroll offset, so 0 is the
            // first data row.
            selectedRow = rowAtOffset(event.getY() - gridTop + scrollY);
        } else if (ey > gridBottom && ey < frame.bottom) {
            if (!((ex > frame.left && ex < fixedAreaWidth) || (ex > fixedAreaWidth && ex < gridLeft) || (ex > gridLeft && ex < frame.right))) {
                return false;
            }
        }

        LogUtils.logVerbose("ReportGrid", "onSingleTapUp=>s_r:" + selectedRow + "#s_c:" + selectedColumn);
        return true;
    }

    /**
     * 是否长字符串
     *
     * @param source      对比字符串
     * @param destination 被比较字符串
     * @return 是true/否false
     */

    private boolean isLonger(String source, String destination) {
        if (StringHelper.isNullOrEmpty(destination)) {
            return true;
        }
        if (StringHelper.isNullOrEmpty(source)) {
            return false;
        }
        int srcLen = weightedTextLength(source);
        int dstLen = weightedTextLength(destination);
        return srcLen > dstLen;
    }

    /**
     * Compares names pair by pair in list order, case-sensitively, so the templates must already
     * be sorted in the columns' order.
     */
    private boolean columnsMatch(ArrayList<Column> columns, ArrayList<ReportColTemplate> templates) {
        int columnCount = columns.size();
        if (columnCount != templates.size()) {
            return false;
        }
        for (int i = 0; i < columnCount; i++) {
            if (!TextUtils.equals(columns.get(i).colName, templates.get(i).colName)) {
                return false;
            }
        }
        return true;
    }

    // 获取碰点(x,y)对应的行号
    private int rowAtOffset(float y) {
        return (int) (y / rowHeight);
    }

    // 设置给定行的背景颜色
    private int rowBackgroundColor(int row) {
        switch (row % 2) {
            case 0:
            case 1:
                return whiteColor;
            default:
                return whiteColor;
        }
    }

    // 初始化绘图设置
    private void initPaints() {
        // 新建底部文本绘图接口
        footerTextPaint = new TextPaint();
        footerTextPaint.setAntiAlias(true);
        footerTextPaint.setTextSize(textSize);
        footerTextPaint.setColor(0xff000000);
        footerTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        // 新建数据文本绘图接口
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xff000000);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

        // 新建标题文本绘图接口
        headerTextPaint = new TextPaint();
        headerTextPaint.setAntiAlias(true);
        headerTextPaint.setTextSize(textSize);
        headerTextPaint.setColor(gridColor);
        headerTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        // 新建网格线绘图接口
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setColor(gridColor);

        // 新建填充矩形绘图接口
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        //标题底线
        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        headerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // 新建交叉背景绘图接口
        rowBackgroundPaint = new Paint();
        rowBackgroundPaint.setStyle(Paint.Style.FILL);

        // 汇总栏绘图接口
        summaryPaint = new Paint();
        summaryPaint.setStyle(Paint.Style.FILL);
        summaryPaint.setColor(0x90ffff99);

        //选中行绘图接口
        selectedRowPaint = new Paint();
        selectedRowPaint.setStyle(Paint.Style.FILL);

        // 新建滚动条绘图接口
        scrollbarPaint = new Paint();
        scrollbarPaint.setColor(0xff0072c5);

        // 选中单元格绘图接口
        selectedCellPaint = new Paint();
        selectedCellPaint.setStyle(Paint.Style.FILL);
        selectedCellPaint.setColor(0xfff0f0f0);

        // 新建滚动阴影绘图接口
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAlpha(215);
    }

    // 设置网格边缘
    private void setGridBounds(float left, float right, float top, float bottom) {
        gridLeft = left;
        gridRight = right;
        gridTop = top;
        gridBottom = bottom;
    }


    /**
     * Only the background of the totals row; drawScrollableHeaders draws the totals on top of it.
     */
    private void drawSummaryRow(Canvas canvas) {
        fillPaint.setColor(0xfff0f0f0);
        canvas.drawRect(viewLeft + fixedAreaWidth, viewBottom - rowHeight, viewRight, viewBottom, fillPaint);
    }

    // 行编号列宽度
    private float rowNumberWidth(int rowCount) {
        int textLength = String.valueOf(rowCount).length();
        return textPaint.measureText(String.valueOf(rowCount), 0, textLength) + paddingLeft + paddingRight;
    }

    // 更新固定宽度
    private void updateFixedWidth() {
        fixedColumnsWidth = 0;
        for (int i = 0; i < fixedColumnCount; i++) {
            fixedColumnsWidth += columnWidth(positionToColIndex(i));
        }
    }

    /**
     * Fills the row-number strip from below the header to the bottom of the view.
     */
    private void drawFixedHeaderBackground(Canvas canvas) {
        // 固定表头列的背景填充色
        fillPaint.setColor(0xfff0f0f0);
        canvas.drawRect(viewLeft, viewTop + rowHeight, viewLeft + fixedAreaWidth, viewBottom, fillPaint);
    }

    // 获取值为columnIndex（索引列）的列的宽度
    private float columnWidth(int columnIndex) {
        float width = columnProperties.get(columnIndex).width + paddingLeft + paddingRight;
        return width;
    }

    /**
     * Call after any change to layoutColumnIndexes, fixedColumnCount or the widths, since
     * maxScrollX and the horizontal scrollbar depend on the sum.
     */
    private void updateScrollableWidth() {
        scrollableWidth = 0;
        int layoutColCount = getLayoutColCount();
        for (int col = fixedColumnCount; col < layoutColCount; col++) {
            int _col = positionToColIndex(col);
            scrollableWidth += columnWidth(_col);
        }
    }

    /**
     * Fills everything left of gridLeft between the header and summary rows, covering the
     * row-number strip and the fixed columns.
     */
    private void drawScrollableHeaderBackground(Canvas canvas) {
        // 表头（可滚动）列的背景色
        fillPaint.setColor(0xfff0f0f0);
        canvas.drawRect(viewLeft, viewTop + rowHeight, gridLeft, viewBottom - rowHeight, fillPaint);
    }

    // 绘制表头固定列
    private void drawFixedHeaders(Canvas canvas) {
        if (fixedColumnCount >= 0) {
            canvas.save();
            canvas.clipRect(viewLeft, viewTop, viewRight, viewBottom);
            float startX = gridLeft - fixedColumnsWidth;
            float _startX = startX + paddingLeft;
            float _startY = paddingTop;
            for (int col = 0; col < fixedColumnCount; col++) {
                int colIndex = positionToColIndex(col);
                Column column = columns.get(colIndex);
                canvas.save();
                canvas.translate(_startX, _startY);
                StaticLayout layout = createTextLayout(column.colName, headerTextPaint, (int) (columnWidth(colIndex) - paddingLeft - paddingRight), true);
                layout.draw(canvas);
                canvas.restore();
                _startX += columnWidth(colIndex);
            }
            canvas.restore();
        }
    }

    // 绘制表头可滚动列
    private Pair<Integer, Integer> drawScrollableHeaders(Canvas canvas) {
        canvas.save();
        canvas.clipRect(gridLeft, viewTop, gridRight, viewBottom);
        int firstVisibleColumn = -1, lastVisibleColumn = -1;

        int colCount = getLayoutColCount();
        float startX = gridLeft - scrollX;
        float _startX = startX + paddingLeft;
        float _startY = viewTop + paddingTop;
        for (int col = fixedColumnCount; col < colCount; col++) {
            int colIndex = positionToColIndex(col);
            float width = columnWidth(colIndex);
            float endX = startX + width;
            if (endX <= gridLeft) {
                startX = endX;
                _startX += width;
                continue;
            } else if (startX >= gridRight) {
                break;
            }
            firstVisibleColumn = firstVisibleColumn == -1 ? col : firstVisibleColumn;
            Column column = columns.get(colIndex);
            canvas.save();
            canvas.translate(_startX, _startY);
            StaticLayout layout = createTextLayout(column.colName, headerTextPaint, (int) (width - paddingLeft - paddingRight), true);
            layout.draw(canvas);
            canvas.restore();
            // The total's highlight is drawn only when the column has a total, that is, for
            // Decimal columns.
            if (!TextUtils.isEmpty(column.amountText)) {
                canvas.drawRect(startX + lineWidth, viewBottom - rowHeight, endX - lineWidth, viewBottom, summaryPaint);
            }
            canvas.save();
            canvas.translate(_startX, viewBottom - rowHeight + paddingTop);
            layout = createTextLayout(column.amountText, footerTextPaint, (int) (width - paddingLeft - paddingRight), false);
            layout.draw(canvas);
            canvas.restore();

            lastVisibleColumn = col;

            startX = endX;
            _startX += width;
        }
        canvas.restore();
        return new Pair<>(firstVisibleColumn, lastVisibleColumn);
    }

    /**
     * Draws nothing in the NULL or loading state; the no-data message needs a finished load.
     */
    private void drawEmptyState(Canvas canvas) {
        if (state == ReportState.FORMAT_DATA_FINISH) {
            drawMessage(canvas, viewTop + rowHeight, "|--< 无数据");
        }
    }

    private int getLayoutColCount() {
        return layoutColumnIndexes == null ? 0 : layoutColumnIndexes.size();
    }

    /**
     * Bar length is the visible share of the content and its offset scales with the scroll offset.
     * With gridWidth 600 and scrollableWidth 1200, the bar is 300 wide. At the largest scrollX,
     * 600, it starts at gridLeft + 600 / 900 * 450 = gridLeft + 300 and ends flush with gridRight.
     */
    private void drawScrollbars(Canvas canvas) {
        canvas.save();
        float scrollHeight = rowHeight * (rowCount + 1);
        canvas.clipRect(gridLeft, gridTop, gridRight, gridBottom);

        // 画水平条纹
        float gridWidth = gridRight - gridLeft;
        if (scrollableWidth > gridWidth) {

            float barWidth = gridWidth * gridWidth / scrollableWidth;
            float barLeft = gridLeft + scrollX / (scrollableWidth - barWidth) * (gridWidth - gridWidth * barWidth / scrollableWidth);
            canvas.drawRect(barLeft, gridBottom - scrollbarWidth, barLeft + barWidth, gridBottom, scrollbarPaint);
        }

        // 画出垂直条纹
        float gridHeight = gridBottom - gridTop;
        if (scrollHeight > gridHeight) {

            // gridTop equals rowHeight, so contentHeight is rowHeight * rowCount. With rowHeight
            // 50, 40 rows and a 900-pixel grid, the bar is 405 tall. At the largest scrollY, 1100,
            // its top is gridTop + 1100 / 1595 * 717.75 = gridTop + 495, ending at gridBottom.
            float contentHeight = scrollHeight - gridTop;
            float barHeight = gridHeight * gridHeight / contentHeight;
            float barTop = gridTop + scrollY / (contentHeight - barHeight) * (gridHeight - gridHeight * barHeight / contentHeight);
            canvas.drawRect(gridRight - scrollbarWidth, barTop, gridRight, barTop + barHeight, scrollbarPaint);
        }
        canvas.restore();
    }

    /**
     * A quarter-row gradient under the header appears once content has scrolled down, and a
     * half-row gradient at gridLeft once it has scrolled right. A new shader is built on each
     * draw.
     */
    private void drawScrollShadows(Canvas canvas) {
        canvas.save();
        canvas.clipRect(viewLeft, viewTop, viewRight, viewBottom);
        // 向下滚动影响
        if (scrollY > viewTop) {
            shadowPaint.setShader(new LinearGradient(0, 0, 0, rowHeight / 4, 0x95000000, 0x00000000, Shader.TileMode.REPEAT));
            canvas.drawRect(gridLeft, gridTop, viewRight, gridTop + rowHeight / 4, shadowPaint);
        }
        // 影响向右滚动
        if (scrollX > viewLeft) {
            shadowPaint.setShader(new LinearGradient(gridLeft, viewBottom - viewTop, gridLeft + rowHeight / 2, viewBottom - viewTop, 0x95000000, 0x00000000, Shader.TileMode.REPEAT));
            canvas.drawRect(gridLeft, viewTop, gridLeft + rowHeight / 2, viewBottom, shadowPaint);
        }
        canvas.restore();
    }

    /**
     * A full bind: clears any template so widths are measured again, starts at page 1, and fires
     * the template callback when the work ends.
     */
    public void bindData(RCPDataTable data) {
        templateApplied = false;
        loadPage(data, 1, false);
    }

    /**
     * Keeps the built columns, layout and widths; fillCells reads each existing column's data
     * index from the new table, so that table must keep the same column order.
     */
    public void changePage(int page, RCPDataTable data) {
        loadPage(data, page, true);
    }

    /**
     * Recomputes only the scrollable width; the layout map and the fixed width stay as they are.
     */
    public void columnLayoutChanged() {
        updateScrollableWidth();
        invalidate();
    }


    public int getPage() {
        return page;
    }

    /**
     * col indexes the built columns, where ROWNUMBER is left out, and row is relative to the
     * current page. The raw cell value is returned, not the display text.
     */
    public Object getReportCellData(int row, int col) {
        return columns.get(col).cells.get(row).value;
    }

    public Object getReportCellData(int row, String colName) {
        return columns.get(builtColumnIndex(colName)).cells.get(row).value;
    }

    /**
     * The name is matched against the built columns, which leave out ROWNUMBER. An unknown name
     * gives -1, and get(-1) throws.
     */
    private int builtColumnIndex(String colName) {
        for (int i = 0; i < columns.size(); i++) {
            if (TextUtils.equals(columns.get(i).colName, colName)) {
                return i;
            }
        }
        return -1;
    }

    public String getReportColDataType(int col) {
        return columns.get(col).dataType;
    }

    public String getReportColDataType(String colName) {
        return columns.get(builtColumnIndex(colName)).dataType;
    }

    /**
     * Collects the display texts of visible columns keyed by column name; a duplicate name keeps
     * the later column's text. A negative row gives null.
     */
    public Bundle getReportRowData(int row) {
        if (row < 0) {
            return null;
        }
        Bundle data = new Bundle();
        for (Column column : columns) {
            if (column.isHidden) {
                continue;
            }
            data.putString(column.colName, column.cells.get(row).text);
        }
        return data;
    }

    public int getSelectedRowPosition() {
        return selectedRow;
    }

    /**
     * Returns the live list, so changes to it take effect on the next draw; call
     * columnLayoutChanged after changing widths.
     */
    public ArrayList<ReportGrid.ColumnProperty> getmColProperties() {
        return columnProperties;
    }

    /**
     * A table with columns but no rows is not empty here: the headers still draw.
     */
    public boolean isDataEmpty() {
        return columns == null || columns.size() <= 0;
    }

    /**
     * Font height is rounded up before padding is added. An ascent of -30.2 and descent of 7.9
     * give ceil(38.1) = 39, plus 12 + 12 = 63 at scale 2.
     */
    public float measureHeight(Paint paint) {
        // 获取文本高度
        Paint.FontMetrics fm = paint.getFontMetrics();
        double ceil = Math.ceil(fm.descent - fm.ascent);

        float contentHeight = (float) (paddingTop + paddingBottom + ceil);
        return contentHeight;
    }

    @Override
    public boolean onDown(MotionEvent e1) {
        dispatchTouchState(ReportTouchState.DOWN);
        // Stops a running fling so a touch holds the content in place; scrollRunnable then stops
        // posting itself.
        if (scroller != null && !scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        // Tell the framework we're consuming this
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置矩形（网格）绘制边缘
        setViewport(0, canvas.getWidth(), 0, canvas.getHeight());
        // 画出背景填充
        canvas.drawColor(whiteColor);

        // 根据滚动值修正偏移
        float startX = scrollX;
        // Top of the first data row after the vertical offset.
        float startY = -scrollY + rowHeight;

        // With no built columns this returns before the loading check, so during a first load the
        // view stays blank until the posted work ends.
        if (isDataEmpty() == true) { // no data
            drawEmptyState(canvas);
            return;
        }
        if (state == ReportState.FORMAT_DATA_ING) {
            drawMessage(canvas, startY + rowHeight, "正在处理数据生成报表,请稍候...");
            return;
        }
        //--------------------------------------------------------------------
        int colCount = columns != null ? columns.size() : 0;
        // Content height counts the header and summary rows: with rowHeight 50, 40 rows and a
        // 1000-pixel canvas, maxScrollY = 2100 - 1000 = 1100.
        float scrollHeight = (rowCount + 2) * rowHeight;
        // The space left of the scrollable area is not available to it: a 1000-pixel canvas with a
        // 100 strip, 300 of fixed columns and 1200 of scrollable content gives maxScrollX 600.
        maxScrollX = scrollableWidth - (canvas.getWidth() - fixedAreaWidth - fixedColumnsWidth);
        if (maxScrollX < 0) maxScrollX = 0;
        maxScrollY = scrollHeight - canvas.getHeight();
        if (maxScrollY < 0) maxScrollY = 0;

        setGridBounds(viewLeft + fixedAreaWidth + fixedColumnsWidth, viewRight,
                viewTop + rowHeight, viewBottom - rowHeight);

        drawHeaderBackground(canvas);
        drawFixedHeaderBackground(canvas);
        drawSummaryRow(canvas);
        drawScrollableHeaderBackground(canvas);
        canvas.save();
        drawFixedHeaders(canvas);
        Pair<Integer, Integer> visibleRows = drawRows(canvas, startY);
        drawFixedCells(canvas, visibleRows);
        Pair<Integer, Integer> visibleColumns = drawScrollableHeaders(canvas);
        drawScrollableCells(canvas, visibleColumns, visibleRows);
        drawScrollShadows(canvas);
        drawScrollbars(canvas);

    }

    private Scroller scroller;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        dispatchTouchState(ReportTouchState.FLING);
        scroller = new Scroller(getContext());
        // Velocities are negated because a finger moving left should raise scrollX. The range is
        // the same one onScroll clamps to.
        scroller.fling((int) scrollX, (int) scrollY, (int) velocityX * -1, (int) velocityY * -1, 0, (int) maxScrollX, 0, (int) maxScrollY);
        handler.post(scrollRunnable);
        return true;
    }

    /**
     * The system calls this to perform a long press
     */
    @Override
    public void onLongPress(MotionEvent e) {
        dispatchTouchState(ReportTouchState.LONGPRESS);
        scrolling = false;
        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        if (hitTest(e)) {
            invalidate();
            if (longClickListener != null) {
                longClickListener.onLongClick(getRootView());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle savedState = (Bundle) state;
        Parcelable superState = savedState.getParcelable("super_state");
        super.onRestoreInstanceState(superState);
        scrollX = savedState.getFloat("x_pos");
        scrollY = savedState.getFloat("y_pos");
        selectedRow = savedState.getInt("selected_row");
        selectedColumn = savedState.getInt("selected_column");
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();

        state.putFloat("x_pos", scrollX);
        state.putFloat("y_pos", scrollY);
        state.putInt("selected_row", selectedRow);
        state.putInt("selected_column", selectedColumn);
        state.putParcelable("super_state", superState);

        return state;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        dispatchTouchState(ReportTouchState.SCROLL);
        scrolling = true;
        //-----------------------------------------------------------
        if (state == ReportState.FORMAT_DATA_FINISH && scrolling == true) {
            scrollX += distanceX;
            if (scrollX < 0) {
                scrollX = 0;
            } else if (scrollX > maxScrollX) {
                scrollX = maxScrollX;
            }
            if (rowCount > 0) {
                scrollY += distanceY;
                if (scrollY < 0) {
                    scrollY = 0;
                } else if (scrollY > maxScrollY) {
                    scrollY = maxScrollY;
                }
            }
            invalidate();
        }
        //-----------------------------------------------------------
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        dispatchTouchState(ReportTouchState.SHOWPRESS);
        scrolling = false;
        handler.removeCallbacks(showPressRunnable);
        if (pendingEvent != null) {
            pendingEvent.recycle();
        }
        pendingEvent = MotionEvent.obtain(e);
        handler.postDelayed(showPressRunnable, 200);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        dispatchTouchState(ReportTouchState.SINGLETAPUP);
        scrolling = false;
        if (hitTest(e)) {
            invalidate();
            if (selectedRow >= 0 && rowSelectedListener != null) {
                rowSelectedListener.setOnRowRowSelected(selectedRow);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        LogUtils.logVerbose("onTouchEvent", "run onTouchEvent");
        boolean result = setMotionEvent(motionEvent);
        LogUtils.logVerbose("onTouchEvent", "result:" + result);
        return result;
    }

    /**
     * Throws when position is outside 0 to the layout size minus one.
     */
    public int positionToColIndex(int position) {
        return layoutColumnIndexes.get(position);
    }

    /**
     * Sorts the caller's list in place by colIndex and accepts it only when the names match the
     * built columns in that order, so call it after a full bind, such as from the template
     * callback. On success the template widths, order and fixed flags replace the measured ones
     * until the next bindData.
     */
    public boolean setColTemplates(ArrayList<ReportColTemplate> templates) {
        if (templates == null || templates.size() <= 0) {
            return false;
        }
        Collections.sort(templates, new Comparator<ReportColTemplate>() {
            @Override
            public int compare(ReportColTemplate lhs, ReportColTemplate rhs) {
                if (lhs.colIndex < rhs.colIndex) {
                    return -1;
                } else if (lhs.colIndex > rhs.colIndex) {
                    return 1;
                }
                return 0;
            }
        });
        if (!columnsMatch(columns, templates)) {
            return false;
        }
        templateApplied = true;
        columnProperties.clear();
        for (ReportColTemplate template : templates) {
            ColumnProperty property = ColumnProperty.templateToProperty(template);
            columnProperties.add(property);
        }

        layoutColumnIndexes.clear();
        layoutColumnIndexes.addAll(buildColumnLayout(columnProperties, true));
        updateFixedWidth();
        updateScrollableWidth();
        postInvalidate();
        return true;
    }

    /**
     * Only stored: it takes effect when fillCells next builds properties without a template, and
     * when the fixed width is next recomputed. It must not exceed the number of layout positions.
     */
    public void setFixedColumns(int fixedColumnsCount) {
        this.fixedColumnCount = fixedColumnsCount;
    }

    /**
     * Lets another view forward touches through the same detector.
     */
    public boolean setMotionEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }


    public void setOnCheckReportTemplateCallback(OnCheckReportTemplateCallback checkReportTemplateCallback) {
        this.checkTemplateCallback = checkReportTemplateCallback;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnReportTouchListener(OnReportTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnRowSelectedListener(OnRowSelectedListener listener) {
        this.rowSelectedListener = listener;
    }

    //-------------inner classes----------------
    private static class Cell {
        public final Object value;
        public final String text;

        public Cell(Object value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    /**
     * colIndex is the data-table column, which can differ from this column's position in the built
     * list.
     */
    private static class Column {
        public final int colIndex;
        public final String colName;
        public final ArrayList<Cell> cells = new ArrayList<>();
        public final String dataType;
        public final boolean isHidden;
        private String amountText;

        public Column(int index, String text, String dataType) {
            this(index, text, dataType, false);
        }

        public Column(int index, String text, String dataType, boolean isHidden) {
            this.colIndex = index;
            this.colName = text;
            this.dataType = dataType;
            this.isHidden = isHidden;
            cells.clear();
        }

        /**
         * Non-Decimal columns pass null and get "", which tells drawScrollableHeaders to skip the
         * total's highlight.
         */
        public void makeAmount(BigDecimal value, DecimalFormat decimalFormat) {
            amountText = value == null ? "" : decimalFormat.format(value);
        }
    }

    /**
     * Container for a column's index, name, width, position and hidden/fixed flags.
     */
    public static class ColumnProperty implements Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them; the two must change together.
         */
        public static final Parcelable.Creator<ColumnProperty> CREATOR = new Parcelable.Creator<ColumnProperty>() {

            @Override
            public ColumnProperty createFromParcel(Parcel source) {
                int colIndex = source.readInt();
                String title = source.readString();
                boolean isHidden = source.readInt() == 1;
                boolean isFix = source.readInt() == 1;
                float width = source.readFloat();
                int position = source.readInt();
                return new ColumnProperty(colIndex, title, width, position, isHidden, isFix);
            }

            @Override
            public ColumnProperty[] newArray(int size) {
                return new ColumnProperty[size];
            }
        };

        public int colIndex;
        public String colName;
        public float width;
        public int position;
        public boolean isHidden = false;
        public boolean isFix = false;

        /**
         * Position defaults to the column index, so unsorted properties keep data order.
         */
        public ColumnProperty(int colIndex, String colName, float width) {
            this(colIndex, colName, width, colIndex, false, false);
        }

        public ColumnProperty(int colIndex, String colName, float width, boolean isHidden, boolean isFix) {
            this(colIndex, colName, width, colIndex, isHidden, false);
        }

        public ColumnProperty(int colIndex, String colName, float width, int position, boolean isHidden, boolean isFix) {
            this.colIndex = colIndex;
            this.colName = colName;
            this.width = width;
            this.position = position;
            this.isHidden = isHidden;
            this.isFix = isFix;
        }

        /**
         * Copies every field, position and fixed flag included, from the template.
         */
        public static ColumnProperty templateToProperty(ReportColTemplate template) {
            return new ColumnProperty(template.colIndex, template.colName, template.width, template.position, template.isHidden, template.isFix);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(colIndex);
            dest.writeString(colName);
            dest.writeInt(isHidden ? 1 : 0);
            dest.writeInt(isFix ? 1 : 0);
            dest.writeFloat(width);
            dest.writeInt(position);
        }
    }

    /**
     * Collects fixed and scrollable properties apart and joins them as all fixed first, then all
     * scrollable, each group in stable position order.
     */
    public static class ReportColumnPropertyHandler {
        private ArrayList<ReportGrid.ColumnProperty> fixedProperties = new ArrayList<>();
        private ArrayList<ReportGrid.ColumnProperty> scrollableProperties = new ArrayList<>();

        public void addColProperty(ReportGrid.ColumnProperty property) {
            property.isFix = false;
            scrollableProperties.add(property);
        }

        /**
         * A fixed column is always made visible.
         */
        public void addFixColProperty(ReportGrid.ColumnProperty property) {
            property.isFix = true;
            property.isHidden = false;
            fixedProperties.add(property);
        }

        /**
         * Empties both groups so the handler can be reused.
         */
        public void clear() {
            fixedProperties.clear();
            scrollableProperties.clear();
        }

        public ArrayList<ReportGrid.ColumnProperty> createProperties() {
            ArrayList<ReportGrid.ColumnProperty> _colProperties = new ArrayList<>();
            if (fixedProperties != null && fixedProperties.size() > 0) {
                Collections.sort(fixedProperties, new Comparator<ReportGrid.ColumnProperty>() {
                    @Override
                    public int compare(ReportGrid.ColumnProperty lhs, ReportGrid.ColumnProperty rhs) {
                        if (lhs.position < rhs.position) {
                            return -1;
                        } else if (lhs.position > rhs.position) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                _colProperties.addAll(fixedProperties);
            }
            if (scrollableProperties != null && scrollableProperties.size() > 0) {
                Collections.sort(scrollableProperties, new Comparator<ReportGrid.ColumnProperty>() {
                    @Override
                    public int compare(ReportGrid.ColumnProperty lhs, ReportGrid.ColumnProperty rhs) {
                        if (lhs.position < rhs.position) {
                            return -1;
                        } else if (lhs.position > rhs.position) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                _colProperties.addAll(scrollableProperties);
            }
            return _colProperties;
        }

    }

    public enum ReportState {
        NULL, FORMAT_DATA_ING, FORMAT_DATA_FINISH
    }

    //-----------inner interfaces------------
    public interface OnCheckReportTemplateCallback {
        void callback();
    }

    public interface OnReportTouchListener {
        void setOnReportTouchStateChange(ReportTouchState state);
    }

    /**
     * Receives a page-relative row index, never negative.
     */
    public interface OnRowSelectedListener {
        void setOnRowRowSelected(int row);
    }

    //----------inner members-------------
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                scrollY = scroller.getCurrY();
                invalidate();
                handler.post(scrollRunnable);
            }
        }
    };
    /**
     * A copy owned by this view: either showPressRunnable or the next show-press recycles it.
     */
    private MotionEvent pendingEvent;
    /**
     * Delayed hit test for a press; it takes and clears the pending copy before using it so it is
     * not recycled twice.
     */
    private final Runnable showPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!scrolling) {
                MotionEvent event = pendingEvent;
                pendingEvent = null;
                if (hitTest(event)) {
                    invalidate();
                }
                event.recycle();
            }
        }
    };
    private OnRowSelectedListener rowSelectedListener;
    private OnCheckReportTemplateCallback checkTemplateCallback;
    private OnReportTouchListener touchListener;
    private OnLongClickListener longClickListener = null;

    /**
     * Gesture kinds reported to the touch listener, one per detector callback.
     */
    public enum ReportTouchState {
        DOWN, SINGLETAPUP, SHOWPRESS, LONGPRESS, SCROLL, FLING
    }
}
