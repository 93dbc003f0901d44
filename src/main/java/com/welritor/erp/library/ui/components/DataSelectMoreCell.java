/*
 * A clickable footer, always exactly 48dp tall, that shows a centred load-more prompt or, while
 * loading, a centred spinner. setValue switches between the two.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;

public class DataSelectMoreCell extends FrameLayout {

    private TextView textView;
    private ProgressBar progressBar;
    private boolean loading = false;

    public DataSelectMoreCell(Context context) {
        super(context);
        setClickable(true);
        setBackgroundResource(Drawables.list_selector);

        textView = new TextView(context);
        textView.setTextColor(0xff757575);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        textView.setText("轻触加载更多");
        addView(textView, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER, 17, 0, 17, 0));

        progressBar = new ProgressBar(context);
        // Starts hidden, matching the not-loading state before setValue is first called.
        progressBar.setVisibility(GONE);
        addView(progressBar, LayoutHelper.createFrame(36, 36, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures exactly 48dp tall, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY));
    }

    public void setValue(boolean loading) {
        this.loading = loading;
        // The text becomes INVISIBLE rather than GONE, so it keeps its space while the spinner
        // shows; the spinner is GONE when idle.
        textView.setVisibility(loading ? INVISIBLE : VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
    }
}
