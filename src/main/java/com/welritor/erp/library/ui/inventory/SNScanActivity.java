/*
 * Screen for collecting a list of serial-number-style strings, either typed or delivered by the
 * scanner. Each accepted entry goes to the top of an in-memory list shown below the input. The
 * check menu item returns the list with the name and key it was opened with, and back or close
 * returns RESULT_CANCELED. SNScanClickListener, SNScanMenuClick and SNItemRemoveClick call back
 * into this activity and its adapter. The optional min and max lengths come from the launching
 * intent, and submitInput enforces them.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.ActionBar.ActionBarMenu;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.erp.library.ColorResources;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;
import com.welritor.erp.library.scanner.components.ScannerInputView;
import com.welritor.erp.library.ui.cells.TextIconCell;

import java.util.ArrayList;

public class SNScanActivity extends ScannerActivity {


    private ScannerInputView scanInput;
    private ListView listView;
    private SNListAdapter adapter;

    /**
     * Copied from the launching intent and sent back unchanged in the result, so the caller can
     * tell which field the list belongs to.
     */
    private String snName;
    private String snKey;

    /**
     * A value of 0, which is also the default when the extra is missing, means no limit on that
     * side.
     */
    private int maxLength = 0;
    private int minLength = 0;


    @Override
    protected void onScanData(String data) {
        scanInput.setText(data);
        AndroidUtilities.hideKeyboard(scanInput);
        submitInput();
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        snName = intent.getStringExtra("sn_name");
        snKey = intent.getStringExtra("sn_key");
        maxLength = intent.getIntExtra("max_length", 0);
        minLength = intent.getIntExtra("min_length", 0);

        ActionBarLayout.LinearLayoutContainer rootLayout = new ActionBarLayout.LinearLayoutContainer(this);
        rootLayout.setBackgroundColor(0xffffffff);

        ActionBar actionBar = new ActionBar(this);
        rootLayout.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        FrameLayout layout = new FrameLayout(this);
        rootLayout.addView(layout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        scanInput = new ScannerInputView(this);
        scanInput.setBaseColor(0xff212121);
        scanInput.setPrimaryColor(this.getResources().getColor(ColorResources.theme_primary_text));
        scanInput.setFloatingLabel(0);

        scanInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        scanInput.setMaxLines(1);
        scanInput.setSingleLine(true);

        // The intent's name is used in the hint, the list header and the action-bar title.
        scanInput.setHint(String.format("请输入%s", snName));
        scanInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        layout.addView(scanInput, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16, 8, 64, 8));
        scanInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        // Limits are passed to the input view only when positive, matching the 0-means-unlimited
        // rule used in submitInput.
        if (maxLength > 0) {
            scanInput.setMaxCharacters(maxLength);
        }

        if (minLength > 0) {
            scanInput.setMinCharacters(minLength);
        }

        ImageButton addButton = new ImageButton(this);
        addButton.setImageResource(Drawables.ic_add_grey600_24dp);
        addButton.setBackgroundResource(Drawables.list_selector);
        addButton.setOnClickListener(new SNScanClickListener(this));
        layout.addView(addButton, LayoutHelper.createFrame(56, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 8, 0, 8));

        TextView grayTextView = new TextView(this);
        grayTextView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(4), AndroidUtilities.dp(16), AndroidUtilities.dp(4));
        grayTextView.setTextColor(0xff757575);
        grayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        grayTextView.setLines(1);
        grayTextView.setMaxLines(1);
        grayTextView.setSingleLine(true);
        grayTextView.setEllipsize(TextUtils.TruncateAt.END);
        grayTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        grayTextView.setText(String.format("已收集的%s列表", snName));
        grayTextView.setBackgroundColor(0xfff0f0f0);
        rootLayout.addView(grayTextView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        listView = new ListView(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        rootLayout.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        setContentView(rootLayout, actionBar);

        actionBar.setBackgroundColor(0xfff0f0f0);
        actionBar.setTitleColor(0xff212121);
        actionBar.setBackButtonImage(Drawables.ic_close_black_24dp);
        actionBar.setTitle(snName);

        ActionBarMenu menu = actionBar.createMenu();
        // Menu id 0 is the confirm item that SNScanMenuClick checks for.
        menu.addItemWithWidth(0, Drawables.ic_check_black_24dp, AndroidUtilities.dp(56));
        actionBar.setActionBarMenuOnItemClick(new SNScanMenuClick(this));

        adapter = new SNListAdapter(this);
        listView.setAdapter(adapter);

        // The input view is registered with the ScannerActivity base only after the layout and
        // adapter exist.
        setInputField(scanInput);
    }

    final void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Returns the adapter's list with the newest entry first, in the order prependItem built it.
     */
    final void submitResult() {
        Intent data = new Intent();
        data.putExtra("sn_name", snName);
        data.putExtra("sn_key", snKey);
        ArrayList<String> items = adapter.getItems();
        data.putStringArrayListExtra("sn_data", items);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Empty text adds nothing but still clears the field and reopens the keyboard.
     */
    final void submitInput() {
        String text = scanInput.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Each length limit is checked when it is set; a rejected value stays in the input
            if (maxLength > 0 || minLength > 0) {
                int length = text.length();
                // With minLength 5, "ABC" has length 3, so a toast shows and nothing is added.
                // With maxLength 8, a 10-character entry is rejected the same way.
                if (minLength > 0 && length < minLength) {
                    Toast.makeText(this, String.format("字符限制最小长度%d", minLength), Toast.LENGTH_SHORT).show();
                    return;
                } else if (maxLength > 0 && length > maxLength) {
                    Toast.makeText(this, String.format("字符限制最大长度%d", maxLength), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            adapter.prependItem(text);
        }
        scanInput.setText("");
        AndroidUtilities.showKeyboard(scanInput);
    }

    /**
     * Blocks submitting an empty list by showing a toast and returning false.
     */
    final boolean checkHasItems() {
        if (adapter.getCount() > 0) {
            return true;
        }
        Toast.makeText(this, "无数据,不能提交", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Backs the list with a plain ArrayList of strings that the remove click handler edits
     * directly through the items field.
     */
    class SNListAdapter extends BaseFragmentAdapter {
        private Context context;
        ArrayList<String> items = new ArrayList<>();

        public SNListAdapter(Context context) {
            this.context = context;
        }

        public String getItemAt(int position) {
            return items.get(position);
        }

        public ArrayList<String> getItems() {
            return items;
        }

        public void prependItem(String item) {
            // Inserting at index 0 keeps the newest entry at the top of the list.
            items.add(0, item);
            notifyDataSetChanged();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Rows cannot be selected; the only per-row action is the remove icon.
         */
        @Override
        public boolean isEnabled(int i) {
            return false;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused as TextIconCell, and a fresh remove listener bound to the
            // current position is attached on every bind.
            if (view == null) {
                view = new TextIconCell(context);
            }
            TextIconCell textIconCell = (TextIconCell) view;
            String item = getItemAt(position);
            textIconCell.setTextAndIcon(item, Drawables.ic_highlight_remove_grey600_24dp, true);
            textIconCell.setIconListener(new SNItemRemoveClick(this, position));
            return view;
        }
    }
}
