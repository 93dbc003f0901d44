/*
 * A fixed-height settings row with a title line, a smaller grey subtitle line beneath it, a grey
 * settings icon on the right, and an optional one-pixel bottom divider. setTextAndValue sets both
 * texts and the divider flag, which onMeasure uses for the height and onDraw uses for the line.
 * The divider paint is static and made by the first instance.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.FrameLayoutFixed;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;

public class SettingsDetailCell extends FrameLayoutFixed {

    private static Paint dividerPaint;
    private TextView subtitleView;
    private TextView titleView;
    private boolean drawDivider;

    public SettingsDetailCell(Context context) {
        super(context);

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        titleView = new TextView(context);
        titleView.setTextColor(0xff212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setLines(1);
        titleView.setMaxLines(1);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The 64dp right margin keeps the text clear of the 48dp icon, which sits 8dp in from the
        // right edge (48 + 8 = 56dp).
        addView(titleView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 17, 10, 64, 0));

        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xff8A8A8A);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setLines(1);
        subtitleView.setMaxLines(1);
        subtitleView.setSingleLine(true);
        subtitleView.setPadding(0, 0, 0, 0);
        // The 35dp top margin, against the title's 10dp, places the subtitle under the title.
        addView(subtitleView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT, 17, 35, 64, 0));

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(Drawables.ic_settings_grey600_24dp);
        addView(imageView, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 8, 0));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 64dp, plus one pixel when a divider is drawn so the line at getHeight()
        // - 1 has its own row.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64) + (drawDivider ? 1 : 0), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTextAndValue(CharSequence text, CharSequence value, boolean divider) {
        titleView.setText(text);
        subtitleView.setText(value);
        drawDivider = divider;
        // onDraw is only called when willNotDraw is cleared, so this tracks the divider flag.
        setWillNotDraw(!divider);
    }
}
