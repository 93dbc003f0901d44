/*
 * Shows the host's options as a single-select list below a hint line built from the required flag
 * and description. attachPage copies the OptionsPage host's options into items and calls
 * refreshList. refreshList resets the selection to the first row and publishes the new count to
 * OptionAdapter. ListItemClickListener writes the tapped row into selectedIndex and redraws, and
 * onNextPressed returns the host's option at that index through onGoBack.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.input.actions.CardInputView;
import com.welritor.erp.library.ui.input.cells.TextSelectCell;

import java.util.ArrayList;
import java.util.List;

public class SingleChoicePage extends InputPage2<OptionsPage> {
    /**
     * Text of each row, refilled on every attach; rows read it by position.
     */
    private final List<CharSequence> items = new ArrayList<>();
    private TextView titleView;
    private ListView listView;
    OptionAdapter adapter;
    /**
     * Row count reported to the ListView. It changes only in refreshList, together with a notify
     * call, so edits to items show up only after that call.
     */
    private int itemCount;
    /**
     * Row drawn as checked and returned on Next; it is package-visible so ListItemClickListener
     * can set it.
     */
    int selectedIndex = 0;

    public SingleChoicePage(Context context, String keyName, CardInputView cardInputView) {
        super(context, keyName, cardInputView);

        titleView = new TextView(context);
        titleView.setTextColor(0xFF757575);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 24, 16, 24, 8));

        LinearLayout listContent = new LinearLayout(context);
        listContent.setOrientation(LinearLayout.VERTICAL);
        addView(listContent, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT, 8, 8, 8, 8));

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        listContent.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView.setOnItemClickListener(new ListItemClickListener(this));

        adapter = new OptionAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Resets the choice to row 0 and resyncs the count, so each attach and each show starts on the
     * first option.
     */
    private void refreshList() {
        selectedIndex = 0;
        itemCount = 0;

        itemCount += items.size();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void attachPage(InputField field, Bundle params) {
        super.attachPage(field, params);

        final CharSequence description = host.getDescription();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean showTitle = false, showTipView = false;
        if (host.isRequired()) {
            builder.append("*此项为必录项");
            builder.append(" ");
            showTipView = true;
        }
        showTitle |= showTipView;
        showTitle |= !TextUtils.isEmpty(description);
        if (showTitle) {
            builder.append(TextUtils.isEmpty(description) ? "" : description);
        }
        titleView.setText(builder);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        // A null option list leaves the page with zero rows.
        List<String> options = host.getOptions();
        items.clear();
        if (options != null) {
            for (String s : options) {
                items.add(s);
            }
        }
        refreshList();
    }


    /**
     * Each show discards the previous tap: the selection returns to row 0 and the list scrolls
     * back to the top.
     */
    @Override
    public void onShow() {
        refreshList();
        listView.smoothScrollToPosition(0);
    }

    @Override
    protected void removeContent() {
    }

    /**
     * The result comes from host.getOption rather than from items, so the host decides which
     * string an index maps to.
     */
    @Override
    public void onNextPressed() {
        onGoBack(buildResultBundle(host.getOption(selectedIndex)));
    }

    /**
     * Draws each row as a TextSelectCell, reusing a recycled cell when the ListView passes one,
     * and marks the row whose index equals selectedIndex. Row ids are the positions.
     */
    class OptionAdapter extends BaseAdapter {
        public CharSequence getItemText(int index) {
            return items.get(index);
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int i) {
            return getItemText(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = new TextSelectCell(getContext());
                convertView.setBackgroundColor(0xFFFFFFFF);
            }
            TextSelectCell cell = (TextSelectCell) convertView;

            cell.setValue(getItemText(i), i == selectedIndex, true);

            return convertView;
        }
    }

}
