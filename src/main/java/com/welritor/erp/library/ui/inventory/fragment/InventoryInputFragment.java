/*
 * Builds the shared inventory entry screen: a scan field, a quantity editor with a progress check
 * button, a collapsible info panel and a record list, and hands each entered code to a subclass
 * through onSearch. Scanner data enters through handleScanData, which writes it into the scan
 * field and calls submitScanInput, so scanned codes take the same route as text in the field.
 * Setup is spread over the lifecycle: onCreate makes the item adapter, onCreateView finds and
 * configures the views, onViewCreated builds the info rows, and onActivityCreated binds the list
 * and clears the inputs. Subclasses give feedback through the protected setters, which touch views
 * and so need the view to exist.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.PopupMenu;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.widget.button.ProgressFabButton;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.MenuIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.inventory.InventoryEditTextUtils;
import com.welritor.erp.library.ui.inventory.InventoryItemAdapter;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.extend.scanner.core.ScannerHelper;

/**
 * Base for inventory entry screens. Subclasses take a scanned or typed code in onSearch and
 * report results back through the protected setters.
 */
public abstract class InventoryInputFragment extends InventoryScanFragment {

    private InfoAdapter infoAdapter;
    private SlidingUpPanelLayout slidingLayout;
    private ListView infoList;
    private ListView itemList;
    private InventoryItemAdapter itemAdapter;
    private ScannerInputView scanInput;
    private View quantityContainer;
    private EditText quantityEdit;
    private TextView checkedQuantityView, markInfoView;
    /**
     * Package-private rather than private, unlike the other views; setSubmitting toggles its
     * progress ring.
     */
    ProgressFabButton checkButton;
    /**
     * Created lazily by highlightView on its first call, so it binds to the looper of the thread
     * making that call.
     */
    private Handler handler;
    /**
     * Counts notifyListener calls for the life of this fragment instance and is shown through
     * markInfoView.
     */
    private int recordCount = 0;
    /**
     * Number of info panel rows; stays 0 until initIndices runs in onViewCreated, so InfoAdapter
     * reports no rows before that.
     */
    private int itemCount;
    private int rangeRow;
    private int planRow;
    private int operatorRow;

    /**
     * Both are reset by highlightView before the first flash is posted, and both are
     * package-private.
     */
    int currentColor;
    int blinkCount;

    /**
     * The bold black span starts at index 6, just past the six characters of label and tab, so
     * only the number is styled: with recordCount 12 the text is 8 characters long and the span
     * covers indexes 6 to 8, which hold "12".
     */
    private void updateRecordCount() {
        String info = "录入条数:\t" + recordCount;
        int col = 0xFF000000;

        int textLen = info.length();
        SpannableString text = new SpannableString(info);
        text.setSpan(new ForegroundColorSpan(col), 6, textLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.BOLD), 6, textLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        markInfoView.setText(text);
    }

    /**
     * Adds count to the typed quantity and never goes below zero: 2 with -5 gives 0. Non-numeric
     * text makes parseInt throw here, unlike getQuantity.
     */
    void adjustQuantity(int count) {

        String input = quantityEdit.getText().toString();
        // An empty field counts as 0, so on an empty field adjustQuantity(3) writes "3".
        int current = TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
        current = current + count;
        if (current < 0) {
            current = 0;
        }
        quantityEdit.setText(String.valueOf(current));
    }

    /**
     * Static, so it needs no fragment instance; the caller's listener is wrapped in a
     * QuantityMenuItemListener, which receives the clicks on the inflated quantity menu.
     */
    public static void showPopupMenu(Context context, View target, InventoryInputSelectListener listener) {
        PopupMenu popup = new PopupMenu(context, target);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(MenuIds.menu_inventory_quantity, popup.getMenu());
        popup.setOnMenuItemClickListener(new QuantityMenuItemListener(listener));
        popup.show();
    }

    private void initScanInput(View view) {
        scanInput = (ScannerInputView) view.findViewById(ViewIds.scancode_value);
        scanInput.setHideUnderline(true);
        scanInput.setBaseColor(0xFF212121);
        scanInput.setFloatingLabel(0);
        scanInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        scanInput.setMaxLines(1);
        scanInput.setSingleLine(true);
        scanInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // IME_ACTION_SEARCH gives the keyboard a search action key, and IME_FLAG_NO_EXTRACT_UI
        // keeps the keyboard from opening its fullscreen edit view, so the field stays visible.
        scanInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        // The submit button gets its own listener; scanner input does not come through here but
        // through handleScanData.
        view.findViewById(ViewIds.scancode_submit).setOnClickListener(new InputClickListener(this));
    }

    /**
     * onSearch reads the text first, then the field is cleared for the next scan. The order
     * matters because the subclass gets the text before it is erased.
     */
    void submitScanInput() {
        onSearch(scanInput.getText().toString());
        scanInput.setText("");
        // Hiding the keyboard after clearing lets the next code arrive by scanner without the
        // keyboard covering the screen.
        AndroidUtilities.hideKeyboard(scanInput);
    }

    private void initQuantityViews(View view) {
        quantityContainer = view.findViewById(ViewIds.inventory_quantity_container);
        quantityEdit = (EditText) view.findViewById(ViewIds.inventory_concrete_quantity);
        // Starts the quantity field empty; getQuantity reads an empty field as 0.
        InventoryEditTextUtils.setInputText(quantityEdit, "");
        checkedQuantityView = (TextView) view.findViewById(ViewIds.inventory_checked_quantity);

        view.findViewById(ViewIds.inventory_quantity_func).setOnClickListener(new InputButtonClickListener(this));

        checkButton = (ProgressFabButton) view.findViewById(ViewIds.inventory_check);
        checkButton.setIcon(Drawables.ic_done_all_white_24dp);
        checkButton.setCircleColor(getResources().getColor(ColorResources.theme_primary));
        checkButton.setProgressColor(getResources().getColor(ColorResources.theme_primary_light));
        // Indeterminate, so the ring shown by setSubmitting(true) spins with no progress value.
        checkButton.setIndeterminate(true);
        checkButton.setRingWidth(0.2f);
        checkButton.setOnClickListener(new InventoryInputSubmitListener(this));
    }

    /**
     * Schedules one ColorFlashRunnable 400 ms later with the view and both colors. It relies on
     * handler, which only highlightView creates, so calling blink first finds handler null.
     */
    final void blink(View view, int normal, int highlight) {
        handler.postDelayed(new ColorFlashRunnable(this, normal, highlight, view), 400L);
    }

    /**
     * Each row takes the next index from itemCount: rangeRow 0, planRow 1, operatorRow 2, leaving
     * itemCount at 3. A new row needs another itemCount++ here and a branch in
     * InfoAdapter.getView.
     */
    private void initIndices() {
        itemCount = 0;
        rangeRow = itemCount++;
        planRow = itemCount++;
        operatorRow = itemCount++;
    }

    private void initInfoViews(View view) {
        markInfoView = (TextView) view.findViewById(ViewIds.inventory_mark_info);
        // Called right after the lookup because updateRecordCount writes into markInfoView; at
        // this point it shows a count of 0.
        updateRecordCount();
    }

    /**
     * Paints highlight at once, resets blinkCount and posts the first delayed flash. Both colors
     * are passed on to ColorFlashRunnable, and the view must already be laid out in this fragment.
     */
    protected void highlightView(View view, int normal, int highlight) {
        if (handler == null) {
            handler = new Handler();
        }
        currentColor = highlight;

        view.setBackgroundColor(currentColor);
        blinkCount = 0;
        blink(view, normal, highlight);
    }

    @Override
    public void handleScanData(String data) {
        // Writes the scanned data into the scan field first, so submitScanInput reads it from the
        // field exactly as it would read typed text.
        ScannerHelper.setScanInputData(scanInput, data);
        submitScanInput();
    }

    /**
     * true shows the check button's spinning ring, false hides it.
     */
    protected void setSubmitting(boolean isShow) {
        checkButton.showProgress(isShow);
    }

    /**
     * Receives the raw field text with no checks, so it can be an empty string when the field was
     * empty at submit time.
     */
    protected abstract void onSearch(String sn);

    protected abstract void submitInput();

    /**
     * A failed submit gives a light red flash and a stored one a light green flash.
     */
    protected void setMarkColor(boolean isExist) {
        // Example: setMarkColor(true) turns the quantity area 0xFFFDE0DC, setMarkColor(false)
        // turns it 0xFFD0F8CE, and white is passed on as the normal color.
        highlightView(quantityContainer, Color.WHITE, isExist ? 0xFFFDE0DC : 0xFFD0F8CE);
    }

    protected void setQuantity(int quantity) {
        quantityEdit.setText(String.valueOf(quantity));
    }

    protected void setQuantityText(String text) {
        quantityEdit.setText(text);
    }

    protected void setCheckedText(String text) {
        checkedQuantityView.setText(text);
    }

    /**
     * Call once per stored record; the label is redrawn right away with the new count.
     */
    protected void notifyListener() {
        recordCount++;
        updateRecordCount();
    }

    /**
     * Clears the quantity and sets the checked count to "0", then empties the item list by giving
     * the adapter null data and refreshing it, and resets the scan field.
     */
    protected void resetInput() {
        quantityEdit.setText("");
        checkedQuantityView.setText("0");
        itemAdapter.setData(null, null);
        itemAdapter.notifyDataSetChanged();
        InventoryEditTextUtils.resetInput(scanInput);
    }

    protected ListView getListView() {
        return itemList;
    }

    protected abstract boolean validateInput();

    protected InventoryItemAdapter getAdapter() {
        return itemAdapter;
    }

    /**
     * itemAdapter comes from onCreate and the views from onCreateView, so both exist by this
     * point. resetInput needs both.
     */
    @Override
    public void onActivityCreated(Bundle activityState) {
        super.onActivityCreated(activityState);
        notifyScanInput(scanInput);
        itemList.setAdapter(itemAdapter);
        resetInput();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemAdapter = new InventoryItemAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(LayoutIds.fragment_inventory, container, false);
        slidingLayout = (SlidingUpPanelLayout) fragmentView.findViewById(ViewIds.sliding_layout);
        slidingLayout.setPanelHeight(AndroidUtilities.dp(48));
        slidingLayout.setDragView(fragmentView.findViewById(ViewIds.inventory_info_drag));
        slidingLayout.collapsePanel();

        infoList = (ListView) fragmentView.findViewById(ViewIds.inventory_info_list);
        itemList = (ListView) fragmentView.findViewById(android.R.id.list);
        itemList.setDividerHeight(0);
        initScanInput(fragmentView);
        initQuantityViews(fragmentView);
        initInfoViews(fragmentView);
        return fragmentView;
    }

    /**
     * Unlike adjustQuantity, this never throws: "" gives 0, "abc" gives 0, and "99999999999"
     * overflows int, so parseInt throws and the result is 0. "-3" parses and returns -3.
     */
    protected int getQuantity() {
        String input = quantityEdit.getText().toString();
        int quantity = 0;
        if (!TextUtils.isEmpty(input)) {
            try {
                quantity = Integer.parseInt(input);
            } catch (NumberFormatException ex) {
                quantity = 0;
            }
        }
        return quantity;
    }

    /**
     * Takes focus and the keyboard away from the scan field before resetting the quantity field.
     */
    protected void resetQuantity() {
        AndroidUtilities.hideKeyboard(scanInput);
        scanInput.clearFocus();
        InventoryEditTextUtils.resetInput(quantityEdit);
    }

    protected void updateSummary() {
        // Select-all-on-focus means that once the field has focus its text is selected, so the
        // first digit typed replaces the old quantity instead of appending to it.
        quantityEdit.setSelectAllOnFocus(true);
        AndroidUtilities.showKeyboard(quantityEdit);
    }

    /**
     * 高亮显示记录列表
     */
    protected void updateButtons() {
        // Flashes the item list 0xFFFFF59D, with white passed on as the normal color.
        highlightView(itemList, Color.WHITE, 0xFFFFF59D);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The info adapter is attached here, after onCreateView has found infoList. initIndices
        // runs right after, and getCount reads itemCount each time the list asks.
        infoAdapter = new InfoAdapter(getActivity());
        infoList.setAdapter(infoAdapter);
        initIndices();
    }

    /**
     * Shows the three fixed header rows, range, plan and operator, as read-only
     * TextDetailSettingsCell rows.
     */
    private class InfoAdapter extends BaseFragmentAdapter {
        private Context context;

        public InfoAdapter(Context context) {
            this.context = context;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Together with isEnabled returning false, this makes every header row non-clickable.
            return false;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int viewType) {
            return false;
        }

        @Override
        public int getItemViewType(int i) {
            // Every branch returns 0, matching getViewTypeCount of 1, so each row reuses the same
            // cell type.
            if (i == rangeRow || i == planRow) {
                return 0;
            } else if (i == operatorRow) {
                return 0;
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = new TextDetailSettingsCell(context);
                }
                TextDetailSettingsCell cell = (TextDetailSettingsCell) convertView;
                String name = "";
                String value = "";

                // unitName, billNo, accountName and accountCode are not declared in this class or
                // in InventoryScanFragment, so they are inherited from a superclass further up.
                // The data goes into the first slot of setTextAndValue and the fixed caption into
                // the second.
                if (position == rangeRow) {
                    name = unitName;
                    value = "盘点范围";
                } else if (position == planRow) {
                    name = billNo;
                    value = "盘点方案";
                } else if (position == operatorRow) {
                    // Two spaces separate name and code: "A" and "01" give "A  01". A null field
                    // prints as "null" under %s.
                    name = String.format("%s  %s", accountName, accountCode);
                    value = "操作人员";
                } else {
                    // A position outside the three rows returns the cell untouched, which can
                    // still hold the text it was last given.
                    return convertView;
                }
                cell.setTextAndValue(name, value, true);
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            // Reports non-empty even while itemCount is still 0.
            return false;
        }

    }

    /**
     * Receives the position of a chosen item; showPopupMenu hands it to QuantityMenuItemListener.
     */
    public interface InventoryInputSelectListener {
        void onItemSelected(int position);
    }

}
