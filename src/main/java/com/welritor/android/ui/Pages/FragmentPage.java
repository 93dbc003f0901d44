/*
 * Hosts fragments inside a page: the constructor adds one full-size FrameLayout with a fixed id,
 * and subclasses place fragments into that frame through the activity's support fragment manager.
 */
package com.welritor.android.ui.Pages;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.welritor.android.R;
import com.welritor.android.ui.Components.LayoutHelper;

public abstract class FragmentPage extends ScreenPage {

    protected AppCompatActivity parentActivity;

    public FragmentPage(AppCompatActivity pActivity) {
        super(pActivity);
        parentActivity = pActivity;
        FrameLayout fragmentFrameLayout = new FrameLayout(pActivity);
        // The id getter is final, so every instance gives its frame the same id, and fragment
        // transactions can target it.
        fragmentFrameLayout.setId(getFragmentContentResId());
        addView(fragmentFrameLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    protected final int getFragmentContentResId() {
        return R.id.page_fragment;
    }

    protected FragmentManager getPageFragmentManager() {
        return parentActivity.getSupportFragmentManager();
    }

}
