/*
 * Wraps a BillDetailPreviewCell in a card with a header row. The header holds a one-line grey
 * title on the left and a clickable close label on the right, then a divider. Clicks on the label
 * go through RxViewAction.clickNoDouble to a BillDetailPreviewTipAction that is given this cell.
 * Callers fill the content through the public previewCell and titleView fields.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.config2.ThemeColors;

public class BillDetailPreviewTipCell extends LinearLayout {
    /**
     * Public so callers can bind previewCell and set titleView's text directly.
     */
    public BillDetailPreviewCell previewCell;
    public TextView titleView;

    public BillDetailPreviewTipCell(Context context) {
        super(context);
        initView(context);
    }

    public BillDetailPreviewTipCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BillDetailPreviewTipCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundResource(Drawables.layout_bill_card);

        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        addView(headerLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextColor(0x80000000);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 lets the title take the space the wrap-sized close label does not
        // use.
        headerLayout.addView(titleView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1f,
                8, 4, 8, 4));

        TextView closeView = new TextView(context);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        closeView.setLines(1);
        closeView.setMaxLines(1);
        closeView.setSingleLine(true);
        closeView.setEllipsize(TextUtils.TruncateAt.END);
        closeView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        closeView.setTextColor(ThemeColors.textPrimary);
        closeView.setText("关闭卡片提示");
        // The list_selector background together with setClickable gives the label visible press
        // feedback.
        closeView.setBackgroundResource(Drawables.list_selector);
        closeView.setClickable(true);
        headerLayout.addView(closeView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT,
                8, 4, 8, 4));

        RxViewAction.clickNoDouble(closeView)
                .subscribe(new BillDetailPreviewTipAction(this));

        View dividerView = new View(context);
        dividerView.setBackgroundColor(0xffd9d9d9);
        addView(dividerView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 1, 8, 0, 8, 0));

        previewCell = new BillDetailPreviewCell(context);
        // The title is greyed and the inner background made transparent, so only this outer cell's
        // card background shows.
        previewCell.setTextColor(0x80000000);
        previewCell.setBackgroundColor(Color.TRANSPARENT);
        addView(previewCell, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
    }
}
