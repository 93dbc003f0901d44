/*
 * Builds a clickable list row with a one-line title, a multi-line value, an optional bubble line
 * built from a key-value map, and an optional bottom divider. setTextAndValue fills all three
 * texts and switches the divider on or off. onMeasure leaves the height to the content.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.R;
import com.welritor.android.ui.Components.FrameLayoutFixed;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.components.DataSelectBubble;

import java.util.LinkedHashMap;

public class InventoryAgainDataSelectCell extends FrameLayoutFixed {
    /**
     * Static and created by the first instance, so every row draws its divider with this one
     * shared paint.
     */
    private static Paint paint;
    private LinearLayout dataContent;
    private TextView textView;
    private TextView valueTextView;
    private TextView bubbleTextView;
    private TextView selectView;
    private boolean needDivider;

    public InventoryAgainDataSelectCell(Context context) {
        super(context);
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffd9d9d9);
            paint.setStrokeWidth(1);
        }
        this.setClickable(true);
        // The list selector is set as the foreground, so the press highlight draws over the row's
        // content.
        setForeground(getResources().getDrawable(R.drawable.list_selector));
        dataContent = new LinearLayout(context);
        dataContent.setOrientation(LinearLayout.VERTICAL);
        dataContent.setPadding(0, AndroidUtilities.dp(10), 0, AndroidUtilities.dp(10));
        addView(dataContent, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT, 16, 0, 16, 0));

        textView = new TextView(context);
        textView.setTextColor(0xFF212121);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        // The title is held to one line and cut with an ellipsis at the end, so long titles never
        // push the value down.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        dataContent.addView(textView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(0xff8A8A8A);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueTextView.setGravity(Gravity.LEFT);
        valueTextView.setLines(0);
        valueTextView.setMaxLines(0);
        valueTextView.setSingleLine(false);
        valueTextView.setPadding(0, 0, 0, AndroidUtilities.dp(12));
        dataContent.addView(valueTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 4, 0, 0));

        bubbleTextView = new TextView(context);
        bubbleTextView.setTextColor(0xff8A8A8A);
        bubbleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        bubbleTextView.setGravity(Gravity.LEFT);
        bubbleTextView.setLines(0);
        bubbleTextView.setMaxLines(0);
        bubbleTextView.setSingleLine(false);
        dataContent.addView(bubbleTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 0, 2, 0, 0));
        // Starts GONE; setTextAndValue shows it only when the bubble text turns out non-empty.
        bubbleTextView.setVisibility(GONE);

        selectView = new TextView(context);
        addView(selectView, LayoutHelper.createFrame(64,  LayoutHelper.MATCH_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 8, 0, 16, 0));
        selectView.setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs only after setTextAndValue has cleared the will-not-draw flag with divider true. It
        // draws a line on the bottom pixel row, from the left padding to the width minus the right
        // padding.
        if (needDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED height spec lets the frame measure to its content whatever height the
        // parent offers, so long value or bubble text makes the row taller.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    public void setLayoutBackGroundColor(boolean isred){
        // true picks md_green_100 from the library's resources; false picks another fixed resource
        // id. Either way the choice is applied as the background resource.
        int colorId=isred?R.color.md_green_100:2131100474;
        setBackgroundResource(colorId);
    }

    public void setTextAndValue(CharSequence text, CharSequence value,LinkedHashMap<String,String> linkedHashMap, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        // A null or empty map gives no bubble; any other map is turned into span text by
        // DataSelectBubble.
        CharSequence bubble = linkedHashMap != null && linkedHashMap.size() > 0 ? DataSelectBubble.createBubbleImageSpan(linkedHashMap) : null;
        bubbleTextView.setText(TextUtils.isEmpty(bubble) ? "" : bubble);
        // Visibility is read back from the view's text, so a bubble that builds to empty text
        // hides the line as well.
        bubbleTextView.setVisibility(TextUtils.isEmpty(bubbleTextView.getText()) ? View.GONE : View.VISIBLE);
        needDivider = divider;
        // View groups skip onDraw by default. The flag is cleared only when a divider is wanted,
        // so rows without one stay out of the draw pass.
        setWillNotDraw(!divider);
    }
}
