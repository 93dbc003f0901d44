/*
 * Builds a test screen entirely in code: an action bar above a scroll view that holds one
 * button-like text view inside a horizontal row. Clicks on the text view pass through
 * RxViewAction.clickNoDouble and then go to NoOpAction. The finished layout is set as the content
 * view along with the action bar.
 */
package com.welritor.erp.inventory.one.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.R;
import com.welritor.erp.library.ui.LibDarkActionBarActivity;

public class NewInrentoryHomeActivity extends LibDarkActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        setActionBarTitle(actionBar, "新盘点测试");
        content.addView(actionBar);
        FrameLayout bodyView = new FrameLayout(this);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.HORIZONTAL);
        TextView xx = new TextView(this);
        xx.setText("xxx盘点");
        // Fully opaque grey, written as ARGB.
        xx.setTextColor(0xff757575);
        xx.setGravity(Gravity.CENTER);
        xx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        xx.setBackgroundResource(R.drawable.btn_bg_drawable);
        xx.setClickable(true);
        RxViewAction.clickNoDouble(xx).subscribe(new NoOpAction(this));
        body.addView(xx, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 64, 1f,
                16, 16, 8, 16));
        bodyView.addView(body,LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT,LayoutHelper.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.addView(bodyView);
        // The cast works because ScrollView is a FrameLayout, so addView gave bodyView
        // FrameLayout.LayoutParams. They are reset to fill both directions, anchored top-left, so
        // with fillViewport the body spans the whole visible area.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bodyView.getLayoutParams();
        layoutParams.width = LayoutHelper.MATCH_PARENT;
        layoutParams.height = LayoutHelper.MATCH_PARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        bodyView.setLayoutParams(layoutParams);

        content.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        setContentView(content, actionBar);
    }
}
