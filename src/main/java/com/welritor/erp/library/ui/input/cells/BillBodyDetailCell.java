/*
 * Builds a list row with a check icon on the left, a vertical text column (title, subtitle and an
 * optional value line) and an overflow button on the right, all in one frame. Callers fill the row
 * with one of the two setTextAndValue overloads. The map overload turns its entries into text
 * through DataSelectBubbleUtils and shows the value line only if that text is non-empty. Taps on
 * the row and on the overflow button go to the single Delegate, if one is set. A bottom divider is
 * drawn only when the last setTextAndValue call asked for one, because that call also turns
 * drawing on or off.
 */
package com.welritor.erp.library.ui.input.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.FrameLayoutFixed;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ui.input.DataSelectBubbleUtils;

import java.util.LinkedHashMap;

public class BillBodyDetailCell extends FrameLayoutFixed {

    /**
     * The first instance constructed creates this paint, and every instance of the class then
     * shares it.
     */
    private static Paint dividerPaint;
    private TextView titleView;
    private TextView valueView;
    private TextView subtitleView;
    private boolean drawDivider;
    /**
     * This may stay null; both click listeners check it and do nothing without it.
     */
    private Delegate delegate;
    private ImageView moreButton;

    private LinearLayout textContainer;
    private ImageView checkIcon;

    /**
     * onPressed fires for a tap on the row body. onMorePressed fires for a tap on the overflow
     * button and receives that button view itself.
     */
    public interface Delegate {
        void onPressed();

        void onMorePressed(View view);
    }

    public BillBodyDetailCell(Context context) {
        super(context);

        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        setClickable(true);
        setBackgroundResource(Drawables.list_selector);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (delegate != null) {
                    delegate.onPressed();
                }
            }
        });

        checkIcon = new ImageView(context);
        checkIcon.setScaleType(ImageView.ScaleType.CENTER);
        checkIcon.setImageResource(Drawables.ic_check_circle_grey600_24dp);
        // The icon's left margin of 8 plus its width of 48 is 56, which matches the text column's
        // 7 * 8 left margin below. The icon stays visible until setMultiCheck(false) hides it, and
        // it starts in the unchecked tint.
        addView(checkIcon, LayoutHelper.createFrame(48, 48, Gravity.LEFT | Gravity.CENTER_VERTICAL, 8, 10, 8, 10));
        setCheckIconTint(false);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setPadding(0, AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10));
        // Margins of 7 * 8 on both sides keep the text clear of the 48-wide icon and button.
        // setMultiCheck later changes only the left margin.
        addView(textContainer, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL, 7 * 8, 0, 7 * 8, 0));

        titleView = new TextView(context);
        titleView.setTextColor(0xff212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // setMaxLines(2) overrides the earlier setLines(0), so the title shows at most two lines.
        titleView.setLines(0);
        titleView.setMaxLines(2);
        titleView.setSingleLine(false);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textContainer.addView(titleView, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xff8a8a8a);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setLines(0);
        subtitleView.setMaxLines(0);
        subtitleView.setSingleLine(false);
        textContainer.addView(subtitleView, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0, 4, 0, 0));

        valueView = new TextView(context);
        valueView.setTextColor(0xff8a8a8a);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueView.setGravity(Gravity.LEFT);
        valueView.setLines(0);
        valueView.setMaxLines(0);
        valueView.setSingleLine(false);
        textContainer.addView(valueView, LayoutHelper.createLinear(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 0, 2, 0, 0));
        // The value line stays hidden until a setTextAndValue call produces non-empty value text.
        valueView.setVisibility(GONE);

        moreButton = new ImageView(context);
        moreButton.setScaleType(ImageView.ScaleType.CENTER);
        moreButton.setImageResource(Drawables.ic_more_vert_grey600_24dp);
        moreButton.setColorFilter(0xffd9d9d9);
        moreButton.setBackgroundResource(Drawables.list_selector);
        moreButton.setClickable(true);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (delegate != null) {
                    delegate.onMorePressed(v);
                }
            }
        });
        addView(moreButton, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));

    }

    /**
     * This only recolours the icon. The checked flag is not stored, so each setTextAndValue call
     * has to pass it again.
     */
    private void setCheckIconTint(boolean checked) {
        if (!checked) {
            checkIcon.setColorFilter(0xffd9d9d9);
        } else {
            checkIcon.setColorFilter(0xfff9a825);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawDivider alone is not enough here; onDraw runs only because setTextAndValue also
        // clears the will-not-draw flag when a divider is wanted.
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured UNSPECIFIED whatever the parent asks, so the row grows to fit its
        // wrapped title, subtitle and value lines.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setMoreActionIcon(int icon) {
        moreButton.setImageResource(icon);
    }

    /**
     * Showing the icon sets the text column's left margin to AndroidUtilities.dp(8 * 7); hiding
     * the icon sets it to AndroidUtilities.dp(16).
     */
    public void setMultiCheck(boolean multiCheck) {
        checkIcon.setVisibility(multiCheck ? View.VISIBLE : View.GONE);
        LayoutParams layoutParams = (LayoutParams) textContainer.getLayoutParams();
        layoutParams.leftMargin = (AndroidUtilities.dp(multiCheck ? 8 * 7 : 16));
        textContainer.setLayoutParams(layoutParams);
    }

    public void setTextAndValue(CharSequence title, CharSequence desc, LinkedHashMap<String, CharSequence> value, boolean useNo,boolean checked, boolean divider) {
        setCheckIconTint(checked);
        titleView.setText(title);
        subtitleView.setText(desc);
        CharSequence valueString = null;
        // A null or empty map skips the bubble builder and leaves valueString null, so the value
        // line is hidden. A non-empty map whose built text is empty is hidden the same way.
        if (value != null && value.size() > 0) {
            valueString = DataSelectBubbleUtils.buildNamedBubbles(value,useNo);
        }
        boolean hasValue = !TextUtils.isEmpty(valueString);
        valueView.setText(hasValue ? valueString : "");
        valueView.setVisibility(hasValue ? View.VISIBLE : View.GONE);
        drawDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * This works like the map overload with no value: it clears and hides the value line, so a
     * reused row keeps no old value text.
     */
    public void setTextAndValue(CharSequence title, CharSequence desc, boolean checked, boolean divider) {
        setCheckIconTint(checked);
        titleView.setText(title);
        subtitleView.setText(desc);
        valueView.setText("");
        valueView.setVisibility(GONE);
        drawDivider = divider;
        setWillNotDraw(!divider);
    }

    public void setTextColor(int textColor) {
        titleView.setTextColor(textColor);
    }

    public void setTextSize(int titleSize, int descSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descSize);
    }
}
