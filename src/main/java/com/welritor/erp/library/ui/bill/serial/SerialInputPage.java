/*
 * Screen for entering serial numbers against bill lines: it fetches a template data-source table,
 * shows an entry card for the item and serial columns above a list of the rows entered so far, and
 * hands the rows to the bill session on confirmation. onShow starts the one-time fetch,
 * DataLoadCallback calls bindTable, and bindTable fills both helpers before the adapter is
 * refreshed. Picking a serial value through attachPage sets serialSelected, and the next idle
 * progress notification appends a row through SerialCheckCallback. SerialAdapter lays out the card
 * positions first and the list positions after them in one RecyclerView.
 */
package com.welritor.erp.library.ui.bill.serial;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataRow;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.MenuIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.bill.edit.BillEditHelper;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;
import com.welritor.erp.library.ui.bill.presenter.BillBodyAdapterBase;
import com.welritor.erp.library.ui.bill.presenter.BillContext;
import com.welritor.erp.library.ui.bill.presenter.BillHeaderInfo;
import com.welritor.erp.library.ui.bill.presenter.BillPresenter;
import com.welritor.erp.library.ui.bill.presenter.BillSession;
import com.welritor.erp.library.ui.bill.presenter.CellAdapter;
import com.welritor.erp.library.ui.bill.presenter.ColumnInputItem;
import com.welritor.erp.library.ui.cells.ToastCell;
import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter2;
import com.welritor.erp.library.ui.input.adapters.ItemViewHolder;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.IntegerInputTemplate;
import com.welritor.erp.library.utils.formula.FormulaQueue;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SerialInputPage extends BillPresenter<BillContext> {


    /**
     * These are the item and serial column names, read from the extras HHCOL and SNCOL; every
     * other table column is hidden on the card.
     */
    private final String itemColumn;
    private final String serialColumn;
    /**
     * Set by DataLoadCallback once the table arrives, so repeated onShow calls do not fetch it
     * again.
     */
    boolean loaded = false;
    SerialAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Null until the fetch succeeds; onNextPressed checks for that before offering to save.
     */
    private RCPDataTable serialTable;
    private SerialCardHelper cardHelper;
    private SerialListHelper listHelper;

    SerialInputPage(Context context, BillContext data, BillSession session, BillHeaderInfo headerInfo) {
        super(context, data, session, headerInfo);
        setBackgroundColor(0xfff0f0f0);
        setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        recyclerView = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        addView(recyclerView, LayoutHelper.createLinear(-1, -1));
        this.adapter = new SerialAdapter();
        this.recyclerView.setAdapter(adapter);
        this.cardHelper = new SerialCardHelper(context, "facade_app", new QuoteObserver(this));
        this.listHelper = new SerialListHelper(context);

        this.itemColumn = getExtra("HHCOL");
        this.serialColumn = getExtra("SNCOL");
    }

    public static SerialInputPage create2(Context context, BillContext data, BillSession session, BillHeaderInfo headerInfo) {
        return new SerialInputPage(context, data, session, headerInfo);
    }

    /**
     * Stores the fetched table and rebuilds from it: card items first, then the list's title,
     * column headers and rows, then one adapter refresh that re-lays out both sections.
     */
    void bindTable(RCPDataTable table) {
        this.serialTable = table;
        cardHelper.buildItems();
        listHelper.setTitle(table.TableName);
        listHelper.setSummary("已录串号列表");
        listHelper.loadColumns(table);
        listHelper.loadRows(serialTable);
        adapter.refreshItems();
    }

    /**
     * Asks CloudBaseFacade's GetPluginBillTemplateDataSource for the session's bill template and
     * the SOURCECODE extra, keyed by the cookie key; the reply goes to DataLoadCallback. It
     * returns at once after a successful load.
     */
    private void loadTemplate() {
        if (loaded) {
            return;
        }
        String OrganizationGuid = getCookieKey();
        String billTemplateGuid = session.getBillTemplateGuid();
        String dataSourceCode = getExtra("SOURCECODE");

        HashMap<String, String> params = new HashMap<>();
        params.put("BILLTEMPLATEGUID", billTemplateGuid);
        params.put("DATASOURCECODE", dataSourceCode);
        FacadeProtocol2 protocol2 = FacadeProtocol2.createForKey(OrganizationGuid, "CloudBaseFacade", "GetPluginBillTemplateDataSource", params);
        ProtocolSender.sendWithFacade(getContext(), getCookieKey(), protocol2, new DataLoadCallback(this));
    }

    /**
     * Copies every serial row into a column-to-typed-text map and returns whether session.saveRows
     * accepted them. It is called from ConfirmClickListener, which onNextPressed creates only when
     * serialTable is non-null with at least one row.
     */
    final boolean hasValidSerials() {
        List<HashMap<String, String>> itemSelecteds = new ArrayList<>();
        int serialCount = serialTable.RowsCount();
        for (int j = 0; j < serialCount; j++) {
            HashMap<String, String> rowMap = new HashMap<>();
            for (String column : serialTable.ColumnNames) {
                rowMap.put(column, CellFormatter.getTypedCellText(serialTable, j, column));
            }
            itemSelecteds.add(rowMap);
        }
        return session.saveRows(itemSelecteds);
    }

    /**
     * A returning field sets serialSelected only when it brings a result and its key equals the
     * SNCOL column; any other return clears the flag, so an idle notification inserts a row only
     * after a serial was picked. The field gets the result even when it is null.
     */
    @Override
    public void attachPage(InputField inputField, Bundle result) {
        super.attachPage(inputField, result);
        if (inputField != null) {
            cardHelper.serialSelected = (result != null && TextUtils.equals(getExtra("SNCOL"), inputField.getKey()));
            inputField.onUpdateValue(result);
        } else {
            cardHelper.serialSelected = false;
        }
    }

    /**
     * With no table or no rows, the close button leaves without saving and the other button only
     * closes the dialog. Otherwise the dialog asks to write the serials into the bill details and
     * cannot be dismissed except by a button.
     */
    @Override
    public void onNextPressed() {
        AlertDialog.Builder builder;
        if (serialTable == null || serialTable.RowsCount() <= 0) {
            builder = new AlertDialog.Builder(getContext()).setTitle("提示")
                    .setMessage("没有检测到有效的串号数据，是否确认关闭？")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("关闭", new CancelClickListener(this));
        } else {
            builder = new AlertDialog.Builder(getContext()).setTitle("提示").setMessage("是否确认更新录入的串号数据到单据明细？")
                    .setPositiveButton("确认", new ConfirmClickListener(this))
                    .setNegativeButton("取消", null).setCancelable(false);
        }
        builder.create().show();
    }

    @Override
    public void onShow() {
        loadTemplate();
    }

    /**
     * Entry card for one new serial row. cardItems holds one ColumnInputItem per table column,
     * hidden ones included, so insertSerialRow can copy a value for every column; items holds only
     * the visible templates that are drawn.
     */
    class SerialCardHelper extends BillBodyAdapterBase {
        // owning page, used by the progress callback
        final SerialInputPage page = SerialInputPage.this;
        private final LinkedHashMap<String, ColumnInputItem> cardItems;
        /**
         * Set by attachPage and read by SerialCheckCallback to decide whether to insert a row.
         */
        public boolean serialSelected;

        public SerialCardHelper(Context context, String facadeKey, INodeQuoteObserver observer) {
            super(context, facadeKey, observer);
            cardItems = new LinkedHashMap<>();
            serialSelected = false;
        }

        @Override
        protected CardInputItem findItem(String templateKey) {
            return runFormulas(templateKey);
        }

        @Override
        public String getSummary() {
            return "串号录入";
        }

        @Override
        protected String getItemValue(String templateKey) {
            return runFormulas(templateKey).getValue();
        }

        @Override
        protected boolean isItemPosition(int position) {
            return position != headerPosition || position != lastPosition;
        }

        /**
         * Reserves a header slot, one slot per visible template and a closing slot, and returns
         * the next free position. Example: starting at 0 with three items, the header is 0, the
         * items fill 1 to 3, the last slot is 4, and 5 is returned for the list to start at.
         */
        @Override
        public int layoutItems(int firstItemPosition) {
            headerPosition = firstItemPosition;//Header
            lastPosition = headerPosition + 1 + items.size();
            return lastPosition + 1;
        }

        @Override
        protected boolean containsColumn(String columnName) {
            return cardItems.containsKey(columnName);
        }

        /**
         * Rejects an item-and-serial pair already in the table, comparing plain cell text row by
         * row. Otherwise it fills a new table row from the card, converting each value to its
         * column's data type, then reloads the list and refreshes the adapter. A ParseException
         * from this propagates to SerialCheckCallback.
         */
        void insertSerialRow() throws ParseException {
            // 检测重复行
            int rowCount = serialTable.RowsCount();
            ColumnInputItem hhColItem = cardItems.get(itemColumn);
            String hh = hhColItem.getValue();
            ColumnInputItem sNColItem = cardItems.get(serialColumn);
            String serial = sNColItem.getValue();

            // 检测行是否存在
            for (int i = 0; i < rowCount; i++) {
                if (TextUtils.equals(CellFormatter.getCellPlainText(serialTable, i, itemColumn), hh)
                        && TextUtils.equals(CellFormatter.getCellPlainText(serialTable, i, serialColumn), serial)) {
                    // 存在相同行
                    ToastCell.show(getContext(), String.format("商品(%s)的串号%s 已经录入!", hh, serial));
                    return;
                }
            }

            RCPDataRow row = serialTable.newRow();
            for (String columnName : serialTable.ColumnNames) {
                // Hidden columns are copied too, with whatever value their card item holds.
                if (cardItems.containsKey(columnName)) {
                    //可录入
                    CardInputItem item = cardItems.get(columnName);
                    row.setCellValue(item.ColName, BillEditHelper.cardValueToDataTableCellValue(serialTable.GetDataType(columnName), item.getValue()));
                }
            }
            listHelper.loadRows(serialTable);
            adapter.refreshItems();
        }

        @Override
        protected void onBindCell(int cellPosition, InputField item) {
            // ignore
        }

        /**
         * Posts the inverse flag to the main thread so SerialCheckCallback can touch views; true
         * means the update has finished.
         */
        @Override
        protected void notifyDataUpdateProgress(boolean progress) {
            Observable.just(!progress)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SerialCheckCallback(this));
        }

        /**
         * reset
         */
        public void buildItems() {
            // Rebuilds the card from the current table, clearing both collections first so a
            // second bind leaves no stale entries. Only the item and serial columns become visible
            // templates, and a tip row follows the serial field.
            cardItems.clear();
            items.clear();

            int columnCount = serialTable.ColumnsCount();
            for (int i = 0; i < columnCount; i++) {
                String column = serialTable.GetColumnName(i);
                ColumnInputItem item = ColumnInputItem.ofColumn(serialTable, column);
                item.isHidden = !(TextUtils.equals(itemColumn, column)
                        || TextUtils.equals(serialColumn, column));
                cardItems.put(item.ColName, item);
                if (!item.isHidden) {
                    addItem(createTemplate(item));
                    if (TextUtils.equals(serialColumn, column)) {
                        addItem(createTipTemplate(column, "提示:点击 [串号] 可选择录入新的串号信息"));
                    }
                }
            }

            // Visible items that refresh on data selection and already hold a value are queued so
            // that their formulas run; an empty queue is still passed to processItemList.
            List<FormulaQueue.QueueItem> templateItems = new ArrayList<>();
            //update formula queue
            for (String column : cardItems.keySet()) {
                ColumnInputItem item = cardItems.get(column);
                if (!item.isHidden && item.isDataSelectRefresh()) {
                    if (!item.isEmpty()) {
                        templateItems.add(new FormulaQueue.QueueItem(column, item.getValue()));
                    }
                }
            }
            processItemList(templateItems);
        }

        @Override
        protected boolean isCurrentTable(String s) {
            // A null or empty table name counts as this card's table.
            if (TextUtils.isEmpty(s)) {
                return true;
            }
            return false;
        }

        /**
         * This is a plain lookup with no formula evaluation, returning null for a key not in
         * cardItems.
         */
        protected ColumnInputItem runFormulas(String templateKey) {
            return cardItems.get(templateKey);
        }
    }

    /**
     * List section showing the rows already in serialTable, with a row menu from
     * menu_bill_plugin_sninput.
     */
    class SerialListHelper extends BillBodyDetailAdapter2 {

        public SerialListHelper(Context context) {
            super(context);
        }

        @Override
        protected LinkedHashMap<String, CharSequence> getRowExtras(IntegerInputTemplate template) {
            // Maps each header's display text to that row's formatted cell for its column, keeping
            // header order through the LinkedHashMap.
            int rowIndex = template.getRowIndex();
            LinkedHashMap<String, CharSequence> map = new LinkedHashMap<>();
            for (Pair<String, String> columnPair : headerPairs) {
                CharSequence text = CellFormatter.formatCellByColumnName(serialTable, rowIndex, columnPair.first, true);
                map.put(columnPair.second, text);
            }
            return map;
        }

        @Override
        protected boolean isRowEnabled(IntegerInputTemplate template) {
            int rowIndex = template.getRowIndex();
            return serialTable.DataRows.delete(rowIndex);
        }

        @Override
        protected int getMenuResId() {
            return MenuIds.menu_bill_plugin_sninput;
        }

        /**
         * Reloads rows from the table and re-lays out the whole adapter so that card and list
         * positions stay aligned.
         */
        @Override
        protected void reset() {
            listHelper.loadRows(serialTable);
            adapter.refreshItems();
        }
    }

    class SerialAdapter extends CellAdapter {
        // owning page, used by the row callbacks
        final SerialInputPage page = SerialInputPage.this;

        private int itemCount;


        /**
         * Card positions are laid out from 0 and the list continues where the card ends; itemCount
         * ends as the list's returned next free position.
         */
        public void refreshItems() {
            itemCount = 0;//reset
            itemCount = cardHelper.layoutItems(itemCount);
            itemCount = listHelper.layoutItems(itemCount);
            notifyDataSetChanged();
        }

        /**
         * Every position is offered to both helpers: the card gets PageCallback so field taps
         * reach the session, and the list gets NoopPageCallback so row taps do nothing.
         */
        public void bindItem(ItemViewHolder holder, int position) {
            cardHelper.bindViewHolder(holder, position, new PageCallback(this));
            if (listHelper != null) {
                listHelper.bindViewHolder(holder, position, new NoopPageCallback(this));
            }
        }


        @Override
        public int getItemCount() {
            return itemCount;
        }

        /**
         * The card claims a position first. A helper returns -1 for a position that is not its
         * own, and 0 is used when neither claims it.
         */
        @Override
        public int getItemViewType(int position) {
            int item;
            if (cardHelper != null) {
                item = cardHelper.getItemType(position);
                if (item != -1) {
                    return item;
                }
            }
            if (listHelper != null) {
                item = listHelper.getItemType(position);
                if (item != -1) {
                    return item;
                }
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
            bindItem(viewHolder, i);
        }
    }
}
