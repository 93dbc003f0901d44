/*
 * Lays out one horizontal row: a fixed-width label, an input box that takes the remaining width, a
 * search icon and a checkbox that is hidden at first. onMeasure forces the row's height to 48
 * whatever the parent offers. The setters only show or remove the icon and checkbox, or replace
 * the label text.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.R;

public class InputSearchCell extends LinearLayout {

    private TextView textView;
    private EditText inputView;
    private ImageView imageView;
    private CheckBox checkBox;

    public InputSearchCell(Context context) {
        super(context);
        initView(context);
    }

    public InputSearchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputSearchCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);

        textView = new TextView(context);
        textView.setText("货号:");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine();
        // The label starts as 货号: in a width of 64. setValue replaces the whole text, so a caller
        // who wants the colon must include it.
        addView(textView, LayoutHelper.createLinear(64, -2, Gravity.CENTER));

        inputView = new EditText(context);
        inputView.setBackground(null);
        inputView.setBackgroundResource(R.drawable.btn_primary_border);
        // Width 0 with weight 1 lets the input fill whatever space the label, icon and checkbox
        // leave.
        addView(inputView, LayoutHelper.createLinear(0, -2, 1.0f, 16, 8, 0, 0));

        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.ic_search_grey600_24dp);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView, LayoutHelper.createLinear(40, 40, Gravity.CENTER, 8, 0, 8, 0));

        checkBox = new CheckBox(context);
        // GONE rather than INVISIBLE, so the hidden checkbox takes no room and the input is wider
        // until setCheckBoxvisible(true) is called.
        checkBox.setVisibility(View.GONE);
        addView(checkBox, LayoutHelper.createLinear(-2, -2, Gravity.CENTER, 8, 0, 8, 0));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by an EXACTLY spec of 48 converted through
        // AndroidUtilities.dp, so wrap-content or match-parent height is ignored. Width is
        // measured as given.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48),MeasureSpec.EXACTLY));
    }

    public void setCheckBoxvisible(boolean isvisible){
        checkBox.setVisibility(isvisible?VISIBLE:GONE);
    }
    public void setImagevisible(boolean isvisible){
        imageView.setVisibility(isvisible?VISIBLE:GONE);
    }
    public void setValue(String value){
        textView.setText(value);
    }
}
