/*
 * Shows a bill as a vertical card: title, subtitle, a detail block, a thin divider and a
 * right-aligned footer line. bind fills all four texts. The details map is rendered into one
 * spannable through DataSelectBubbleUtils.buildKeyValueBubbles, with keyMarked passed through.
 * When there are no details, the detail view is hidden so it leaves no gap. setTextColor changes
 * only the title.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;

import java.util.LinkedHashMap;

public class BillDetailPreviewCell extends LinearLayout {
    private TextView titleView, subtitleView, detailView, footerView;

    public BillDetailPreviewCell(Context context) {
        super(context);
        initView(context);
    }

    public BillDetailPreviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BillDetailPreviewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // The card background comes from a drawable. BillDetailPreviewTipCell sets this to
        // transparent when it nests this cell.
        setBackgroundResource(Drawables.layout_bill_card);

        titleView = new TextView(context);
        titleView.setTextColor(0xff212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                8, 8, 8, 4));

        subtitleView = new TextView(context);
        subtitleView.setTextColor(0x80000000);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(subtitleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                8, 4, 8, 4));

        detailView = new TextView(context);
        detailView.setTextColor(0x60000000);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addView(detailView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                8, 4, 8, 4));

        // The divider is a View one unit high with 8 side margins, so it stops short of the card
        // edges.
        View dividerView = new View(context);
        dividerView.setBackgroundColor(0xffd9d9d9);
        addView(dividerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 1, 8, 0, 8, 0));

        // A vertical wrapper whose only child is the footer text.
        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(VERTICAL);
        addView(footerLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        footerView = new TextView(context);
        footerView.setTextColor(0x60000000);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        footerView.setLines(1);
        footerView.setMaxLines(1);
        footerView.setSingleLine(true);
        footerView.setEllipsize(TextUtils.TruncateAt.END);
        // The footer stays on one line, right-aligned, and is cut with an ellipsis at its end when
        // too long.
        footerView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        footerLayout.addView(footerView, LayoutHelper
                .createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 4, 8, 4));
    }

    /**
     * details is a LinkedHashMap, whose iteration follows insertion order. Each entry maps a
     * string key to a pair of char sequences handed to the bubble builder.
     */
    public void bind(CharSequence title, CharSequence subtitle,
                     LinkedHashMap<String, Pair<CharSequence, CharSequence>> details, CharSequence footer,
                     boolean keyMarked) {
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // A null or empty map clears the text as well as hiding the view, so a reused cell shows
        // no detail from an earlier bind.
        if (details != null && details.size() > 0) {
            SpannableStringBuilder detail = DataSelectBubbleUtils.buildKeyValueBubbles(details, keyMarked);
            detailView.setText(detail);
            detailView.setVisibility(VISIBLE);
        } else {
            detailView.setText("");
            detailView.setVisibility(GONE);
        }
        // The footer is set whether or not details exist.
        footerView.setText(footer);
    }

    /**
     * Only the title changes colour. The subtitle, detail and footer keep the colours set in
     * initView.
     */
    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }
}
