/*
 * Implements Checkable on a LinearLayout. setChecked stores the flag, copies it to every direct
 * child that is Checkable, and refreshes the drawable state so onCreateDrawableState can add
 * state_checked. It then calls the onCheckedChanged hook. toggle goes through setChecked, so it
 * follows the same path.
 */
package com.welritor.erp.library.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * LinearLayout that keeps a checked state, hands it on to its checkable children and to its
 * drawable state (state_checked), and reports each change to onCheckedChanged.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing: the children, the drawables and the hook
        // are left alone.
        if (this.checked != checked) {
            this.checked = checked;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof Checkable) {
                    ((Checkable) child).setChecked(checked);
                }
            }
            refreshDrawableState();
            onCheckedChanged(checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Empty by default; subclasses override it to react after the children and the drawables are
     * updated.
     */
    protected void onCheckedChanged(boolean checked) {
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
