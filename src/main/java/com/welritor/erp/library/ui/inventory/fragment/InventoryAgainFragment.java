/*
 * Loads one counted item at a time from the CloudInventoryFacade service, shows its details and
 * recorded quantity, and sends back a new quantity that the user types or steps; a sliding panel
 * lists the counting scope, bill number and operator. onCreate reads the arguments, onCreateView
 * builds the views, and onActivityCreated attaches the adapters and loads the first item when the
 * start index is 0. loadItem clears the screen and requests an item by position and GUID.
 * onDataLoaded fills the item list and stores batchNo, which updateQuantity later sends along with
 * the adapter title as the item id. Click, token, result and blink handling go to helper objects
 * built with this fragment as their argument.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.cellformat.CellFormatter;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.ui.AppUtils2;
import com.welritor.erp.library.ui.inventory.InventoryEditTextUtils;
import com.welritor.erp.library.ui.inventory.InventoryItemAdapter;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has only a no-argument constructor; every input arrives through the argument Bundle, which
 * onCreate reads and which must not be null.
 */
@SuppressLint("ValidFragment")
public class InventoryAgainFragment extends InventoryBaseFragment {

    private ListView itemList;
    private InventoryItemAdapter inventoryAdapter;

    private View quantityContainer;
    private EditText quantityInput;
    private TextView checkedQuantityView;
    /**
     * updateQuantity turns on this button's indeterminate progress ring through showProgress.
     */
    ProgressFabButton checkButton;

    private SlidingUpPanelLayout slidingLayout;
    private ListView infoList;
    private TextView markInfoView;
    /**
     * Positions of the three InfoAdapter rows, set by initRowIndexes; rowCount is the row total, 0
     * before init and 3 after.
     */
    private int rowCount;
    private int rangeRow;
    private int planRow;
    private int operatorRow;

    /**
     * GUID of the shown item, sent as the GUID request parameter; it starts from the "Guid"
     * argument, which defaults to empty text.
     */
    private String guid;

    /**
     * Batch number of the last loaded row, or null when that table had no BATCHNO column; a null
     * or empty table leaves it as it was.
     */
    private String batchNo;

    /**
     * Created on the first highlight; a Handler built with no arguments binds to the calling
     * thread's Looper.
     */
    private Handler handler;
    int highlightColor;
    int clickState;

    /**
     * Zero-based position of the shown item. A missing StartIndex argument leaves it at -1, so
     * onActivityCreated does not load.
     */
    private int selectedIndex = -1;

    private OnPositionListener listener;

    private InfoAdapter infoAdapter;

    public InventoryAgainFragment() {
    }

    // Flashes the quantity area pale red or pale green
    protected void setMarkColor(boolean zero) {
        if (zero) {
            highlightView(quantityContainer, -1, 0xFFFDE0DC);
        } else {
            highlightView(quantityContainer, -1, 0xFFD0F8CE);
        }
    }

    /**
     * Clears the shown item before a new load: empty typed quantity, "0" as the recorded quantity,
     * and no adapter title or rows. selectedIndex becomes 0 and guid null, but loadItem overwrites
     * both right after.
     */
    protected void resetState() {
        selectedIndex = 0;
        guid = null;
        quantityInput.setText("");
        checkedQuantityView.setText("0");
        inventoryAdapter.setData(null, null);
        inventoryAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the next focus select all text, so a rejected value can be retyped at once, then asks
     * for the soft keyboard on the field.
     */
    protected void focusQuantity() {
        quantityInput.setSelectAllOnFocus(true);
        AndroidUtilities.showKeyboard(quantityInput);
    }

    /**
     * Runs after onCreate and onCreateView, so the adapter and views it wires already exist. Only
     * a start index of exactly 0 loads here; any other index leaves the screen empty until
     * loadItem is called.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        itemList.setAdapter(inventoryAdapter);
        infoAdapter = new InfoAdapter(getActivity());
        infoList.setAdapter(infoAdapter);
        initRowIndexes();
        if (selectedIndex == 0) {
            loadItem(selectedIndex, guid);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        selectedIndex = args.getInt("StartIndex", -1);
        guid = args.getString("Guid", "");
        inventoryAdapter = new InventoryItemAdapter(getActivity());
    }

    /**
     * Looks up each view the other methods use. The item list is disabled so its rows take no
     * touches, and the panel starts collapsed to a 48 dp strip.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_inventory_again_new, container, false);
        slidingLayout = (SlidingUpPanelLayout) root.findViewById(ViewIds.sliding_layout);
        slidingLayout.setPanelHeight(AndroidUtilities.dp(48));
        slidingLayout.setDragView(root.findViewById(ViewIds.inventory_info_drag));

        slidingLayout.collapsePanel();
        infoList = (ListView) root.findViewById(ViewIds.inventory_info_list);

        quantityContainer = root.findViewById(ViewIds.inventory_quantity_container);
        quantityInput = (EditText) root.findViewById(ViewIds.inventory_concrete_quantity);
        quantityInput.setText("");
        checkedQuantityView = (TextView) root.findViewById(ViewIds.inventory_checked_quantity);
        checkedQuantityView.setText("0");
        itemList = (ListView) root.findViewById(android.R.id.list);
        itemList.setEnabled(false);

        root.findViewById(ViewIds.inventory_quantity_func).setOnClickListener(new InventoryAgainInputClickListener(this));

        checkButton = (ProgressFabButton) root.findViewById(ViewIds.inventory_check);
        checkButton.setIcon(Drawables.ic_done_all_white_24dp);
        checkButton.setCircleColor(getResources().getColor(ColorResources.theme_primary));
        checkButton.setProgressColor(getResources().getColor(ColorResources.theme_primary_light));
        checkButton.setIndeterminate(true);
        checkButton.setRingWidth(0.2f);
        checkButton.setOnClickListener(new InventoryAgainSubmitClickListener(this));

        markInfoView = ((TextView) root.findViewById(ViewIds.inventory_mark_info));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void showProgress(boolean enabled) {
        checkButton.showProgress(enabled);
    }

    /**
     * Sends the typed count for the loaded item. The item id comes from the adapter title set in
     * onDataLoaded. BATCHNO is null when the last loaded table had no batch column.
     */
    final void updateQuantity() {
        showProgress(true);
        // Starts from createParams, so PDBILLTYPE is included when the bill type is HEAD.
        HashMap<String, Object> params = createParams();
        params.put("BATCHNO", batchNo);
        params.put("DJBH", billNo);
        params.put("FDBS", unitCode);
        params.put("DEVICECODE", deviceCode);
        params.put("SPID", inventoryAdapter.getTitle());
        // Sent exactly as typed; this method does no check on the text.
        params.put("SPSL", quantityInput.getText().toString());

        // Calls UpdateInventoryAgainQuantity at the URL derived from the cookie. The reply goes to
        // InventoryAgainResultCallback, and DbAuthHandler gets the same cookie.
        RCPProtocol protocol = new RCPProtocol(
                FacadeUrls.getRequestUrl(cookie),
                "CloudInventoryFacade",
                "UpdateInventoryAgainQuantity", params
        ).withToken(new InventoryAgainTokenListener(this));

        Message message = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .build();
        FacadeClient.requestFacade(getActivity(), message, new InventoryAgainResultCallback(this), new DbAuthHandler(getActivity(), cookie));
    }

    /**
     * Steps the typed quantity by adjust and clamps it at zero, counting empty text as 0. With "3"
     * and adjust -5 the sum -2 is written back as "0"; with empty text and +1 the field becomes
     * "1".
     */
    void onInputItemSelected(int adjust) {

        String value = quantityInput.getText().toString();
        int code = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
        code += adjust;
        if (code < 0) {
            code = 0;
        }
        quantityInput.setText(String.valueOf(code));
    }

    /**
     * Reads only row 0. Six label/value pairs come from columns HH, PM, GG, TM, PDW and SCDW, a
     * batch pair is added only when a BATCHNO column exists, and PDSL gives the recorded quantity.
     * A null or empty table yields a null title, no rows and a quantity of "0".
     */
    void onDataLoaded(RCPDataTable table) {
        List<Pair<String, String>> infoData = new ArrayList<>();
        String itemID = null;
        String quantity;
        if (table != null && table.RowsCount() > 0) {

            itemID = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "HH"));
            String itemName = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "PM"));
            String itemSpec = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "GG"));
            String itemBarcode = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "TM"));
            String itemMeasure = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "PDW"));
            String itemManufacture = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "SCDW"));

            infoData.add(new Pair<String, String>("货号", itemID));
            infoData.add(new Pair<String, String>("品名", itemName));
            infoData.add(new Pair<String, String>("规格", itemSpec));
            infoData.add(new Pair<String, String>("条码", itemBarcode));
            infoData.add(new Pair<String, String>("单位", itemMeasure));
            infoData.add(new Pair<String, String>("生产单位", itemManufacture));

            if (table.ContainsColumn("BATCHNO")) {
                batchNo = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "BATCHNO"));
                infoData.add(new Pair<String, String>("批号", batchNo));
            } else {
                batchNo = null;
            }

            quantity = CellFormatter.toStringOrEmpty(CellFormatter.getCellByName(table, 0, "PDSL"));
        } else {
            quantity = "0";
        }
        checkedQuantityView.setText(quantity);
        InventoryEditTextUtils.resetInput(quantityInput);

        // itemID becomes the adapter title, which updateQuantity later sends as SPID.
        inventoryAdapter.setData(itemID, infoData);
        inventoryAdapter.notifyDataSetChanged();
    }

    /**
     * Tests the typed text with AppUtils2.isValidVersionNumber. On failure it shows a toast,
     * readies the field for retyping and returns false; otherwise it returns true and changes
     * nothing.
     */
    final boolean validateQuantity() {
        String q = quantityInput.getText().toString();
        if (!AppUtils2.isValidVersionNumber(q)) {
            Toast.makeText(getActivity(), "复盘数量输入不符合", Toast.LENGTH_SHORT).show();
            focusQuantity();
            return false;
        }
        return true;
    }

    /**
     * Hands out positions by post-increment: rangeRow 0, planRow 1 and operatorRow 2, which leaves
     * rowCount at 3. A new row needs one more line here and a matching branch in
     * InfoAdapter.getView.
     */
    private void initRowIndexes() {
        rowCount = 0;
        rangeRow = rowCount++;
        planRow = rowCount++;
        operatorRow = rowCount++;
    }

    public void setOnPositionListener(OnPositionListener listener) {
        this.listener = listener;
    }

    /**
     * Reports selectedIndex to the registered listener; with no listener set, nothing happens.
     */
    final void notifyListener() {
        if (listener != null) {
            listener.onPositionSelected(selectedIndex);
        }
    }

    /**
     * Resets first, because resetState overwrites selectedIndex and guid. The label is one-based,
     * so position 4 reads as item 5. The request calls GetInventoryAgainSPItem with bill, unit,
     * device and GUID, and InventoryAgainDataCallback receives the reply.
     */
    public void loadItem(int position, String guid) {
        resetState();
        this.selectedIndex = position;
        this.guid = guid;

        markInfoView.setText(String.format("第%d条", position + 1));

        needShowProgress("正在加载数据...");
        HashMap<String, Object> params = createParams();
        params.put("DJBH", billNo);
        params.put("FDBS", unitCode);
        params.put("DEVICECODE", deviceCode);
        params.put("GUID", guid);

        RCPProtocol protocol = new RCPProtocol(
                FacadeUrls.getRequestUrl(cookie),
                "CloudInventoryFacade",
                "GetInventoryAgainSPItem", params
        ).withToken(new InventoryAgainTokenProvider(this));

        Message message = new Message.MessageBuilder()
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .build();
        FacadeClient.requestFacade(getActivity(), message, new InventoryAgainDataCallback(this), new DbAuthHandler(getActivity(), cookie));

    }

    /**
     * Paints v with color at once, resets clickState to 0 and queues the first blink step, handing
     * bg and color on to it.
     */
    protected void highlightView(final View v, final int bg, final int color) {
        if (handler == null) {
            handler = new Handler();
        }
        highlightColor = color;
        v.setBackgroundColor(highlightColor);
        clickState = 0;
        highlightDelayed(v, bg, color);
    }

    /**
     * Posts one BlinkColorRunnable 400 ms later; handler must already exist, which highlightView
     * ensures.
     */
    final void highlightDelayed(View v, int bg, int color) {
        handler.postDelayed(new BlinkColorRunnable(this, bg, color, v), 400);
    }

    public interface OnPositionListener {
        void onPositionSelected(int position);
    }

    /**
     * Read-only list behind the sliding panel: rowCount rows, all of one view type and all
     * disabled. Each row is a TextDetailSettingsCell that pairs a fixed label with a field of the
     * base fragment.
     */
    private class InfoAdapter extends BaseFragmentAdapter {

        private Context context;

        public InfoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses the recycled cell when one is given. key carries the data text (unit name, bill
         * number, account) and value the fixed label. A position that matches no row returns the
         * cell untouched.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int viewType = getItemViewType(i);
            if (viewType == 0) {
                if (view == null) {
                    view = new TextDetailSettingsCell(context);
                }
                TextDetailSettingsCell cell = (TextDetailSettingsCell) view;
                String key;
                String value;
                if (i == rangeRow) {
                    key = unitName;
                    value = "盘点范围";
                } else if (i == planRow) {
                    key = billNo;
                    value = "盘点方案";
                } else if (i == operatorRow) {
                    // Joins name and code with two spaces, e.g. "A" and "01" give "A  01".
                    key = String.format("%s  %s", accountName, accountCode);
                    value = "操作人员";
                } else {
                    return view;
                }
                cell.setTextAndValue(key, value, true);
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int i) {
            if (i == rangeRow) {
                return 0;
            } else if (i == planRow) {
                return 0;
            } else if (i == operatorRow) {
                return 0;
            }
            return 0;
        }

        @Override
        public boolean isEnabled(int i) {
            return false;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }
    }
}
