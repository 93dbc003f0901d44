/*
 * A single-line, centered text view used as a button; text that does not fit is cut off at the
 * end. Its height is forced to 40dp, or 32dp when small is set, while its width follows the
 * parent. Each set*Action method pairs a background drawable with a text color to produce a preset
 * style.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.welritor.android.AndroidUtilities;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.config2.ThemeColors;

public class TextButton extends AppCompatTextView {

    private boolean small = false;

    public TextButton(Context context) {
        super(context);
        init(context);
    }

    public TextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * onMeasure reads this value, so subclasses can override it to change the fixed height.
     */
    protected int getButtonHeight() {
        return AndroidUtilities.dp(small ? 32 : 40);
    }

    protected void init(Context context) {
        setSingleLine(true);
        this.setGravity(Gravity.CENTER);
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is replaced with an exact height, whatever the layout
        // params request.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getButtonHeight(), MeasureSpec.EXACTLY));
    }

    public void setAction(int backgroundRes, int textColor) {
        this.setBackgroundResource(backgroundRes);
        this.setTextColor(textColor);
    }

    public void setNormalAction() {
        this.setBackgroundResource(Drawables.btn_normal);
        // 0x80000000 is black at half opacity.
        this.setTextColor(0x80000000);
    }

    public void setNormalAction(int textColor) {
        this.setBackgroundResource(Drawables.btn_normal);
        this.setTextColor(textColor);
    }

    public void setNormalBorderAction() {
        this.setBackgroundResource(Drawables.btn_border_grey);
        this.setTextColor(0x80000000);
    }

    public void setPrimaryAction() {
        this.setBackgroundResource(Drawables.btn_primary);
        this.setTextColor(0xffffffff);
    }

    public void setPrimaryBorderAction() {
        this.setBackgroundResource(Drawables.btn_primary_border);
        this.setTextColor(ThemeColors.textPrimary);
    }

    public void setPrimaryBorderAction(int textColor) {
        this.setBackgroundResource(Drawables.btn_primary_border);
        this.setTextColor(textColor);
    }

    /**
     * This only stores the flag, and the new height applies at the next measure pass. Nothing here
     * requests one, so callers that change it after layout must trigger a new layout themselves.
     */
    public void setSmall(boolean small) {
        this.small = small;
    }
}
