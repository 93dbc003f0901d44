/*
 * Shows a 64dp image centered at the top with a single ellipsized line of text below it, inside
 * 8dp padding. setContent loads a drawable resource and the text. onMeasure pins the cell to the
 * width it is offered and to the fixed CELL_HEIGHT.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Image.BackupImageView;

public class ImageTextCell extends FrameLayout {

    /**
     * Converted to pixels once, when the class loads, using the density AndroidUtilities reports
     * at that time.
     */
    public static final int CELL_HEIGHT = AndroidUtilities.dp(120);
    private TextView textView;
    private BackupImageView imageView;

    public ImageTextCell(Context context) {
        super(context);
        setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        imageView = new BackupImageView(context);
        addView(imageView, LayoutHelper.createFrame(64, 64, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 8, 0, 0));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        textView.setTextColor(0xff212121);
        textView.setGravity(Gravity.CENTER);
        // The 80dp top margin places the text under the image, which ends 8 + 64 = 72dp below the
        // padded top.
        addView(textView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 80, 0, 0));
    }

    public void setContent(int drawable, String text) {
        imageView.setImageResource(drawable);
        textView.setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the normal pass first; only the cell's own size is then
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), CELL_HEIGHT);
    }

}
