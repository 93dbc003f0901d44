/*
 * Lays out one selectable row: a check icon on the left, a vertical text stack in the middle and a
 * "more" icon on the right. The text stack holds a title of up to two lines, a grey value line and
 * an optional line of bubbles. A click on the row calls onCheckClick and a click on the icon calls
 * onMoreClick, each only when a delegate is set. setTextAndValue refreshes the content so a
 * recycled cell can be reused, and it also turns on drawing of a bottom divider through onDraw.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.Components.FrameLayoutFixed;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;

import java.util.LinkedHashMap;

import rx.functions.Action1;

public class DataSelectCell extends FrameLayoutFixed {

    /**
     * Shared by all cells and created by the first constructor call.
     */
    private static Paint dividerPaint;
    /**
     * Replaced on each bind by the adapter; while null, clicks do nothing.
     */
    private DataSelectMainDelegate mainDelegate;
    private TextView formatText;
    private TextView valueText;
    private TextView textValueText;
    private boolean drawDivider;
    private ImageView moreImageView;
    private ImageView checkImageView;
    private LinearLayout textContainer;

    public DataSelectCell(Context context) {
        super(context);
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(0xffd9d9d9);
            dividerPaint.setStrokeWidth(1);
        }

        setClickable(true);
        setBackgroundResource(Drawables.list_selector);
        RxViewAction.clickNoDouble(this).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mainDelegate != null) {
                    mainDelegate.onCheckClick();
                }
            }
        });

        checkImageView = new ImageView(context);
        checkImageView.setScaleType(ImageView.ScaleType.CENTER);
        checkImageView.setImageResource(Drawables.ic_check_circle_grey600_24dp);
        // The left margin of 8 plus the icon's 48 gives 56, the text container's left margin, so
        // the text starts just past the icon.
        addView(checkImageView, LayoutHelper.createFrame(48, 48, Gravity.LEFT | Gravity.CENTER_VERTICAL, 8, 10, 8, 10));
        // Cells start with the unchecked colour.
        updateCheckColor(false);

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setPadding(0, AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10));
        // The right margin of 56 leaves room for the 48-wide more icon.
        addView(textContainer, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 56, 0, 56, 0));

        formatText = new TextView(context);
        formatText.setTextColor(0xff212121);
        formatText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        formatText.setLines(0);
        // setLines fixes both the minimum and maximum line counts, and this call then raises the
        // maximum so the title can grow to two lines.
        formatText.setMaxLines(2);
        formatText.setSingleLine(false);
        formatText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textContainer.addView(formatText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        valueText = new TextView(context);
        valueText.setTextColor(0xff8a8a8a);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueText.setGravity(Gravity.LEFT);
        valueText.setLines(0);
        valueText.setMaxLines(0);
        valueText.setSingleLine(false);
        textContainer.addView(valueText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 4, 0, 0));

        textValueText = new TextView(context);
        textValueText.setTextColor(0xff8a8a8a);
        textValueText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textValueText.setGravity(Gravity.LEFT);
        textValueText.setLines(0);
        textValueText.setMaxLines(0);
        textValueText.setSingleLine(false);
        textContainer.addView(textValueText, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 2, 0, 0));
        // Stays hidden until setTextAndValue receives bubble content.
        textValueText.setVisibility(GONE);

        moreImageView = new ImageView(context);
        moreImageView.setScaleType(ImageView.ScaleType.CENTER);
        moreImageView.setImageResource(Drawables.ic_more_vert_grey600_24dp);
        moreImageView.setBackgroundResource(Drawables.list_selector);
        moreImageView.setClickable(true);
        RxViewAction.clickNoDouble(moreImageView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mainDelegate != null) {
                    mainDelegate.onMoreClick();
                }
            }
        });
        addView(moreImageView, LayoutHelper.createFrame(48, 48, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    private void updateCheckColor(boolean isChecked) {
        // The unchecked tint is the same colour as the divider.
        checkImageView.setColorFilter(!isChecked ? 0xffd9d9d9 : 0xfff9a825);
    }

    public void needMoreView(boolean need) {
        // INVISIBLE keeps the icon's space, so the text width stays the same whether or not the
        // icon shows.
        moreImageView.setVisibility(need ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws a line on the bottom pixel row between the paddings. This runs only after
        // setWillNotDraw(false), because a ViewGroup skips onDraw by default.
        if (drawDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, dividerPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height limit is replaced by UNSPECIFIED so the row always takes its content
        // height, while the width passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void setCustomMoreView(int resid, int color) {
        moreImageView.setImageResource(resid);
        // A colour of 0 removes the tint so the icon shows its own colours.
        if (color == 0) {
            moreImageView.clearColorFilter();
        } else {
            moreImageView.setColorFilter(color);
        }
    }

    public void setDataSelectDelegate(DataSelectMainDelegate dataSelectDelegate) {
        this.mainDelegate = dataSelectDelegate;
    }

    public void setMultiCheck(boolean isMultiCheck) {
        // In single mode the check icon is hidden and the text moves left to 16; setting the same
        // params again makes the view lay itself out anew.
        checkImageView.setVisibility(isMultiCheck ? VISIBLE : GONE);
        ((FrameLayout.LayoutParams) textContainer.getLayoutParams()).leftMargin = AndroidUtilities.dp(isMultiCheck ? 56 : 16);
        textContainer.setLayoutParams(textContainer.getLayoutParams());
    }

    /**
     * The bubble line is rebuilt on every call and hidden when the map is null or empty, or when
     * the built text is empty. The divider flag also switches onDraw on or off.
     */
    public void setTextAndValue(CharSequence text, CharSequence value, LinkedHashMap<String, String> bubbleDatas, boolean checked, boolean divider) {
        updateCheckColor(checked);
        formatText.setText(text);
        valueText.setText(value);
        CharSequence textValue = null;
        if (bubbleDatas != null && bubbleDatas.size() > 0) {
            textValue = DataSelectBubble.createBubbleImageSpan(bubbleDatas);
        }
        boolean canView = !TextUtils.isEmpty(textValue);
        textValueText.setText(!canView ? "" : textValue);
        textValueText.setVisibility(canView ? VISIBLE : GONE);
        drawDivider = divider;
        setWillNotDraw(!divider);
    }

    /**
     * Same as the variant above but always clears and hides the bubble line.
     */
    public void setTextAndValue(CharSequence text, CharSequence value, boolean checked, boolean divider) {
        updateCheckColor(checked);
        formatText.setText(text);
        valueText.setText(value);
        textValueText.setText("");
        textValueText.setVisibility(GONE);
        drawDivider = divider;
        setWillNotDraw(!divider);
    }

    public interface DataSelectMainDelegate {
        void onCheckClick();

        void onMoreClick();

    }
}
