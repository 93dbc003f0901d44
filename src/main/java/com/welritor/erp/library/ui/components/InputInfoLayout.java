/*
 * Builds a horizontal white row in code: a single-line ScannerInputView that takes the spare
 * width, and a fixed-height search button on the right. Both views are public fields, and this
 * class adds no listeners, so the owning screen wires the input and the search click itself.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.scanner.components.ScannerInputView;

/**
 * Search row of the data-select screens: the scan/typing field and a search button beside it.
 */
public class InputInfoLayout extends LinearLayout {

    public ScannerInputView scannerInputView;
    public View searchBtn;

    public InputInfoLayout(Context context) {
        super(context);
        // Both constructors build the same children, so creating the row in code or inflating it
        // from XML gives the same result.
        initViews(context);
    }

    public InputInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xffffffff);
        setPadding(AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8), 0);

        scannerInputView = new ScannerInputView(context);
        scannerInputView.setSingleLine(true);
        // Width 0 with weight 1 lets the input fill whatever width the button leaves.
        addView(scannerInputView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1.0f, Gravity.CENTER_VERTICAL, 8, 0, 8, 0));

        TextView searchButton = new TextView(context);
        searchButton.setText("查询");
        searchButton.setTextColor(0xffffffff);
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setBackgroundResource(Drawables.btn_primary);
        searchButton.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
        // The button is 36 high and centred on the same line as the input; its 8 right margin adds
        // to the row's 8dp padding at the edge.
        addView(searchButton, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, 36, Gravity.CENTER_VERTICAL, 0, 0, 8, 0));
        // Exposed only as a View; changing its text needs a cast to TextView.
        searchBtn = searchButton;
    }
}
