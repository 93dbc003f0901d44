/*
 * Shows a bill summary as a vertical card. First comes a row with a left text and a right text,
 * then a divider, then title and subtitle. Last is a detail block that bind builds from a
 * key/value map with DataSelectBubbleUtils.buildKeyValueBubbles. bind sets every text on each
 * call. It hides the detail block when the map is null or empty, so reused cells drop stale
 * details.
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

public class BillPreviewCell extends LinearLayout {
    /**
     * Every field is created in initView and refilled by bind.
     */
    private TextView leftView, rightView, titleView, subtitleView, detailView;

    public BillPreviewCell(Context context) {
        super(context);
        initView(context);
    }

    public BillPreviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BillPreviewCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(Drawables.layout_bill_card);

        // footerLayout holds the top row and is added first, above the divider. It has an 8 top
        // margin.
        LinearLayout footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(HORIZONTAL);
        addView(footerLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 8, 0, 0));

        leftView = new TextView(context);
        leftView.setTextColor(0xff212121);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        leftView.setLines(1);
        leftView.setMaxLines(1);
        leftView.setSingleLine(true);
        leftView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        leftView.setEllipsize(TextUtils.TruncateAt.END);
        // Both row views have width 0, so the free width is split by weight 2 to 1. For example,
        // 300 free pixels give 200 to the left text and 100 to the right text, and each ends in an
        // ellipsis when too long.
        footerLayout.addView(leftView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 2.0f, 8, 0, 8, 4));

        rightView = new TextView(context);
        // The right text is greyed at alpha 0x80, while the left keeps the title colour.
        rightView.setTextColor(0x80000000);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rightView.setLines(1);
        rightView.setMaxLines(1);
        rightView.setSingleLine(true);
        rightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rightView.setEllipsize(TextUtils.TruncateAt.END);
        footerLayout.addView(rightView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1.0f, 8, 0, 8, 4));

        // A divider View one unit high with 8 side margins separates the top row from the title.
        View dividerView = new View(context);
        dividerView.setBackgroundColor(0xffd9d9d9);
        addView(dividerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 1, 8, 0, 8, 0));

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

        // A vertical wrapper whose only child is the detail text.
        LinearLayout detailLayout = new LinearLayout(context);
        detailLayout.setOrientation(VERTICAL);
        addView(detailLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        detailView = new TextView(context);
        detailView.setTextColor(0x60000000);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        detailLayout.addView(detailView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT,
                8, 4, 8, 4));
    }

    /**
     * details is a LinkedHashMap, whose iteration follows insertion order.
     */
    public void bind(CharSequence left, CharSequence right, CharSequence title, CharSequence subtitle,
                     LinkedHashMap<String, Pair<CharSequence, CharSequence>> details) {
        leftView.setText(left);
        rightView.setText(right);
        titleView.setText(title);
        subtitleView.setText(subtitle);
        // A null or empty map clears the text and sets GONE, so no blank line and no earlier
        // detail remain.
        if (details != null && details.size() > 0) {
            // Keys are always built unmarked here, while BillDetailPreviewCell lets its caller
            // choose.
            SpannableStringBuilder detail = DataSelectBubbleUtils.buildKeyValueBubbles(details, false);
            detailView.setText(detail);
            detailView.setVisibility(VISIBLE);
        } else {
            detailView.setText("");
            detailView.setVisibility(GONE);
        }
    }
}
